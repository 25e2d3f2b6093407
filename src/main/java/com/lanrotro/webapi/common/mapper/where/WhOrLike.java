package com.lanrotro.webapi.common.mapper.where;

/**
 * or key like value
 * 
 */
public class WhOrLike extends BaseWh {
	/**
	 * Same constructor shape as WhLike; only the class type distinguishes the or-joined match.
	 */
	public WhOrLike(String key, Object value) {
		super(key, value);
	}
}
