/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the state of an order (nstatus); 0 is normal everywhere in the callers.
 */
package com.lanrotro.walnut.eshopservice.common.constants;

public enum OrderStatusEnum {

	/** 正常 */
	nomal(0),
	/** 已取消 */
	cancle(1);

	private final int code;

	private OrderStatusEnum(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
