/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * pay types, as the text written into an order's payType.
 */
package com.lanrotro.walnut.eshopservice.common.constants;

public enum OrderPayTypeEnum {

	PAY_CASH("现金");

	private final String type;

	private OrderPayTypeEnum(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
