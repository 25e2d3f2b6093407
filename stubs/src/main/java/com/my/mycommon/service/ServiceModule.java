/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * a module that binds service interfaces as singletons and records them as ServiceEnrty.
 */
package com.my.mycommon.service;

import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

public abstract class ServiceModule extends AbstractModule {

	@Override
	protected void configure() {
	}

	protected <T> void bindService(Class<T> iface, Class<? extends T> impl) {
		bind(iface).to(impl).in(Scopes.SINGLETON);
		Multibinder.newSetBinder(binder(), ServiceEnrty.class).permitDuplicates().addBinding()
				.toInstance(new ServiceEnrty(Key.get(iface)));
	}
}
