/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the event bus. Listeners take no argument or one Param (the fired arguments, or the Param fired as is).
 */
package com.lanrotro.walnut.basicservice.common.event.impl;

import com.lanrotro.walnut.basicservice.common.event.IEventMgrService;
import com.lanrotro.walnut.basicservice.common.support.MyListener;
import com.lanrotro.walnut.basicservice.common.support.Param;
import com.lanrotro.walnut.basicservice.common.support.function.CommonFunction;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventMgrServiceImpl implements IEventMgrService {
	private static final Logger logger = LoggerFactory.getLogger(EventMgrServiceImpl.class);

	private final Map<String, Object> services = new LinkedHashMap<>();
	/** Event id -> listeners; replaced as a whole, so fire reads it without locking. */
	private volatile Map<Integer, List<CommonFunction>> listeners = Collections.emptyMap();

	@Override
	public synchronized void registerService(String name, Object instance) {
		services.put(name, instance);
	}

	@Override
	public synchronized void initEvent(String packagePrefix) throws Exception {
		String prefix = packagePrefix + ".";
		Map<Integer, Set<CommonFunction>> index = new HashMap<>();
		// keep the listeners of other packages, rebuild those of this one
		for (Map.Entry<Integer, List<CommonFunction>> e : listeners.entrySet()) {
			for (CommonFunction f : e.getValue()) {
				if (!f.getTarget().getClass().getName().startsWith(prefix)) {
					index.computeIfAbsent(e.getKey(), k -> new LinkedHashSet<>()).add(f);
				}
			}
		}
		for (Object service : services.values()) {
			if (service == null || !service.getClass().getName().startsWith(prefix)) {
				continue;
			}
			for (Method m : listenerMethods(service.getClass())) {
				MyListener l = m.getAnnotation(MyListener.class);
				index.computeIfAbsent(l.value(), k -> new LinkedHashSet<>())
						.add(new CommonFunction(service, m, l.value(), l.subStr()));
			}
		}
		Map<Integer, List<CommonFunction>> built = new HashMap<>();
		index.forEach((id, set) -> built.put(id, Collections.unmodifiableList(new ArrayList<>(set))));
		listeners = Collections.unmodifiableMap(built);
		logger.info("events of {}: {}", packagePrefix, built);
	}

	/** The @MyListener methods of the class and its superclasses; an overriding method hides the overridden one. */
	private static List<Method> listenerMethods(Class<?> cls) {
		List<Method> found = new ArrayList<>();
		Set<String> seen = new HashSet<>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.isBridge() || m.isSynthetic() || !m.isAnnotationPresent(MyListener.class)) {
					continue;
				}
				if (!seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) {
					continue;
				}
				Class<?>[] types = m.getParameterTypes();
				if (types.length == 0 || (types.length == 1 && types[0].isAssignableFrom(Param.class))) {
					found.add(m);
				} else {
					logger.warn("@MyListener {}.{} must take no argument or one Param; left out", c.getName(), m.getName());
				}
			}
		}
		return found;
	}

	@Override
	public void fire(int eventId, Object... args) {
		List<CommonFunction> list = listeners.get(eventId);
		if (list == null) {
			logger.debug("event {} has no listener", eventId);
			return;
		}
		Param param = args != null && args.length > 0 && args[0] instanceof Param ? (Param) args[0] : new Param(args);
		for (CommonFunction f : list) {
			try {
				f.invoke(param);
			} catch (Exception e) {
				logger.error("listener " + f + " failed", e);
			}
		}
	}
}
