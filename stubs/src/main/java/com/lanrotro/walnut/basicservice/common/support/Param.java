/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the arguments of a fired event, as a listener receives them.
 */
package com.lanrotro.walnut.basicservice.common.support;

public class Param {
	private final Object[] args;

	public Param() {
		this.args = new Object[0];
	}

	public Param(Object... args) {
		this.args = args == null ? new Object[0] : args;
	}

	/** The first argument (the event's payload), null when there is none. */
	public Object get() {
		return get(0);
	}

	/** The i-th argument, null when there is none. */
	public Object get(int i) {
		return i >= 0 && i < args.length ? args[i] : null;
	}
}
