/*
 * Stand-in for the maker's com.my.dal library (not to be had), written from its callers: a pair of values.
 */
package com.my.dal.base;

public class Pair<A, B> {
	public final A first;
	public final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}
}
