/*
 * Stand-in for the maker's com.my.dal library (not to be had), written from its callers:
 * entity metadata read from the javax.persistence annotations (@Column and @Id on public getters,
 * superclass getters included; @Transient getters left out), cached per class.
 */
package com.my.dal.db;

import com.my.dal.base.Pair;
import com.my.dal.orm.EntityField;
import com.my.dal.orm.IEntityMeta;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Transient;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;

public class EntityMetaSet {
	private static final Map<Class<?>, Pair<IEntityMeta<?>, IEntityHelper>> CACHE = new ConcurrentHashMap<>();
	private static final IEntityHelper HELPER = BeanPropertySqlParameterSource::new;

	public EntityMetaSet() {
	}

	public void add(Class<?> entityClass) {
		CACHE.computeIfAbsent(entityClass, c -> new Pair<>(read(c), HELPER));
	}

	public Pair<IEntityMeta<?>, IEntityHelper> getMetaPair(Class<?> entityClass) {
		return CACHE.get(entityClass);
	}

	private static IEntityMeta<?> read(Class<?> cls) {
		BeanInfo info;
		try {
			info = Introspector.getBeanInfo(cls);
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException("Can't read the entity " + cls, e);
		}
		List<EntityField> query = new ArrayList<>();
		EntityField id = null;
		for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
			Method getter = pd.getReadMethod();
			if (getter == null || getter.isAnnotationPresent(Transient.class)) {
				continue;
			}
			Column column = getter.getAnnotation(Column.class);
			if (column == null) {
				continue;
			}
			String name = column.name().isEmpty() ? pd.getName() : column.name();
			EntityField field = new EntityField(name, pd.getName(), getter.getReturnType());
			query.add(field);
			if (getter.isAnnotationPresent(Id.class)) {
				id = field;
			}
		}
		return new Meta(query, id);
	}

	private static final class Meta implements IEntityMeta<Object> {
		private final List<EntityField> query;
		private final List<EntityField> update;
		private final EntityField id;
		private final String insertColumns;

		Meta(List<EntityField> query, EntityField id) {
			this.query = Collections.unmodifiableList(query);
			this.id = id;
			this.update = query.stream().filter(f -> f != id).collect(Collectors.toUnmodifiableList());
			this.insertColumns = query.stream().map(EntityField::getColumnName).collect(Collectors.joining(","));
		}

		public List<EntityField> getQuery() {
			return query;
		}

		public List<EntityField> getUpdate() {
			return update;
		}

		public List<EntityField> getInsert() {
			return query;
		}

		public String getInsertSqlColumns() {
			return insertColumns;
		}

		public EntityField getIdField() {
			return id;
		}
	}
}
