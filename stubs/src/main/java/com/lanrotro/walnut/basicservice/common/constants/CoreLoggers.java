/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the shared loggers.
 */
package com.lanrotro.walnut.basicservice.common.constants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CoreLoggers {

	public static final Logger app_Error = LoggerFactory.getLogger("app.error");

	private CoreLoggers() {
	}
}
