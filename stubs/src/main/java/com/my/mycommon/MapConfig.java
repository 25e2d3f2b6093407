/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers.
 */
package com.my.mycommon;

import java.util.Map;

public class MapConfig {

	public static int getInt(String key, Map<String, String> conf, int def) {
		String value = conf == null ? null : conf.get(key);
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
