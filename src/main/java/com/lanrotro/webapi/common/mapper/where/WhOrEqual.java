/*
 * Adds no fields or logic; the key and value go straight to BaseWh.
 */
package com.lanrotro.webapi.common.mapper.where;

/**
 * or key=value
 * 
 */
public class WhOrEqual extends BaseWh {
	public WhOrEqual(String key, Object value) {
		super(key, value);
	}
}
