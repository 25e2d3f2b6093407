/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * one event listener, a @MyListener method of a service object.
 */
package com.lanrotro.walnut.basicservice.common.support.function;

import com.lanrotro.walnut.basicservice.common.support.Param;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CommonFunction {
	private final Object target;
	private final Method method;
	private final int eventId;
	private final String subStr;

	public CommonFunction(Object target, Method method, int eventId, String subStr) {
		this.target = target;
		this.method = method;
		this.eventId = eventId;
		this.subStr = subStr;
		method.setAccessible(true);
	}

	/** Calls the method with the param when it takes one argument, with none when it takes none. */
	public void invoke(Param param) throws Exception {
		try {
			if (method.getParameterCount() == 0) {
				method.invoke(target);
			} else {
				method.invoke(target, param);
			}
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof Exception ? (Exception) cause : e;
		}
	}

	public Object getTarget() {
		return target;
	}




	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CommonFunction)) {
			return false;
		}
		CommonFunction f = (CommonFunction) o;
		return f.target == target && f.method.equals(method) && f.eventId == eventId;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(target) * 31 + method.hashCode();
	}

	@Override
	public String toString() {
		return method.getDeclaringClass().getName() + "." + method.getName() + " (event " + eventId + ")";
	}
}
