/*
 * Generic base DAO that forwards each call to an EntityMapper. Where the mapper needs a type, it
 * passes the entity class stored at construction. The mapper and class come from the subclass
 * constructor, while the Wheres-based methods take a class as an argument instead.
 */
package com.lanrotro.webapi.common.mapper;

import com.my.mycommon.orm.IEntity;
import com.lanrotro.webapi.common.mapper.where.Wheres;

import java.util.List;

public abstract class MapperDao<T extends IEntity> {
	EntityMapper<T> _mapper;
	Class<?> _entityClass;

	public EntityMapper<T> getMapper() {
		return _mapper;
	}

	/**
	 * The mapper parameter is a raw type, so assigning it to EntityMapper<T> is unchecked; the
	 * caller must pass a mapper that matches T.
	 */
	public MapperDao(EntityMapper mapper, Class<?> entityClass) {
		this._mapper = mapper;
		this._entityClass = entityClass;
	}

	public long update(T entity) {
		return _mapper.update(entity);
	}

	/**
	 * The where and order conditions go to the mapper as plain strings; pageNum and pageSize are
	 * passed through unchanged, even when null.
	 */
	public List<T> getEntityList(String whereCond, String orderCond, Integer pageNum, Integer pageSize) {
		return _mapper.getEntityList(_entityClass, whereCond, orderCond, pageNum, pageSize);
	}

	public long getEntityCount(String whereCond) {
		return _mapper.getEntityCount(_entityClass, whereCond);
	}

	public T get(long id) {
		return _mapper.get(_entityClass, id);
	}

	/**
	 * Turns the mapper's row count into a result: 1 or more returns the same entity instance,
	 * while 0 or a negative count returns null.
	 */
	public T save(T entity) {
		long row = _mapper.save(entity);
		if (row < 1) {
			return null;
		}
		return entity;
	}

	public long savelist(List<T> entitylist) {
		return _mapper.savelist(entitylist);
	}

	public long delete(T entity) {
		return _mapper.delete(entity);
	}

	public List<T> find(T entity, String orderCond, Integer pageNum, Integer pageSize) {
		return _mapper.find(entity, orderCond, pageNum, pageSize);
	}

	public long getCount(T entity) {
		return _mapper.getCount(entity);
	}

	/**
	 * Uses the class given here, not the _entityClass stored at construction; findWhere and
	 * deleteWhere do the same.
	 */
	public long getWhereCount(Class<T> entityClass, Wheres where) {
		return _mapper.getCountWhere(entityClass, where);
	}

	public List<T> findWhere(Class<T> clazz, Wheres where, Integer pageNum, Integer pageSize) {
		return _mapper.getWhereEntityList(clazz, where, pageNum, pageSize);
	}

	public long deleteWhere(Class<T> clazz, Wheres where) {
		return _mapper.deleteWhere(clazz, where);
	}
}
