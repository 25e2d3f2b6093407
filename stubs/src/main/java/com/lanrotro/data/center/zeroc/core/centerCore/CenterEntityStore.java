/*
 * Stand-in for the maker's data-center server (com.lanrotro.data; its Ice client classes are generated from
 * Slice files that are not to be had), written from the callers of those classes: the server's entity storage.
 * Entities are named by class; the table comes from @Table, the columns from EntityMetaSet, and the database
 * is whichever of the class path's mysql/db-mgr, db-center and db-eshop.properties holds the table (looked up
 * in information_schema once per table). Plain JDBC connections (no pool), one per statement.
 */
package com.lanrotro.data.center.zeroc.core.centerCore;

import com.my.dal.db.EntityMetaSet;
import com.my.dal.orm.EntityField;
import com.my.dal.orm.IEntityMeta;
import com.my.mycommon.utils.JSONUtil;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Table;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.core.ArgumentPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.jdbc.support.KeyHolder;

final class CenterEntityStore {
	private static final String[] DATABASES = { "mysql/db-mgr.properties", "mysql/db-center.properties",
			"mysql/db-eshop.properties" };
	private static final Map<String, JdbcTemplate> BY_FILE = new ConcurrentHashMap<>();
	private static final Map<String, JdbcTemplate> BY_TABLE = new ConcurrentHashMap<>();
	private static final EntityMetaSet METAS = new EntityMetaSet();

	private CenterEntityStore() {
	}

