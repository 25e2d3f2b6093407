/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * the message that carries one IO task.
 */
package com.my.mycommon.msg;

import com.my.mycommon.async.AbstractBindTaskOper;

public class IoOperMsg {
	private final AbstractBindTaskOper oper;

	public IoOperMsg(AbstractBindTaskOper oper) {
		this.oper = oper;
	}

	public AbstractBindTaskOper getOper() {
		return oper;
	}
}
