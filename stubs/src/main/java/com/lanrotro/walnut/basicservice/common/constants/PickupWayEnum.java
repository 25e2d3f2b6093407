/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * pick-up ways (pickupWay). shop = 2 is the callers' default; 3 (at a user address) is
 * used by number in KFLogicImpl, so virtual takes 4.
 */
package com.lanrotro.walnut.basicservice.common.constants;

import com.my.mycommon.enums.IndexedEnum;

public enum PickupWayEnum implements IndexedEnum {

	/** 企业自提 */
	corp(1),
	/** 门店自提 */
	shop(2),
	/** 虚拟商品 */
	virtual(4);

	private final int index;

	private PickupWayEnum(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}
}
