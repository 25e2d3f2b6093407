/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * the main message processor, one thread that runs the messages nobody else takes.
 */
package com.my.mycommon.msg;

public class MainMsgProcessor extends QueueMsgProcessor {
	private static final MainMsgProcessor INSTANCE = new MainMsgProcessor();

	private MainMsgProcessor() {
		super("MainMsgProcessor", 1);
	}

	public static MainMsgProcessor theInstance() {
		return INSTANCE;
	}
}
