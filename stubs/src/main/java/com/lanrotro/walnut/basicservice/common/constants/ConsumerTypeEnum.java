/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * consumer types of a shop's customers (they choose the price); normal is the default.
 */
package com.lanrotro.walnut.basicservice.common.constants;

import com.my.mycommon.enums.IndexedEnum;

public enum ConsumerTypeEnum implements IndexedEnum {

	/** 普通用户 */
	normal(0),
	/** 批发商 */
	wholesalers(1),
	/** 企业用户 */
	business(2);

	private final int index;

	private ConsumerTypeEnum(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}
}
