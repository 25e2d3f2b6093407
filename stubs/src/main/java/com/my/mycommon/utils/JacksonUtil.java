/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers.
 */
package com.my.mycommon.utils;

public class JacksonUtil {

	public static String toJson(Object o) {
		return JSONUtil.obj2Json(o);
	}
}
