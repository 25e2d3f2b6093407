/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * an entity as a fastjson object.
 */
package com.lanrotro.walnut.basicservice.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class MySQLUtil {

	private MySQLUtil() {
	}

	/** The bean properties of the entity as a JSON object; null when it is null or does not convert. */
	public static JSONObject toJsonObj(Object entity) {
		try {
			Object json = JSON.toJSON(entity);
			return json instanceof JSONObject ? (JSONObject) json : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
