/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers.
 */
package com.my.mycommon.guice;

import com.google.inject.Key;
import com.google.inject.util.Types;

import java.lang.reflect.Type;

public class GuiceKeys {

	@SuppressWarnings("unchecked")
	public static <T> Key<T> getSimpleKey(Class<?> raw, Type[] args) {
		return (Key<T>) Key.get(Types.newParameterizedType(raw, args));
	}
}
