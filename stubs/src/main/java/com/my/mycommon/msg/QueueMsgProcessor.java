/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * runs IO tasks on worker threads; the tasks of one bind id always go to the same worker,
 * so they run one after another in the order they came.
 */
package com.my.mycommon.msg;

import com.my.mycommon.async.AbstractBindTaskOper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueueMsgProcessor implements IMsgProcessor {
	private static final Logger logger = LoggerFactory.getLogger(QueueMsgProcessor.class);

	private final String name;
	private final ExecutorService[] workers;

	public QueueMsgProcessor(String name) {
		this(name, Runtime.getRuntime().availableProcessors());
	}

	protected QueueMsgProcessor(String name, int threads) {
		this.name = name;
		this.workers = new ExecutorService[threads];
		AtomicInteger n = new AtomicInteger();
		for (int i = 0; i < threads; i++) {
			workers[i] = Executors.newSingleThreadExecutor(r -> {
				Thread t = new Thread(r, name + "-" + n.incrementAndGet());
				t.setDaemon(true);
				return t;
			});
		}
	}

	@Override
	public void put(Object msg) {
		String id = msg instanceof IoOperMsg ? ((IoOperMsg) msg).getOper().getBindTaskID() : null;
		workers[Math.floorMod(id == null ? 0 : id.hashCode(), workers.length)].execute(() -> process(msg));
	}

	private void process(Object msg) {
		try {
			if (msg instanceof IoOperMsg) {
				AbstractBindTaskOper oper = ((IoOperMsg) msg).getOper();
				oper.doIo();
			} else if (msg instanceof Runnable) {
				((Runnable) msg).run();
			} else {
				logger.warn("{}: no handler for message {}", name, msg);
			}
		} catch (Throwable e) {
			logger.error(name + ": message failed", e);
		}
	}

	@Override
	public void start() {
	}

}
