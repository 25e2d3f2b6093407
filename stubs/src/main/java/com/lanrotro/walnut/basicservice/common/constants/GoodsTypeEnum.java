/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * goods types (goods_type).
 */
package com.lanrotro.walnut.basicservice.common.constants;

import com.my.mycommon.enums.IndexedEnum;

public enum GoodsTypeEnum implements IndexedEnum {

	/** 产品 */
	product(1),
	/** 机构产品 */
	orgProduct(2),
	/** 优惠券 */
	coupon(3),
	/** 水票 */
	ticket(4);

	private final int index;

	private GoodsTypeEnum(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}
}
