/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * how a user came by a coupon or ticket (doType of the wealth logs).
 */
package com.lanrotro.walnut.basicservice.common.constants;

import com.my.mycommon.enums.IndexedEnum;

public enum UserWealthDoTypeEnum implements IndexedEnum {

	/** 赠送 */
	give(1),
	/** 购买 */
	buy(2);

	private final int index;

	private UserWealthDoTypeEnum(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}
}
