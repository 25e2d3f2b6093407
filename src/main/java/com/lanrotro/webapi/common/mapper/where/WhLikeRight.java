/*
 * Adds no fields or logic; the key and value go straight to BaseWh.
 */
package com.lanrotro.webapi.common.mapper.where;

/**
 * key like value%
 * 
 */
public class WhLikeRight extends BaseWh {
	public WhLikeRight(String key, Object value) {
		super(key, value);
	}
}
