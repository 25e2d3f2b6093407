/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers: a message sink.
 */
package com.my.mycommon.msg;

public interface IMsgProcessor {

	void put(Object msg);

	void start() throws Exception;

}
