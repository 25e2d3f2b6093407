/*
 * Exercises the goods-code segment routes for a company made by corp(): single save, bulk save,
 * listing, update by id and soft delete. It also checks refusals for missing fields, the wrong org
 * type, an unknown code, and a company the admin is not bound to. That company's row is seeded
 * straight into the center database.
 */
package com.lanrotro.webapi.catalogue;

import static com.lanrotro.webapi.catalogue.Catalogue.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;

/** Goods-code segments. */
class GoodsCodeTest {

	@Test
	void savesListsAndSoftDeletesCodeSegments() throws Exception {
		long corp = corp();
		String tag = uniq("gc");
		ok("goodscode/save", obj("corpId", corp, "code", tag + "-1"));
		// savelist takes a bare JSON array, and a failcount of 0 means both segments were saved.
		assertEquals(0, ok("goodscode/savelist", new Object[] { obj("corpId", corp, "code", tag + "-2"),
				obj("corpId", corp, "code", tag + "-3") }).getJSONObject("data").getIntValue("failcount"));
		JSONArray codes = list("goodscode/findlist", org(corp, 1));
		assertEquals(3, codes.size());
		// Saving again with the listed id updates that segment instead of adding a fourth.
		ok("goodscode/save", obj("id", find(codes, "code", tag + "-1").getLong("id"), "corpId", corp, "code", tag + "-1"));

		// Delete answers nstate -1. The plain list then drops that segment, and only a list
		// filtered on nstate -1 shows it.
		assertEquals(-1, ok("goodscode/delete", obj("corpId", corp, "code", tag + "-2")).getJSONObject("data").getIntValue("nstate"));
		assertEquals(2, list("goodscode/findlist", org(corp, 1)).size());
		assertEquals(tag + "-2", list("goodscode/findlist", org(corp, 1, "nstate", -1))
				.getJSONObject(0).getString("code"));
	}

	@Test
	void refusesBadInput() throws Exception {
		long corp = corp();
		// orgType 2 is refused for code segments.
		expect(-1, "goodscode/findlist", org(corp, 2));
		expect(-1, "goodscode/save", obj("corpId", corp));
		expect(-1, "goodscode/delete", obj("corpId", corp));
		// A code this company never saved is refused with -10.
		expect(-10, "goodscode/delete", obj("corpId", corp, "code", uniq("gc")));
		// another company's code segments
		String code = uniq("gc");
		// A nanoTime id that is never bound to the admin. The row below is inserted by SQL because
		// no route accepts this company.
		long other = System.nanoTime();
		sql("center", "INSERT INTO t_goods_code_info (code, corp_id, nstate) VALUES ('" + code + "', " + other + ", 0)");
		expect(-1, "goodscode/findlist", org(other, 1));
		expect(-1, "goodscode/save", obj("corpId", other, "code", code));
		expect(-1, "goodscode/savelist", new Object[] { obj("corpId", other, "code", uniq("gc")) });
		expect(-1, "goodscode/delete", obj("corpId", other, "code", code));
	}
}
