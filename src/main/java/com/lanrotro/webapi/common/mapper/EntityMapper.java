/*
 * Generic MyBatis mapper. The SQL for each method comes from the SqlMapProvider method named in
 * its annotation. Callers pass an entity or an entity class plus filter, order and paging
 * arguments, and get back rows, counts or affected-row numbers. Lookups come in three styles: raw
 * where and order strings, a filled-in entity, and a Wheres builder.
 */
package com.lanrotro.webapi.common.mapper;

import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.common.sql.SqlMapProvider;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * 通用 mapper：SQL 由 SqlMapProvider 按实体的注解生成。
 * 参数名与 SqlMapProvider 的方法参数一一对应，不加 @Param。
 */
public interface EntityMapper<T> {

	@UpdateProvider(type = SqlMapProvider.class, method = "updateData")
	long update(T entity);

	@SelectProvider(type = SqlMapProvider.class, method = "selectData")
	List<T> getEntityList(Class<?> entityClass, String whereCond, String orderCond, Integer pageNum, Integer pageSize);

	@SelectProvider(type = SqlMapProvider.class, method = "selectEntityCount")
	long getEntityCount(Class<?> entityClass, String whereCond);

	@SelectProvider(type = SqlMapProvider.class, method = "get")
	T get(Class<?> entityClass, long id);

	/**
	 * After the insert, MyBatis writes the generated key back into the entity's id property. The
	 * returned long is the statement's affected-row count, not the new id.
	 */
	@InsertProvider(type = SqlMapProvider.class, method = "save")
	@Options(useGeneratedKeys = true, keyProperty = "id")
	long save(T entity);

	@InsertProvider(type = SqlMapProvider.class, method = "savelist")
	long savelist(List<T> list);

	@DeleteProvider(type = SqlMapProvider.class, method = "delete")
	long delete(T entity);

	@SelectProvider(type = SqlMapProvider.class, method = "find")
	List<T> find(T entity, String orderCond, Integer pageNum, Integer pageSize);

	@SelectProvider(type = SqlMapProvider.class, method = "selectCount")
	long getCount(T entity);

	/**
	 * The count and the row query take the same Wheres. Building it once keeps a page and its
	 * total consistent.
	 */
	@SelectProvider(type = SqlMapProvider.class, method = "selectWhereCount")
	long getCountWhere(Class<?> entityClass, Wheres where);

	@SelectProvider(type = SqlMapProvider.class, method = "selectWhereData")
	List<T> getWhereEntityList(Class<?> entityClass, Wheres where, Integer pageNum, Integer pageSize);

	@DeleteProvider(type = SqlMapProvider.class, method = "deleteWhere")
	long deleteWhere(Class<?> entityClass, Wheres where);

	/**
	 * Besides the Wheres, fields and groupBy are handed to the provider as plain strings.
	 */
	@SelectProvider(type = SqlMapProvider.class, method = "selectWithGroupByWhereData")
	List<T> getWhereEntityWithGroupBy(Class<?> entityClass, Wheres where, String orderBy, String fields,
			String groupBy, Integer pageNum, Integer pageSize);
}
