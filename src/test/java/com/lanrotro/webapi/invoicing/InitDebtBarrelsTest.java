/*
 * Drives the opening-debt-barrel routes for both directions. Type 0 (the default) holds rows keyed
 * by customer and a shop, and type 1 holds rows keyed by supplier and an organisation. Saving
 * checks that the party id in the query string matches the body. The tests cover creating, listing
 * with filters and paging, updating by id and changing nstatus, then the refusals, which all
 * answer -1.
 */
package com.lanrotro.webapi.invoicing;

import static com.lanrotro.webapi.invoicing.Invoicing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;

import org.junit.jupiter.api.Test;

/** The barrels customers owed the shop, and the shop owed its suppliers, when it started (type 0 / 1). */
class InitDebtBarrelsTest {
	/**
	 * This is the route prefix shared by save, findlist and state.
	 */
	static final String D = "invoicing/debtbarrels/";

	/**
	 * The product name is always "pail" and the count is set last, so these two keys override any
	 * the pairs supply.
	 */
	static JSONObject debt(long product, int count, Object... pairs) {
		return obj(pairs).fluentPut("productId", product).fluentPut("productName", "pail").fluentPut("count", count);
	}

	@Test
	void customerAndSupplierDebts() throws Exception {
		long shop = shop(), p = product(uniq("pail"));
		// The customerId in the query repeats the body's. A mismatch is refused (see refusals),
		// and a new row starts with nstatus 1.
		JSONObject first = data(D + "save?customerId=501", debt(p, 3, "shopId", shop, "customerId", 501, "customerType", 2));
		assertEquals(1, first.getIntValue("nstatus"));
		data(D + "save?customerId=502", debt(p, 2, "shopId", shop, "customerId", 502, "customerType", UserTypeEnum.weixin.getIndex()));
		// A supplier debt names its owner with orgId/orgType instead of shopId and is keyed by
		// supplyId in both the query and the body.
		long supply = data(D + "save?supplyId=9", debt(p, 9, "orgId", shop, "orgType", SHOP, "supplyId", 9)).getLongValue("id");

		JSONArray customers = list(D + "findlist", at(shop));
		assertEquals(2, customers.size());
		assertEquals(3, byId(customers, first.getLongValue("id")).getIntValue("count"));
		assertEquals(1, list(D + "findlist", at(shop, "customerId", 502)).size());
		// With a page size of 1 the response's count is still 2, the total number of matching
		// rows.
		assertEquals(2, expect(0, D + "findlist", at(shop, "pageNum", 0, "pageSize", 1)).getLongValue("count"), "all rows, not the page's");
		JSONArray suppliers = list(D + "findlist?type=1", at(shop));
		assertEquals(1, suppliers.size());
		assertEquals(9L, byId(suppliers, supply).getLongValue("supplyId"));

		// an id in the body updates the row
		data(D + "save?customerId=501", debt(p, 7, "id", first.getLongValue("id"), "customerId", 501, "customerType", 2));
		assertEquals(7, byId(list(D + "findlist", at(shop)), first.getLongValue("id")).getIntValue("count"));

		// The state route answers the row with its new nstatus, and type picks which kind of row
		// it changes.
		assertEquals(0, data(D + "state?type=0", obj("id", first.getLongValue("id"), "nstatus", 0)).getIntValue("nstatus"));
		data(D + "state?type=1", obj("id", supply, "nstatus", 0));
		assertEquals(0, byId(list(D + "findlist?type=1", at(shop)), supply).getIntValue("nstatus"));
	}

	@Test
	void refusals() throws Exception {
		long shop = shop(), p = product(uniq("pail"));
		// Here the query says 501 and the body says 502.
		expect(-1, D + "save?customerId=501", debt(p, 3, "shopId", shop, "customerId", 502, "customerType", 2));
		// A count of 0 is refused, as is a missing customerType, an empty productName, or a
		// supplyId that differs from the query.
		expect(-1, D + "save?customerId=501", debt(p, 0, "shopId", shop, "customerId", 501, "customerType", 2));
		expect(-1, D + "save?customerId=501", debt(p, 3, "shopId", shop, "customerId", 501));
		expect(-1, D + "save?supplyId=9", debt(p, 3, "shopId", shop, "supplyId", 9).fluentPut("productName", ""));
		expect(-1, D + "save?supplyId=9", debt(p, 3, "shopId", shop, "supplyId", 8));
		// None of the refused saves left a row behind, in either list.
		assertEquals(0, list(D + "findlist", at(shop)).size());
		assertEquals(0, list(D + "findlist?type=1", at(shop)).size());

		// An unknown id answers -1 with the message quoted here.
		assertEquals("初始话欠桶 数据错误", expect(-1, D + "state?type=0", obj("id", MISSING, "nstatus", 0)).getString("msg"));
		expect(-1, D + "state?type=1", obj("id", MISSING, "nstatus", 0));
		// Listing with orgType 1 for the shop's id is refused.
		expect(-1, D + "findlist", obj("orgId", shop, "orgType", 1));
	}
}
