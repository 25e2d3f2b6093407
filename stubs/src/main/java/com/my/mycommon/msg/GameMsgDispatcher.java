/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * routes each message to the processor registered for its class, the rest to the main processor.
 */
package com.my.mycommon.msg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameMsgDispatcher<T extends IMsgProcessor> implements IMsgProcessor {
	private final T mainProcessor;
	private final Map<Class<?>, IMsgProcessor> processors = new ConcurrentHashMap<>();

	public GameMsgDispatcher(T mainProcessor) {
		this.mainProcessor = mainProcessor;
	}

	public void registerMessageProcessor(Class<?> msgClass, IMsgProcessor processor) {
		processors.put(msgClass, processor);
	}

	@Override
	public void put(Object msg) {
		processors.getOrDefault(msg.getClass(), mainProcessor).put(msg);
	}

	@Override
	public void start() throws Exception {
		mainProcessor.start();
		for (IMsgProcessor p : processors.values()) {
			p.start();
		}
	}

}
