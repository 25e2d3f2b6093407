/*
 * Adds no fields or logic; the key and value go straight to BaseWh.
 */
package com.lanrotro.webapi.common.mapper.where;

/**
 * key>value
 * 
 */
public class WhGt extends BaseWh {
	public WhGt(String key, Object value) {
		super(key, value);
	}
}
