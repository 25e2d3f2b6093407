/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * organisation types (org_type): corp = 1, shop = 2.
 */
package com.lanrotro.walnut.basicservice.common.constants;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum OrgTypeEnum implements IndexedEnum {

	/** 企业 */
	corp(1),
	/** 门店 */
	shop(2);

	private final int index;

	private static final List<OrgTypeEnum> _values = IndexedEnumUtil.toIndexes(values());

	private OrgTypeEnum(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/** Null for an unknown index. */
	public static OrgTypeEnum valueOf(int index) {
		return IndexedEnumUtil.valueOf(_values, index);
	}
}
