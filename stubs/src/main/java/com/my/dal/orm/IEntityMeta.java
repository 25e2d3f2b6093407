/*
 * Stand-in for the maker's com.my.dal library (not to be had), written from its callers:
 * the mapped columns of an entity class.
 */
package com.my.dal.orm;

import java.util.List;

public interface IEntityMeta<E> {

	/** All mapped columns, id included. */
	List<EntityField> getQuery();

	/** All mapped columns but the id. */
	List<EntityField> getUpdate();

	/** The columns of an insert, in the order of getInsertSqlColumns(). */
	List<EntityField> getInsert();

	String getInsertSqlColumns();

	EntityField getIdField();
}
