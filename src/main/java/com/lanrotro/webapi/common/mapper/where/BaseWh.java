/*
 * One query condition; its subclass decides which SQL operator toSql emits. Wheres calls isEmpty
 * to skip a condition, isOr to group it, and toSql to render it against a column it has already
 * matched. Values are written into the SQL text as literals through sqlValue and escape.
 */
package com.lanrotro.webapi.common.mapper.where;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 查询条件：key 为实体属性名或列名，value 为值（直接写入 SQL，字符串做转义）。
 */
public abstract class BaseWh {
	private final String key;
	private final Object value;

	protected BaseWh(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}


	public boolean isOr() {
		return this instanceof WhOrEqual || this instanceof WhOrLike;
	}

	/** 值为空（或 like 的值为空串）时条件不生效。 */
	public boolean isEmpty() {
		if (value == null) {
			return true;
		}
		boolean like = this instanceof WhLike || this instanceof WhOrLike || this instanceof WhLikeLeft
				|| this instanceof WhLikeRight;
		// A null value skips every kind of condition. An empty string skips only the like kinds,
		// so equal("name", "") still emits name = ''.
		return like && value.toString().isEmpty();
	}

	/** 生成该条件的 SQL，column 为校验过的列名。 */
	public String toSql(String column) {
		if (this instanceof WhEqual || this instanceof WhOrEqual) {
			return column + " = " + sqlValue(value);
		} else if (this instanceof WhNotEqual) {
			return column + " <> " + sqlValue(value);
		} else if (this instanceof WhGt) {
			return column + " > " + sqlValue(value);
		} else if (this instanceof WhLt) {
			return column + " < " + sqlValue(value);
		} else if (this instanceof WhLike || this instanceof WhOrLike) {
			return column + " like '%" + escape(value.toString()) + "%'";
		} else if (this instanceof WhLikeLeft) {
			return column + " like '%" + escape(value.toString()) + "'";
		} else if (this instanceof WhLikeRight) {
			return column + " like '" + escape(value.toString()) + "%'";
		} else if (this instanceof WhNotNull) {
			return column + " is not null";
		} else if (this instanceof WhIn) {
			List<?> values = (List<?>) value;
			if (values.isEmpty()) {
				// An empty in-list yields an always-false condition, because "col in ()" is not
				// valid SQL.
				return "1 = 0";
			}
			return column + " in (" + values.stream().map(BaseWh::sqlValue).collect(Collectors.joining(", ")) + ")";
		}
		throw new IllegalStateException("unknown condition " + getClass());
	}

	static String sqlValue(Object v) {
		if (v instanceof Number) {
			return v.toString();
		}
		if (v instanceof Boolean) {
			// Booleans become 1 and 0. Anything else is quoted after escaping, e.g. O'Brien
			// becomes 'O\'Brien'.
			return (Boolean) v ? "1" : "0";
		}
		return "'" + escape(String.valueOf(v)) + "'";
	}

	static String escape(String s) {
		// Backslashes are doubled first, so the backslashes added in front of quotes are not
		// doubled again; e.g. a\'b becomes a\\\'b.
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}
}
