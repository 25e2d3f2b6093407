/*
 * Sort term: a key plus a direction taken from the subclass. OrderDesc sorts descending and every
 * other subclass ascending.
 */
package com.lanrotro.webapi.common.mapper.order;

/**
 * 排序：key 为实体属性名或列名。
 */
public abstract class Orderby {
	private final String key;

	protected Orderby(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public String getDirection() {
		return this instanceof OrderDesc ? "desc" : "asc";
	}
}
