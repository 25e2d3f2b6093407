/*
 * Pins the SQL text that Wheres renders for SmsMgrEntity's query fields: which conditions are
 * dropped, how or groups nest, how keys are matched, and how order clauses are joined.
 */
package com.lanrotro.webapi.common.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.my.dal.db.EntityMetaSet;
import com.my.dal.orm.EntityField;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.msg.sms.entity.SmsMgrEntity;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the generic queries rest on: what Wheres renders for SqlMapProvider. */
class WheresTest {
	/**
	 * The query fields of SmsMgrEntity, read once from its metadata, against which validateWhere
	 * and validateOrder check keys.
	 */
	static final List<EntityField> FIELDS;
	static {
		EntityMetaSet set = new EntityMetaSet();
		set.add(SmsMgrEntity.class);
		FIELDS = set.getMetaPair(SmsMgrEntity.class).first.getQuery();
	}

	@Test
	void nullValuesEmptyLikesAndUnknownKeysAreLeftOut() {
		Wheres where = Wheres.where().equal("shopId", null).like("time_month", "").equal("nosuch", 1)
				.equal("free_count", 3);
		// The null equal, the empty like and the unknown key nosuch are dropped, leaving
		// free_count, and when nothing is left the result is empty with no where.
		assertEquals(" where free_count = 3", where.validateWhere(FIELDS));
		assertEquals("", Wheres.where().equal("shopId", null).validateWhere(FIELDS));
	}

	@Test
	void orJoinsTheCurrentGroupAndOrWheresIsOneGroup() {
		Wheres where = Wheres.where().equal("shopId", 0).orEqual("shopId", 5).like("send_count", "o'k")
				.or(Wheres.where().orLike("time_month", "1").orLike("free_count", "2"));
		// orEqual joins shopId 5 with the equal before it into one parenthesised group, and the
		// quote in o'k is escaped with a backslash.
		assertEquals(" where (shopId = 0 or shopId = 5) and send_count like '%o\\'k%'"
				+ " and (time_month like '%1%' or free_count like '%2%')", where.validateWhere(FIELDS));
	}

	@Test
	void keysMatchAttributeOrColumnAndOrdersKeepTheirSequence() {
		Wheres where = Wheres.where().gt("SHOPID", 1L).lt("ID", 9).orderDesc("send_count").orderAsc("id")
				.orderDesc("nosuch");
		// SHOPID and ID match regardless of case and render as shopId and id, and the unknown
		// order key nosuch is dropped.
		assertEquals(" where shopId > 1 and id < 9", where.validateWhere(FIELDS));
		assertEquals(" order by send_count desc, id asc", where.validateOrder(FIELDS));
		assertEquals(where.validateWhere(FIELDS), where.validateWhere(FIELDS), "rendering leaves the Wheres as it was");
	}
}
