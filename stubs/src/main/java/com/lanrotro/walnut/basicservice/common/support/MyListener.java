/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * marks a service method as the listener of an event fired through IEventMgrService.
 */
package com.lanrotro.walnut.basicservice.common.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MyListener {

	/** The event id. */
	int value();

	/** A sub-key of the event; kept with the listener. */
	String subStr() default "";
}
