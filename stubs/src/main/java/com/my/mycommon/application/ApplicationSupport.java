/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * the base of an application: its Guice modules and its life services, started in order and stopped in reverse.
 */
package com.my.mycommon.application;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.AbstractService;
import com.google.inject.Module;
import com.my.mycommon.service.ILifeService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ApplicationSupport extends AbstractService implements IApplication {
	private static final Logger logger = LoggerFactory.getLogger(ApplicationSupport.class);

	private final List<Module> modules = new ArrayList<>();
	private final List<ILifeService> lifeServices = new CopyOnWriteArrayList<>();

	protected ApplicationSupport() {
	}

	protected void addModule(Module module) {
		modules.add(module);
	}

	public List<Module> getModules() {
		return modules;
	}

	@Override
	public void addILifeServvice(ILifeService service) {
		lifeServices.add(service);
	}

	@Override
	protected void doStart() {
		try {
			for (ILifeService service : lifeServices) {
				logger.info("starting life service {}", service.getName());
				service.startAsync().awaitRunning();
			}
			notifyStarted();
		} catch (Throwable e) {
			notifyFailed(e);
		}
	}

	@Override
	protected void doStop() {
		for (ILifeService service : Lists.reverse(lifeServices)) {
			try {
				service.stopAsync().awaitTerminated();
			} catch (Throwable e) {
				logger.error("stopping life service " + service.getName(), e);
			}
		}
		notifyStopped();
	}
}
