/*
 * Stand-in for the maker's com.my.basicservcie library (not to be had), written from its callers:
 * a resource looked up by name (a Redis group, an SMS channel, a storage backend).
 */
package com.my.basicservcie;

public interface INameResourceService<T> {

	T get(String name);
}
