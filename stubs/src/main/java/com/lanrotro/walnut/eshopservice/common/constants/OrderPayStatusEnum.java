/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the pay status of an order (payStatus). getStatus() is boxed: callers call equals on it.
 */
package com.lanrotro.walnut.eshopservice.common.constants;

public enum OrderPayStatusEnum {

	PAY_NOTPAY(0, "未支付"),
	PAY_SUCCESS(1, "支付成功");

	private final Integer status;
	private final String message;

	private OrderPayStatusEnum(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public Integer getStatus() {
		return status;
	}

}
