/*
 * Lists two SMS kinds, each paired with an integer index and a display name. valueOf(int) maps an
 * index back to its constant through a list built once when the class loads.
 */
package com.lanrotro.webapi.module.msg.sms.constant;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum SmsType implements IndexedEnum {
	Normal(0, "普通短信"),
	sales(1, "营销短信");

	private Integer index;
	private String name;

	private SmsType(int index, String name) {
		this.index = index;
		this.name = name;
	}


	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Built once from values() at class initialisation, and valueOf searches it.
	 */
	private static final List<SmsType> values = IndexedEnumUtil.toIndexes(SmsType.values());

	public static SmsType valueOf(int index) {
		return IndexedEnumUtil.valueOf(values, index);
	}

}