	static Class<?> entityClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Unknown entity class " + className, e);
		}
	}

	static Object parse(String className, String json) {
		return JSONUtil.json2Obj(json, entityClass(className));
	}

	/** The entity with the id, or null. */
	static <T> T get(Class<T> cls, long id) {
		return first(cls, quote(meta(cls).getIdField().getColumnName()) + " = ?", id);
	}

	/** The first entity (lowest id) whose columns equal the non-null properties of the example, or null. */
	static <T> T findFirst(T example) {
		List<T> rows = find(example, " limit 1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The entities (by id) whose columns equal the non-null properties of the example. */
	static <T> List<T> findAll(T example) {
		return find(example, "");
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> find(T example, String limit) {
		Class<T> cls = (Class<T>) example.getClass();
		SqlParameterSource values = source(example);
		List<String> where = new ArrayList<>();
		List<Object> args = new ArrayList<>();
		for (EntityField f : meta(cls).getQuery()) {
			Object v = values.getValue(f.getAttribueName());
			if (v != null) {
				where.add(quote(f.getColumnName()) + " = ?");
				args.add(v);
			}
		}
		return select(cls, where.isEmpty() ? "1 = 1" : String.join(" and ", where), limit, args.toArray());
	}

	/** Inserts the non-null properties; sets and returns the id (the database's when the entity has none). */
	static long insert(Object entity) {
		Class<?> cls = entity.getClass();
		IEntityMeta<?> meta = meta(cls);
		SqlParameterSource values = source(entity);
		List<String> columns = new ArrayList<>();
		List<Object> args = new ArrayList<>();
		for (EntityField f : meta.getInsert()) {
			Object v = values.getValue(f.getAttribueName());
			if (v != null) {
				columns.add(quote(f.getColumnName()));
				args.add(v);
			}
		}
		String sql = "insert into " + quote(table(cls)) + " (" + String.join(", ", columns) + ") values ("
				+ String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
		KeyHolder keys = new GeneratedKeyHolder();
		jdbc(cls).update(con -> {
			PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			new ArgumentPreparedStatementSetter(args.toArray()).setValues(ps);
			return ps;
		}, keys);
		String idName = meta.getIdField().getAttribueName();
		Object id = values.getValue(idName);
		long newId = id != null ? ((Number) id).longValue() : keys.getKey().longValue();
		new BeanWrapperImpl(entity).setPropertyValue(idName, newId);
		return newId;
	}

	/** Writes the non-null properties to the row of the entity's id; whether the row exists. */
	static boolean update(Object entity) {
		Class<?> cls = entity.getClass();
		IEntityMeta<?> meta = meta(cls);
		SqlParameterSource values = source(entity);
		Object id = values.getValue(meta.getIdField().getAttribueName());
		if (id == null) {
			throw new IllegalArgumentException("No id in the " + cls.getName() + " to update");
		}
		List<String> sets = new ArrayList<>();
		List<Object> args = new ArrayList<>();
		for (EntityField f : meta.getUpdate()) {
			Object v = values.getValue(f.getAttribueName());
			if (v != null) {
				sets.add(quote(f.getColumnName()) + " = ?");
				args.add(v);
			}
		}
		if (sets.isEmpty()) {
			return get(cls, ((Number) id).longValue()) != null;
		}
		args.add(id);
		return jdbc(cls).update("update " + quote(table(cls)) + " set " + String.join(", ", sets) + " where "
				+ quote(meta.getIdField().getColumnName()) + " = ?", args.toArray()) > 0;
	}

	/** Deletes the row of the id; whether there was one. */
	static boolean delete(Class<?> cls, long id) {
		return jdbc(cls).update("delete from " + quote(table(cls)) + " where "
				+ quote(meta(cls).getIdField().getColumnName()) + " = ?", id) > 0;
	}

	private static <T> T first(Class<T> cls, String where, Object... args) {
		List<T> rows = select(cls, where, " limit 1", args);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static <T> List<T> select(Class<T> cls, String where, String limit, Object... args) {
		IEntityMeta<?> meta = meta(cls);
		List<EntityField> fields = meta.getQuery();
		List<String> columns = new ArrayList<>();
		fields.forEach(f -> columns.add(quote(f.getColumnName())));
		String sql = "select " + String.join(", ", columns) + " from " + quote(table(cls)) + " where " + where
				+ " order by " + quote(meta.getIdField().getColumnName()) + limit;
		return jdbc(cls).query(sql, args, (rs, n) -> {
			BeanWrapper bean = new BeanWrapperImpl(cls);
			for (int i = 0; i < fields.size(); i++) {
				EntityField f = fields.get(i);
				if (bean.isWritableProperty(f.getAttribueName())) {
					bean.setPropertyValue(f.getAttribueName(), JdbcUtils.getResultSetValue(rs, i + 1, f.getType()));
				}
			}
			return cls.cast(bean.getWrappedInstance());
		});
	}

	private static IEntityMeta<?> meta(Class<?> cls) {
		METAS.add(cls);
		return METAS.getMetaPair(cls).first;
	}

	private static SqlParameterSource source(Object entity) {
		METAS.add(entity.getClass());
		return METAS.getMetaPair(entity.getClass()).second.toSource(entity);
	}

	private static String table(Class<?> cls) {
		Table table = cls.getAnnotation(Table.class);
		if (table == null) {
			throw new IllegalArgumentException(cls.getName() + " has no @Table");
		}
		return table.name();
	}

	private static String quote(String name) {
		return "`" + name + "`";
	}

	private static JdbcTemplate jdbc(Class<?> cls) {
		return BY_TABLE.computeIfAbsent(table(cls), CenterEntityStore::locate);
	}

	private static JdbcTemplate locate(String table) {
		for (String file : DATABASES) {
			JdbcTemplate jdbc = BY_FILE.computeIfAbsent(file, CenterEntityStore::connect);
			Integer found = jdbc.queryForObject("select count(*) from information_schema.tables"
					+ " where table_schema = database() and table_name = ?", Integer.class, table);
			if (found != null && found > 0) {
				return jdbc;
			}
		}
		throw new IllegalArgumentException("No database holds the table " + table);
	}

	private static JdbcTemplate connect(String file) {
		Properties conf = new Properties();
		try (InputStream in = CenterEntityStore.class.getClassLoader().getResourceAsStream(file)) {
			if (in == null) {
				throw new IllegalStateException("No " + file + " on the class path");
			}
			conf.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Can't read " + file, e);
		}
		DriverManagerDataSource ds = new DriverManagerDataSource("jdbc:mysql://"
				+ conf.getProperty("JDBC.host", "127.0.0.1") + ":" + conf.getProperty("JDBC.port", "3306") + "/"
				+ conf.getProperty("JDBC.schema") + "?useUnicode=true&characterEncoding=UTF-8&useSSL=false",
				conf.getProperty("JDBC.username"), conf.getProperty("JDBC.password"));
		ds.setDriverClassName("com.mysql.jdbc.Driver");
		return new JdbcTemplate(ds);
	}
}
