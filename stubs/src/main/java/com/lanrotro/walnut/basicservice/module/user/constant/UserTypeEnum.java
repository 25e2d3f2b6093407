/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * user types (customer type of orders, owner type of addresses, doUserType of wealth logs).
 */
package com.lanrotro.walnut.basicservice.module.user.constant;

import com.my.mycommon.enums.IndexedEnum;

public enum UserTypeEnum implements IndexedEnum {

	/** 系统用户 */
	sys(1),
	/** 电话用户 */
	tel(2),
	/** 微信用户 */
	weixin(3);

	private final int index;

	private UserTypeEnum(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}
}
