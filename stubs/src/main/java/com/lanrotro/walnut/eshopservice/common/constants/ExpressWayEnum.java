/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * how goods reach the customer (expressWay).
 */
package com.lanrotro.walnut.eshopservice.common.constants;

public enum ExpressWayEnum {

	/** 自有快递员配送 */
	MYSELF_EXPRESS(1),
	/** 第三方快递 */
	THIRDPART_EXPRESS(2);

	private final int code;

	private ExpressWayEnum(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
