/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * dictionary types, the same dtype values as the tree's DicTypeEnum.
 */
package com.lanrotro.walnut.basicservice.module.dic.constant;

public enum Dic4TypeEnum {

	PERUNIT("productPerunit"),
	SPCES("productSpces");

	private final String dbtype;

	private Dic4TypeEnum(String dbtype) {
		this.dbtype = dbtype;
	}

	public String getDbtype() {
		return dbtype;
	}
}
