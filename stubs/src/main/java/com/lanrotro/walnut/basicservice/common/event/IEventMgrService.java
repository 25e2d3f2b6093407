/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * an in-process event bus whose listeners are the @MyListener methods of registered services.
 */
package com.lanrotro.walnut.basicservice.common.event;

public interface IEventMgrService {

	/** Registers a service object under a name; a later call with the same name replaces it. */
	void registerService(String name, Object instance);

	/** Indexes the @MyListener methods of the registered services whose class is in the package (or below). */
	void initEvent(String packagePrefix) throws Exception;

	/** Calls the listeners of the event in turn; their exceptions are logged, not thrown. */
	void fire(int eventId, Object... args);
}
