/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * hands each IO task to the message dispatcher as an IoOperMsg.
 */
package com.my.mycommon.async;

import com.my.mycommon.msg.IMsgProcessor;
import com.my.mycommon.msg.IoOperMsg;

public class AsyncIoOperServImpl implements IIoOperServ {
	private final IMsgProcessor dispatcher;

	public AsyncIoOperServImpl(IMsgProcessor dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void execute(AbstractBindTaskOper op) {
		dispatcher.put(new IoOperMsg(op));
	}
}
