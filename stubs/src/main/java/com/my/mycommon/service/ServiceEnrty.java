/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * one service bound by ServiceModule.bindService.
 */
package com.my.mycommon.service;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Named;

import java.util.Set;

public class ServiceEnrty {
	private final Key<?> guiceKey;

	public ServiceEnrty(Key<?> guiceKey) {
		this.guiceKey = guiceKey;
	}

	public static Set<ServiceEnrty> getAllServices(Injector injector) {
		return injector.getInstance(Key.get(new TypeLiteral<Set<ServiceEnrty>>() {
		}));
	}

	public Key<?> getGuiceKey() {
		return guiceKey;
	}

	/** The @Named value of the key, null for an unnamed key. */
	public String getAnnotatedName() {
		return guiceKey.getAnnotation() instanceof Named ? ((Named) guiceKey.getAnnotation()).value() : null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ServiceEnrty && ((ServiceEnrty) o).guiceKey.equals(guiceKey);
	}

	@Override
	public int hashCode() {
		return guiceKey.hashCode();
	}
}
