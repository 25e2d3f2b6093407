/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * JSON with Jackson 1 (org.codehaus.jackson); unknown properties are ignored, errors are unchecked.
 */
package com.my.mycommon.utils;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.TypeReference;

public class JSONUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
	}

	public static String obj2Json(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T json2Obj(String json, Class<T> cls) {
		try {
			return MAPPER.readValue(json, cls);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T json2Obj(String json, TypeReference<T> ref) {
		try {
			return MAPPER.readValue(json, ref);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
