/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * an IO task bound to an id; tasks of one id run one after another, off the caller's thread.
 */
package com.my.mycommon.async;

public abstract class AbstractBindTaskOper {

	public AbstractBindTaskOper() {
	}

	public abstract String getBindTaskID();

	public abstract int doIo();
}
