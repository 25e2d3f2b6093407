package com.lanrotro.webapi.common.mapper.where;

/**
 * key is not null
 * 
 */
public class WhNotNull extends BaseWh {
	/**
	 * No value applies, so the key itself fills BaseWh's value slot.
	 */
	public WhNotNull(String key) {
		super(key, key);
	}
}
