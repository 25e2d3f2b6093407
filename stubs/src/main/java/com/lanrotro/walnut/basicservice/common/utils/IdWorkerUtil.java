/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * snowflake ids: 41 bits of milliseconds since 2015-01-01 UTC, 5 bits datacenter, 5 bits worker,
 * 12 bits sequence. One generator per (worker, datacenter) pair.
 */
package com.lanrotro.walnut.basicservice.common.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class IdWorkerUtil {
	private static final long EPOCH = 1420070400000L;
	private static final int WORKER_BITS = 5;
	private static final int DATACENTER_BITS = 5;
	private static final int SEQUENCE_BITS = 12;
	private static final long MAX_ID = (1L << WORKER_BITS) - 1;
	private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;

	private static final ConcurrentMap<String, IdWorkerUtil> INSTANCES = new ConcurrentHashMap<>();

	private final long workerId;
	private final long datacenterId;
	private long lastMillis = -1L;
	private long sequence;

	private IdWorkerUtil(long workerId, long datacenterId) {
		if (workerId < 0 || workerId > MAX_ID || datacenterId < 0 || datacenterId > MAX_ID) {
			throw new IllegalArgumentException("worker and datacenter ids must be within 0.." + MAX_ID);
		}
		this.workerId = workerId;
		this.datacenterId = datacenterId;
	}

	/** The generator of the pair; the ids are decimal strings. */
	public static IdWorkerUtil getInstance(String workerId, String datacenterId) {
		long worker = Long.parseLong(workerId.trim());
		long datacenter = Long.parseLong(datacenterId.trim());
		return INSTANCES.computeIfAbsent(worker + "-" + datacenter, k -> new IdWorkerUtil(worker, datacenter));
	}

	public synchronized long nextId() {
		long now = System.currentTimeMillis();
		if (now < lastMillis) {
			// the clock went back: keep counting from the last time used
			now = lastMillis;
		}
		if (now == lastMillis) {
			sequence = (sequence + 1) & SEQUENCE_MASK;
			if (sequence == 0) {
				now = lastMillis + 1;
				while (System.currentTimeMillis() < now) {
					Thread.onSpinWait();
				}
			}
		} else {
			sequence = 0;
		}
		lastMillis = now;
		return ((now - EPOCH) << (DATACENTER_BITS + WORKER_BITS + SEQUENCE_BITS))
				| (datacenterId << (WORKER_BITS + SEQUENCE_BITS)) | (workerId << SEQUENCE_BITS) | sequence;
	}
}
