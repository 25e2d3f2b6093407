/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * a Guava service whose start and stop run execStart() and execStop().
 */
package com.my.mycommon.service;

import com.google.common.util.concurrent.AbstractService;

public abstract class LifeServiceSupport extends AbstractService implements ILifeService {

	public LifeServiceSupport() {
	}

	protected void execStart() {
	}

	protected void execStop() {
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void doStart() {
		try {
			execStart();
			notifyStarted();
		} catch (Throwable e) {
			notifyFailed(e);
		}
	}

	@Override
	protected void doStop() {
		try {
			execStop();
			notifyStopped();
		} catch (Throwable e) {
			notifyFailed(e);
		}
	}
}
