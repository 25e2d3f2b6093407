/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * user types (customer type of orders, owner type of addresses, doUserType of wealth logs).
 * weixin must be 1: ShopBusinessController and ShopCustomerStatisticsController read customerType 1 as WeChat;
 * the other numbers are the stand-in's own.
 */
package com.lanrotro.walnut.basicservice.module.user.constant;

import com.my.mycommon.enums.IndexedEnum;

public enum UserTypeEnum implements IndexedEnum {

	/** 微信用户 */
	weixin(1),
	/** 电话用户 */
	tel(2),
	/** 系统用户 */
	sys(3);

	private final int index;

	private UserTypeEnum(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}
}
