/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * a persistent entity with a Long id.
 */
package com.my.mycommon.orm;

import java.io.Serializable;

public interface IEntity extends Serializable {

	Long getId();

}
