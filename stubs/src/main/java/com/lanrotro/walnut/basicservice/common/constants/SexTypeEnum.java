/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * sexes, numbered as WeChat does (0 unknown, 1 male, 2 female).
 */
package com.lanrotro.walnut.basicservice.common.constants;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum SexTypeEnum implements IndexedEnum {

	UNKOWN(0, "未知"),
	MALE(1, "男"),
	FEMALE(2, "女");

	private final int index;
	private final String label;

	private static final List<SexTypeEnum> _values = IndexedEnumUtil.toIndexes(values());

	private SexTypeEnum(int index, String label) {
		this.index = index;
		this.label = label;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/** Null for an unknown index. */
	public static SexTypeEnum valueOf(int index) {
		return IndexedEnumUtil.valueOf(_values, index);
	}

	/** The display name (男, 女, 未知) or the constant's name; null when unknown. */
	public static SexTypeEnum valueOfName(String name) {
		for (SexTypeEnum e : values()) {
			if (e.label.equals(name) || e.name().equalsIgnoreCase(name)) {
				return e;
			}
		}
		return null;
	}
}
