/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * dictionary codes of product units.
 */
package com.lanrotro.walnut.basicservice.module.dic.constant;

public enum Dic4PerunitEnum {

	/** 无单位 */
	none("none");

	private final String name;

	private Dic4PerunitEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
