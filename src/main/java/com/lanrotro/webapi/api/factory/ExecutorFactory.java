/*
 * Lazily builds one shared fixed thread pool and hands it to every caller as an Executor.
 */
package com.lanrotro.webapi.api.factory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorFactory {
	public volatile static ExecutorService exService = null;

	public static Executor getExecutor() {
		if (exService == null) {
			synchronized (ExecutorFactory.class) {
				// Rechecked under the lock so racing first callers build only one pool; 4
				// processors give 8 threads.
				if (exService == null) {
					Runtime run = Runtime.getRuntime();
					int cpuNums = run.availableProcessors();
					exService = Executors.newFixedThreadPool(cpuNums * 2);
				}
			}
		}

		return exService;
	}
}
