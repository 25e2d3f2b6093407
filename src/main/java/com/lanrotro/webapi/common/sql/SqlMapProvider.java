/*
 * Builds SQL statement text for entity classes that carry the javax.persistence Table annotation,
 * reading the table name from that annotation. Each builder registers the class in a new
 * EntityMetaSet and reads back its meta and helper. The meta's query, update and insert field
 * lists pick the columns, and the helper turns an entity into a SqlParameterSource whose values
 * are inlined as literals. Filters come from one of three places: an entity's non-null fields via
 * getWhereSql, a caller-supplied string, or a Wheres object checked against the query fields. The
 * builders share no state, and paging uses offset = pageNum * pageSize.
 */
package com.lanrotro.webapi.common.sql;

import com.google.common.base.Preconditions;
import com.my.dal.base.Pair;
import com.my.dal.db.EntityMetaSet;
import com.my.dal.db.IEntityHelper;
import com.my.dal.orm.EntityField;
import com.my.dal.orm.IEntityMeta;
import com.my.mycommon.orm.IEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;

import java.util.List;
import java.util.Map;

import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class SqlMapProvider {
	protected static final Logger logger = LoggerFactory.getLogger(SqlMapProvider.class);

	/**
	 * Backslashes are doubled and single quotes doubled, so a'b\c becomes a''b\\c. The value is
	 * dereferenced with toString, so every caller passes only non-null values.
	 */
	private static String escapeSql(Object value) {
		return value.toString().replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Walks the list from last to first, so columns come out in reverse list order, each aliased
	 * by its attribute name. For [id/id, user_code/userCode] the result is " user_code userCode ,
	 * id id". The leading space lets callers append it right after "select", and an empty list
	 * yields "".
	 */
	public static String getSelectSql(List<EntityField> lists) {
		StringBuffer sql = new StringBuffer();
		for (int n = lists.size() - 1; n >= 0; n--) {
			EntityField field = lists.get(n);
			sql.append(" " + field.getColumnName() + " " + field.getAttribueName());
			if (n > 0) {
				sql.append(" , ");
			}
		}
		return sql.toString();
	}

	/**
	 * Only fields with a non-null value become assignments, in reverse list order. Non-String
	 * values are concatenated raw and Strings are quoted after escapeSql. Each assignment ends in
	 * " , " and the last comma is cut, so {a=1, b="x"} read in that order gives "a=1 , b='x' ". If
	 * no value is non-null, lastIndexOf returns -1 and substring throws
	 * StringIndexOutOfBoundsException.
	 */
	private String getUpdateSql(List<EntityField> lists, SqlParameterSource sqlParameterSource) {
		String updateSqlColumns = "";
		String sqlField = "";
		for (int n = lists.size() - 1; n >= 0; n--) {
			EntityField field = lists.get(n);
			Object objValue = sqlParameterSource.getValue(field.getAttribueName());
			if (objValue != null) {
				if (field.getType() != String.class) {
					sqlField = field.getColumnName() + "=" + objValue + " , ";
				} else {
					sqlField = field.getColumnName() + "=" + "'" + escapeSql(objValue) + "' , ";
				}
				updateSqlColumns += sqlField;
			}
		}
		// 去掉最后一个逗号
		updateSqlColumns = updateSqlColumns.substring(0, updateSqlColumns.lastIndexOf(","));
		return updateSqlColumns;
	}

	/**
	 * Joins col=value pairs for non-null fields with " and ", then always ends with " 1=1" so the
	 * chain is complete. userCode="a" gives "user_code='a' and  1=1", and an entity with no set
	 * fields gives exactly " 1=1", which delete tests for.
	 */
	static String getWhereSql(List<EntityField> lists, SqlParameterSource sqlParameterSource) {
		String updateSqlColumns = "";
		String sqlField = "";
		for (int n = lists.size() - 1; n >= 0; n--) {
			EntityField field = lists.get(n);
			Object objValue = sqlParameterSource.getValue(field.getAttribueName());
			if (objValue != null) {
				if (field.getType() != String.class) {
					sqlField = field.getColumnName() + "=" + objValue;
				} else {
					sqlField = field.getColumnName() + "=" + "'" + escapeSql(objValue) + "'";
				}
				updateSqlColumns += sqlField + " and ";
			}
		}
		updateSqlColumns += " 1=1";
		return updateSqlColumns;
	}

	/**
	 * entityClass must carry Table, because the annotation is used without a null check. whereCond
	 * is inserted verbatim after " where " and is skipped only when it is null or empty.
	 */
	public String selectEntityCount(Class<? extends IEntity> entityClass, String whereCond) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("select");
		Table atable = (Table) entityClass.getAnnotation(Table.class);
		String tableName = atable.name();
		sql.append(" count(1) as count");
		sql.append(" from " + tableName);
		if (!StringUtils.isEmpty(whereCond)) {
			sql.append(" where " + whereCond);
		}
		return sql.toString();
	}

	public String selectData(Class<? extends IEntity> entityClass, String whereCond, String orderCond,
			Integer pageNum, Integer pageSize) throws Exception {
		// Without both paging arguments the query starts at row 0 and is capped at
		// AppConstant.PAGE_MAX_SIZE rows. pageNum is zero-based: pageNum 2 with pageSize 20 gives
		// "limit 40, 20".
		int offset = 0;
		int size = AppConstant.PAGE_MAX_SIZE;
		if (pageNum != null && pageSize != null) {
			offset = pageNum * pageSize;
			size = pageSize;
		}
		StringBuffer sql = new StringBuffer();
		sql.append("select");
		Table atable = (Table) entityClass.getAnnotation(Table.class);
		// A class without Table yields an empty string before any meta lookup.
		if (atable == null) {
			return "";
		}
		String tableName = atable.name(); // 表名
		// A fresh set is built per call; checkArgument throws IllegalArgumentException when the
		// class yields no meta pair.
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entityClass);
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entityClass);
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entityClass);
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;
		List<EntityField> lists = entityMeta.getQuery();
		String selectsql = getSelectSql(lists);
		sql.append(selectsql);
		sql.append(" from " + tableName);
		// The filter and order strings are inserted verbatim, and the limit clause is always
		// appended.
		if (!StringUtils.isEmpty(whereCond)) {
			sql.append(" where " + whereCond);
		}
		if (!StringUtils.isEmpty(orderCond)) {
			sql.append(" order by " + orderCond);
		}
		sql.append(" limit " + offset + ", " + size);
		return sql.toString();
	}

	/**
	 * Selects the meta's query columns, filtered and ordered by a Wheres. Paging is added only
	 * when both pageNum and pageSize are given.
	 */
	public String selectWhereData(Class<? extends IEntity> entityClass, Wheres where, Integer pageNum, Integer pageSize)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("select");
		Table atable = (Table) entityClass.getAnnotation(Table.class);
		if (atable == null) {
			return "";
		}
		String tableName = atable.name();
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entityClass);
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entityClass);
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entityClass);
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;
		List<EntityField> lists = entityMeta.getQuery();
		String selectsql = getSelectSql(lists);
		sql.append(selectsql);
		sql.append(" from " + tableName);

		// Both Wheres results are appended directly after the table name with no added space, so
		// any keywords and spacing come from Wheres itself. They are validated against the same
		// query field list that feeds the select columns.
		String wheresql = where.validateWhere(lists);
		String ordersql = where.validateOrder(lists);
		sql.append(wheresql).append(ordersql);
		// 如果页码不为空，加上分页
		if ((pageNum != null) && (pageSize != null)) {
			int offset = 0;
			int size = pageSize;
			offset = pageNum * pageSize;
			size = pageSize;
			sql.append(" limit " + offset + ", " + size);
		}
		return sql.toString();
	}

	/**
	 * The fields text replaces the generated column list verbatim. groupBy and orderBy are
	 * appended after a single space, so they must carry their own "group by" or "order by"
	 * keywords. The clauses follow SQL order: where, group, order, limit.
	 */
	public String selectWithGroupByWhereData(Class<? extends IEntity> entityClass, Wheres where, String orderBy,
			String fields, String groupBy, Integer pageNum, Integer pageSize) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("select");
		Table atable = (Table) entityClass.getAnnotation(Table.class);
		if (atable == null) {
			return "";
		}
		String tableName = atable.name(); // 表名
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entityClass);
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entityClass);
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entityClass);
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;
		List<EntityField> lists = entityMeta.getQuery();
		sql.append(" " + fields);
		sql.append(" from " + tableName);
		String wheresql = where.validateWhere(lists);
		sql.append(wheresql);
		if (StringUtils.isNotEmpty(groupBy)) {
			sql.append(" " + groupBy);
		}
		String ordersql = where.validateOrder(lists);
		// Ordering from Wheres wins; the orderBy string is used only when Wheres yields no
		// ordering text.
		if (StringUtils.isNotEmpty(ordersql)) {
			sql.append(ordersql);
		} else if (StringUtils.isNotEmpty(orderBy)) {
			sql.append(" " + orderBy);
		}

		// 如果页码不为空，加上分页
		if ((pageNum != null) && (pageSize != null)) {
			int offset = 0;
			int size = pageSize;
			offset = pageNum * pageSize;
			size = pageSize;
			sql.append(" limit " + offset + ", " + size);
		}
		return sql.toString();
	}

	/**
	 * Builds an update statement that sets only the update fields with non-null values and matches
	 * the row by id. The id column is qualified with the table name. The id is concatenated raw,
	 * so a null id renders as the text null.
	 */
	public String updateData(IEntity entity) throws Exception {
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entity.getClass());
		Table atable = (Table) entity.getClass().getAnnotation(Table.class);
		if (atable == null) {
			return "";
		}
		String tableName = atable.name();
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entity.getClass());
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entity.getClass());
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;
		String idColumnName = tableName + "." + entityMeta.getIdField().getColumnName();
		Long idValue = entity.getId();
		// The parameter source exposes entity values by attribute name, which is how getUpdateSql
		// looks each field up.
		SqlParameterSource sqlParameterSource = helper.toSource(entity);
		String updateSqlColumns = "";
		List<EntityField> lists = entityMeta.getUpdate();
		updateSqlColumns = getUpdateSql(lists, sqlParameterSource);
		// 拼动态sql
		String sql = "update " + tableName + " set " + updateSqlColumns + "  where " + idColumnName + " =" + idValue;
		return sql;
	}

	/**
	 * Builds one insert row from the meta's insert fields, walked in forward order, unlike the
	 * select and update helpers. Null values become the literal null so the value count always
	 * equals the column count. Values are positional, so their order must match the column list
	 * that getInsertSqlColumns returns.
	 */
	public String save(IEntity entity) throws Exception {
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entity.getClass());
		Table atable = (Table) entity.getClass().getAnnotation(Table.class);
		if (atable == null) {
			return "";
		}
		String tableName = atable.name();
		Preconditions.checkNotNull(entity, "entity");
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entity.getClass());
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entity.getClass());
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;
		SqlParameterSource sqlParameterSource = helper.toSource(entity);

		String SqlColumnsValues = "";
		String sqlField = "";
		List<EntityField> lists = entityMeta.getInsert();
		for (int n = 0; n < lists.size(); n++) {
			EntityField field = lists.get(n);
			Object objValue = sqlParameterSource.getValue(field.getAttribueName());
			if (objValue != null) {
				if (field.getType() != String.class) {
					sqlField = "" + objValue;
				} else {
					sqlField = "'" + escapeSql(objValue) + "'";
				}
			} else {
				sqlField = "null";
			}
			// The separator is skipped after the last value, so three fields give "v1, v2, v3".
			if (n < lists.size() - 1) {
				sqlField += ", ";
			}
			SqlColumnsValues += sqlField;
		}
		String sql = "insert into " + tableName + " (" + entityMeta.getInsertSqlColumns() + ") values ("
				+ SqlColumnsValues + ")";
		return sql;
	}

	/**
	 * Builds one multi-row insert from the list stored under the "list" key. An empty list returns
	 * "", and a missing key makes size() throw NullPointerException. The table, meta and insert
	 * field list come from the first element and are applied to every row.
	 */
	public String savelist(Map<String, List<IEntity>> map) throws Exception {
		List<IEntity> entityList = map.get("list");
		if (entityList.size() < 1) {
			return "";
		}
		// list 中的参数应该都一样，所以随机选取第一个就可以
		IEntity entity = entityList.get(0);

		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entity.getClass());
		Table atable = (Table) entity.getClass().getAnnotation(Table.class);
		if (atable == null) {
			return "";
		}
		String tableName = atable.name();
		Preconditions.checkNotNull(entity, "entity");
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entity.getClass());
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entity.getClass());
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;

		String sqlField = "";
		List<EntityField> lists = entityMeta.getInsert();
		String sql = "insert into " + tableName + " (" + entityMeta.getInsertSqlColumns() + ") values";
		StringBuffer valueSql = new StringBuffer();
		int index = 0;
		// Each entity becomes one parenthesised row; index counts rows rendered so far so the ", "
		// separator is left off after the last, giving "(a, b), (c, d)".
		for (IEntity value : entityList) {
			String SqlColumnsValues = "";
			for (int n = 0; n < lists.size(); n++) {
				EntityField field = lists.get(n);
				SqlParameterSource sqlParameterSource = helper.toSource(value);
				Object objValue = sqlParameterSource.getValue(field.getAttribueName());
				if (objValue == null) {
					sqlField = "null";
				} else if (field.getType() != String.class) {
					sqlField = "" + objValue;
				} else {
					sqlField = "'" + escapeSql(objValue) + "'";
				}

				if (n < lists.size() - 1) {
					sqlField += ", ";
				}
				SqlColumnsValues += sqlField;
			}
			valueSql.append("(" + SqlColumnsValues + ")");
			index++;
			if (index < entityList.size()) {
				valueSql.append(", ");
			}
		}
		sql = sql + valueSql.toString();
		return sql;
	}

	/**
	 * Selects one row by id with the query columns aliased by attribute name. The Table check runs
	 * before the id check, so a class without Table returns "" even for id 0.
	 */
	public String get(Class<? extends IEntity> entityClass, long id) throws Exception {
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entityClass);
		Table atable = (Table) entityClass.getAnnotation(Table.class);
		if (atable == null) {
			return "";
		}
		String tableName = atable.name();
		StringBuffer sql = new StringBuffer();
		// Only positive ids pass; zero or negative throws IllegalArgumentException.
		Preconditions.checkArgument(id > 0L, "The id must be > 0");
		
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entityClass);
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entityClass);
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;

		String idColumnName = entityMeta.getIdField().getColumnName();
		sql.append("select ");
		List<EntityField> lists = entityMeta.getQuery();
		String selectsql = getSelectSql(lists);
		sql.append(selectsql);
		sql.append(" from " + tableName);
		sql.append(" where " + idColumnName + "=" + id);
		return sql.toString();
	}

	/**
	 * With an id set, deletes by id alone. Otherwise the condition comes from every non-null query
	 * field, as getWhereSql builds it. The class must carry Table, as the annotation is used
	 * without a null check.
	 */
	public String delete(IEntity entity) {
		Table atable = (Table) entity.getClass().getAnnotation(Table.class);
		String tableName = atable.name();
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entity.getClass());
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entity.getClass());
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entity.getClass());
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;
		String idColumnName = entityMeta.getIdField().getColumnName();
		String colname = entityMeta.getIdField().getAttribueName();
		SqlParameterSource sqlParameterSource = helper.toSource(entity);
		List<EntityField> lists = entityMeta.getQuery();
		String conditiong = "";
		if (entity.getId() == null) {
			conditiong = getWhereSql(lists, sqlParameterSource);
			// A result of exactly " 1=1" means no field was set; this is rejected so the statement
			// can never match the whole table.
			Preconditions.checkArgument(!" 1=1".equals(conditiong), "No condition to delete the Entity " + entity.getClass());
		} else {
			conditiong = idColumnName + "=" + entity.getId();
		}
		String sql = "delete from " + tableName + " where " + conditiong;
		return sql;
	}

	/**
	 * The Wheres text is appended directly after the table name, so it alone decides which rows
	 * the delete matches.
	 */
	public String deleteWhere(Class<? extends IEntity> entityClass, Wheres where) {
		Table atable = (Table) entityClass.getAnnotation(Table.class);
		String tableName = atable.name();
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entityClass);
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entityClass);
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entityClass);
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;
		String idColumnName = entityMeta.getIdField().getColumnName();
		String colname = entityMeta.getIdField().getAttribueName();
		List<EntityField> lists = entityMeta.getQuery();
		String wheresql = where.validateWhere(lists);
		String sql = "delete from " + tableName + wheresql;
		return sql;
	}

	/**
	 * Query-by-example: the entity's non-null query fields become the filter, followed by the
	 * optional order and limit. pageNum 1 with pageSize 10 and order "id" gives "... where
	 * user_code='a' and  1=1 order by id LIMIT 10 , 10".
	 */
	public String find(IEntity entity, String orderCond, Integer pageNum, Integer pageSize) {
		Integer from = null;
		Integer max = null;
		// from and max are set together, and only when both paging arguments are present; with
		// neither, no LIMIT is added.
		if (pageNum != null && pageSize != null) {
			from = pageNum * pageSize;
			max = pageSize;
		}
		Table atable = (Table) entity.getClass().getAnnotation(Table.class);
		String tableName = atable.name();
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entity.getClass());

		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entity.getClass());
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entity.getClass());
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;

		SqlParameterSource sqlParameterSource = helper.toSource(entity);
		List<EntityField> lists = entityMeta.getQuery();

		String conditiong = getWhereSql(lists, sqlParameterSource);
		if (orderCond != null) {
			conditiong += " order by " + orderCond;
		}
		int nmax = -1;
		if (max != null) {
			nmax = max;
		}
		if (from != null) {
			conditiong += " LIMIT " + from;
			conditiong += " , " + nmax;
		} else if (max != null) {
			conditiong += " LIMIT " + max;
		}

		String selectSql = getSelectSql(lists);
		String sql = "select " + selectSql + " from " + tableName + " where " + conditiong;
		return sql;
	}

	/**
	 * Counts rows matching the entity's non-null query fields, with the same condition that find
	 * builds. With no fields set, the condition is " 1=1" and every row is counted.
	 */
	public String selectCount(IEntity entity) {
		Table atable = (Table) entity.getClass().getAnnotation(Table.class);
		String tableName = atable.name();
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entity.getClass());

		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entity.getClass());
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entity.getClass());
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;

		SqlParameterSource sqlParameterSource = helper.toSource(entity);
		List<EntityField> lists = entityMeta.getQuery();

		String conditiong = getWhereSql(lists, sqlParameterSource);
		String sql = "select count(1) as count from " + tableName + " where " + conditiong;
		return sql;
	}

	/**
	 * Runs the Wheres filter as an inner "select 1" and counts that inner result's rows through
	 * the derived table aliased a.
	 */
	public String selectWhereCount(Class<? extends IEntity> entityClass, Wheres where) {
		Table atable = (Table) entityClass.getAnnotation(Table.class);
		String tableName = atable.name();
		EntityMetaSet entityMetaSet = new EntityMetaSet();
		entityMetaSet.add(entityClass);
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(entityClass);
		Preconditions.checkArgument(metaPair != null, "Can't find the meta for the Entity " + entityClass);
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;

		List<EntityField> lists = entityMeta.getQuery();
		String wheresql = where.validateWhere(lists);
		String sql = "select count(1) as count from (select 1 from " + tableName + wheresql + ") a";
		return sql;
	}

	/**
	 * Sample driver: prints the count SQL for a like filter on userCode, or-combined with a group
	 * of orLike conditions. search is a non-empty literal, so the or branch always runs.
	 */
	public static void main(String[] args) {
		Class clazz = OrgUser4TelephoneEntity.class;
		String userCode = "userCode";
		String surname = "surname";
		String sex = "1";
		String nickName = "nickName";
		String telephone = "telephone";
		String province = "province";
		String city = "city";
		String country = "country";

		String search = "search";
		Integer currPage = 0;

		Wheres where = Wheres.where().like("userCode", userCode);
		if (StringUtils.isNotEmpty(search)) {
			Wheres or = Wheres.where().orLike("userCode", userCode).orLike("surname", surname)
					.orLike("telephone", telephone); 
			where = where.or(or);
		}
		SqlMapProvider provider = new SqlMapProvider();
		String s = provider.selectWhereCount(clazz, where);
		System.out.println(s);
	}
}
