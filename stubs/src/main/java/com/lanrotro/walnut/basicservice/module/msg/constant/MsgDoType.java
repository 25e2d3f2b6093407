/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * what a tip message asks the user to do (TipMsgEntity.doType).
 */
package com.lanrotro.walnut.basicservice.module.msg.constant;

import com.my.mycommon.enums.IndexedEnum;

public enum MsgDoType implements IndexedEnum {

	/** 打开门店订单 */
	openShopOrder(1);

	private final int index;

	private MsgDoType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}
}
