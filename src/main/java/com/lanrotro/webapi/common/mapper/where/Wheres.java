/*
 * Fluent builder for where, group by and order by clauses, rendered against an entity's field
 * list. Each call appends either to groups (OR groups that are joined with AND) or to orders.
 * validateWhere and validateOrder later map every key to a column, drop unknown keys and produce
 * the SQL text. Nested builders added with or are rendered recursively with the same field list.
 */
package com.lanrotro.webapi.common.mapper.where;

import com.my.dal.orm.EntityField;
import com.lanrotro.webapi.common.mapper.order.OrderAsc;
import com.lanrotro.webapi.common.mapper.order.OrderDesc;
import com.lanrotro.webapi.common.mapper.order.Orderby;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询条件构造器。
 * 普通条件各自成组，orEqual/orLike 并入当前组（组内 or），or(Wheres) 把子条件作为一组；组之间 and。
 * 值为 null 的条件忽略；key 只接受实体的属性名或列名，其它的丢弃并记录告警。
 */
public class Wheres {
	private static final Logger logger = LoggerFactory.getLogger(Wheres.class);

	/** 每组的成员为 BaseWh 或 Wheres */
	private final List<List<Object>> groups = new ArrayList<>();
	private final List<Orderby> orders = new ArrayList<>();
	private String groupBy;

	public static Wheres where() {
		return new Wheres();
	}

	/**
	 * An or-condition joins the last group, or opens its own group when it is the first call. E.g.
	 * equal(a,1).orEqual(b,2).like(c,"x") renders as (a = 1 or b = 2) and c like '%x%'.
	 */
	private Wheres add(BaseWh wh) {
		if (wh.isOr() && !groups.isEmpty()) {
			groups.get(groups.size() - 1).add(wh);
		} else {
			List<Object> group = new ArrayList<>();
			group.add(wh);
			groups.add(group);
		}
		return this;
	}

	public Wheres equal(String key, Object value) {
		return add(new WhEqual(key, value));
	}

	public Wheres notEqual(String key, Object value) {
		return add(new WhNotEqual(key, value));
	}

	public Wheres gt(String key, Object value) {
		return add(new WhGt(key, value));
	}

	public Wheres lt(String key, Object value) {
		return add(new WhLt(key, value));
	}

	public Wheres like(String key, Object value) {
		return add(new WhLike(key, value));
	}

	public Wheres notNull(String key) {
		return add(new WhNotNull(key));
	}

	public Wheres in(String key, List<Object> values) {
		return add(new WhIn(key, values));
	}

	public Wheres orEqual(String key, Object value) {
		return add(new WhOrEqual(key, value));
	}

	public Wheres orLike(String key, Object value) {
		return add(new WhOrLike(key, value));
	}

	/**
	 * The sub-builder becomes one group that is ANDed with the rest. Inside it, parts are joined
	 * with and, unless its own orEqual/orLike calls add or. Only its conditions are used; its
	 * orders and groupBy are ignored.
	 */
	public Wheres or(Wheres sub) {
		List<Object> group = new ArrayList<>();
		group.add(sub);
		groups.add(group);
		return this;
	}

	public Wheres orderDesc(String key) {
		orders.add(new OrderDesc(key));
		return this;
	}

	public Wheres orderAsc(String key) {
		orders.add(new OrderAsc(key));
		return this;
	}

	/** 原样写入的列，如 "org_id,org_type" */
	public Wheres groupBy(String cols) {
		// Unlike condition and order keys, these columns are not matched against the entity
		// fields.
		this.groupBy = cols;
		return this;
	}

	/** "" 或 " where ... [group by ...]" */
	public String validateWhere(List<EntityField> fields) {
		// Group by is appended even when no condition survives, giving " group by x" with no
		// where.
		String cond = conditions(fields);
		StringBuilder sql = new StringBuilder();
		if (!cond.isEmpty()) {
			sql.append(" where ").append(cond);
		}
		if (groupBy != null && !groupBy.isEmpty()) {
			sql.append(" group by ").append(groupBy);
		}
		return sql.toString();
	}

	/** "" 或 " order by col desc, col asc" */
	public String validateOrder(List<EntityField> fields) {
		List<String> parts = new ArrayList<>();
		for (Orderby order : orders) {
			String column = column(order.getKey(), fields);
			if (column != null) {
				parts.add(column + " " + order.getDirection());
			}
		}
		// Keys that match no field are dropped. If none remain, the result is empty rather than a
		// bare " order by".
		return parts.isEmpty() ? "" : " order by " + String.join(", ", parts);
	}

	private String conditions(List<EntityField> fields) {
		return String.join(" and ", andParts(fields));
	}

	private List<String> andParts(List<EntityField> fields) {
		List<String> ands = new ArrayList<>();
		for (List<Object> group : groups) {
			List<String> ors = new ArrayList<>();
			for (Object member : group) {
				String sql = null;
				if (member instanceof Wheres) {
					List<String> sub = ((Wheres) member).andParts(fields);
					// A nested builder with several surviving parts is put in parentheses, so its
					// ands bind before the enclosing or. One part gets no parentheses, and with no
					// parts the member is skipped.
					sql = sub.isEmpty() ? null : sub.size() == 1 ? sub.get(0) : "(" + String.join(" and ", sub) + ")";
				} else if (!((BaseWh) member).isEmpty()) {
					BaseWh wh = (BaseWh) member;
					String column = column(wh.getKey(), fields);
					sql = column == null ? null : wh.toSql(column);
				}
				if (sql != null) {
					ors.add(sql);
				}
			}
			// A group whose members all dropped out adds nothing, so no dangling and or empty
			// parentheses appear.
			if (ors.size() == 1) {
				ands.add(ors.get(0));
			} else if (ors.size() > 1) {
				ands.add("(" + String.join(" or ", ors) + ")");
			}
		}
		return ands;
	}

	/**
	 * An exact attribute-name match wins first; only then are attribute and column names compared
	 * ignoring case. E.g. with orgId mapped to org_id, both "orgId" and "ORG_ID" give org_id,
	 * while "org" gives null plus a warning.
	 */
	private static String column(String key, List<EntityField> fields) {
		for (EntityField f : fields) {
			if (f.getAttribueName().equals(key)) {
				return f.getColumnName();
			}
		}
		for (EntityField f : fields) {
			if (f.getAttribueName().equalsIgnoreCase(key) || f.getColumnName().equalsIgnoreCase(key)) {
				return f.getColumnName();
			}
		}
		logger.warn("unknown field '{}' left out of the query", key);
		return null;
	}
}
