/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * dictionary codes of product categories.
 */
package com.lanrotro.walnut.basicservice.module.dic.constant;

public enum Dic4CategoryEnum {

	/** 桶装水 */
	Water_Barrels("Water_Barrels"),
	/** 包装水 */
	Water_Barrels_PC("Water_Barrels_PC");

	private final String name;

	private Dic4CategoryEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
