/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * progress of a courier (logistics) order, its nstatus. finished = 1: the receipt upload in
 * EshopCourierOrderController accepts only courier orders whose nstatus is 1 ("物流订单未完成" otherwise).
 */
package com.lanrotro.walnut.eshopservice.common.constants;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum Order4LogisticsProgressEnum implements IndexedEnum {

	none(0, "待派送"),
	finished(1, "已完成"),
	sure(2, "已接单"),
	cancel(3, "已取消");

	private final int index;
	private final String label;

	private static final List<Order4LogisticsProgressEnum> _values = IndexedEnumUtil.toIndexes(values());

	private Order4LogisticsProgressEnum(int index, String label) {
		this.index = index;
		this.label = label;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/** Null for an unknown index. */
	public static Order4LogisticsProgressEnum valueOf(int index) {
		return IndexedEnumUtil.valueOf(_values, index);
	}

	/** The text shown to users. */
	public String getMessage() {
		return label;
	}
}
