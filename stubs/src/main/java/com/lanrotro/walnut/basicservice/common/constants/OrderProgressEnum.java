/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the progress of a shop order (progress_status): NONE_PAY -> NONE_SHIPPED -> NONE_RECEIVED -> FINISHED,
 * or CANCLE. The codes are not negative (a negative filter means "any").
 */
package com.lanrotro.walnut.basicservice.common.constants;

public enum OrderProgressEnum {

	/** 待付款 */
	NONE_PAY(1),
	/** 待发货 */
	NONE_SHIPPED(2),
	/** 待收货 */
	NONE_RECEIVED(3),
	/** 已完成 */
	FINISHED(4),
	/** 已取消 */
	CANCLE(5);

	private final int code;

	private OrderProgressEnum(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
