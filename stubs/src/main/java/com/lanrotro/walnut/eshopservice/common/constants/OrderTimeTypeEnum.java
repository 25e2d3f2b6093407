/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * delivery time types of an order (timeType).
 */
package com.lanrotro.walnut.eshopservice.common.constants;

public enum OrderTimeTypeEnum {

	/** 两小时内送达 */
	twoHour(1);

	private final int code;

	private OrderTimeTypeEnum(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
