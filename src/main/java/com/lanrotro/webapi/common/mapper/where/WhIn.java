/*
 * Accepts the value only as a List, unlike the siblings, which take any Object.
 */
package com.lanrotro.webapi.common.mapper.where;

import java.util.List;

/**
 * key in value
 * 
 */
public class WhIn extends BaseWh {
	public WhIn(String key, List<Object> value) {
		super(key, value);
	}
}
