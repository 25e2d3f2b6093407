/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers.
 */
package com.my.mycommon.async;

public interface IIoOperServ {

	/** Queues the task and returns at once. */
	void execute(AbstractBindTaskOper op);
}
