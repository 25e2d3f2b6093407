/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * random ids (session ids, promotion codes, file names).
 */
package com.lanrotro.walnut.basicservice.common.utils;

import java.util.UUID;

public class IdGen {

	private IdGen() {
	}

	/** A random UUID as 32 hex digits, without dashes. */
	public static String uuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
