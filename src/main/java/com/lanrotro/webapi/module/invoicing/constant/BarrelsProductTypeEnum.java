/*
 * Enumerates four kinds of barrel records: deposit, customer opening debt, supplier opening debt
 * and return. Each kind carries a numeric index and a Chinese description.
 */
package com.lanrotro.webapi.module.invoicing.constant;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum BarrelsProductTypeEnum implements IndexedEnum {

	mortgage(1, "押桶"),
	customer_debt(2, "客户初始欠桶"),
	supply_debt(3, " 供货商初始欠桶"),
	back(4, "退桶");

	private BarrelsProductTypeEnum(int index, String desc) {
		this.level = index;
		this.desc = desc;
	}

	@Override
	public int getIndex() {
		return this.level;
	}

	/**
	 * Overloads the built-in valueOf(String) with a lookup by index, delegated to IndexedEnumUtil
	 * over the _values list built once from values().
	 */
	public static BarrelsProductTypeEnum valueOf(int level) {
		return IndexedEnumUtil.valueOf(_values, level);
	}

	private Integer level;
	private String desc;
	private final static List<BarrelsProductTypeEnum> _values = IndexedEnumUtil.toIndexes(values());
}
