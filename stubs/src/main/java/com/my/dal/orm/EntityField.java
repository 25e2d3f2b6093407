/*
 * Stand-in for the maker's com.my.dal library (not to be had), written from its callers:
 * one mapped column of an entity, read from the @Column getter.
 */
package com.my.dal.orm;

public class EntityField {
	private final String columnName;
	private final String attribueName;
	private final Class<?> type;

	public EntityField(String columnName, String attribueName, Class<?> type) {
		this.columnName = columnName;
		this.attribueName = attribueName;
		this.type = type;
	}

	public String getColumnName() {
		return columnName;
	}

	/** The bean property name of the getter. */
	public String getAttribueName() {
		return attribueName;
	}

	public Class<?> getType() {
		return type;
	}
}
