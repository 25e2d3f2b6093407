/*
 * Service-level counterpart of EntityMapper. It takes plain ids and typed entity classes, save
 * returns the entity instead of a count, and getMapper exposes the underlying mapper.
 */
package com.lanrotro.webapi.common.mapper;

import com.lanrotro.webapi.common.mapper.where.Wheres;

import java.util.List;

/**
 * 逻辑层通用接口，由 MapperDao 实现。
 */
public interface IEntityLogic<T> {

	long update(T entity);



	T get(long id);

	T save(T entity);

	long savelist(List<T> entitylist);

	long delete(T entity);

	List<T> find(T entity, String orderCond, Integer pageNum, Integer pageSize);

	long getCount(T entity);

	long getWhereCount(Class<T> entityClass, Wheres where);

	List<T> findWhere(Class<T> clazz, Wheres where, Integer pageNum, Integer pageSize);

	long deleteWhere(Class<T> clazz, Wheres where);

	EntityMapper<T> getMapper();

	/**
	 * Alias of getMapper, so implementers only need to provide getMapper.
	 */
	default EntityMapper<T> getDaoMapper() {
		return getMapper();
	}
}
