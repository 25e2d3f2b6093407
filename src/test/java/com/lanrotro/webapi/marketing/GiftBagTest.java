/*
 * Covers the gift-bag routes as the seeded admin, whose organisation is company 0. Saving ignores
 * any organisation in the body. A bag saved without nstate is stored but does not appear in the
 * list. Saving refuses duplicate or empty names and calls without a token.
 */
package com.lanrotro.webapi.marketing;

import static com.lanrotro.webapi.marketing.Marketing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;

/** Gift bags (of the caller's organisation: the seeded admin's is company 0). */
class GiftBagTest {

	/**
	 * Filtering by the per-test tag keeps bags left by other runs out of the counts.
	 */
	static JSONArray bags(String tag) throws Exception {
		return list("giftbag/findlist", org(0, CORP, "name", tag));
	}

	@Test
	void savesListsUpdatesAndDeletesGiftBags() throws Exception {
		String tag = uniq("");
		// the body's organisation gives way to the caller's
		long a = saved("giftbag/save", org(MISSING, SHOP, "name", "gbA" + tag, "nstate", 0));
		long b = saved("giftbag/save", obj("name", "gbB" + tag, "nstate", 0));
		// This bag has no nstate, and the list of 2 below shows it is not among the listed bags.
		saved("giftbag/save", obj("name", "gbNoState" + tag));
		JSONArray list = bags(tag);
		assertEquals(2, list.size());
		// The bag saved with the MISSING shop id is stored as company 0.
		assertEquals(0, find(list, "id", a).getLongValue("orgId"));
		assertEquals(CORP, find(list, "id", a).getIntValue("orgType"));

		ok("giftbag/save", obj("id", a, "name", "gbA2" + tag, "nstate", 0));
		assertEquals("gbA2" + tag, find(bags(tag), "id", a).getString("name"));

		// Delete answers the id it removed.
		assertEquals(b, ok("giftbag/delete", obj("id", b)).getJSONObject("data").getLongValue("id"));
		assertNull(find(bags(tag), "id", b));
	}

	@Test
	void refusesBadGiftBags() throws Exception {
		String name = uniq("gb");
		saved("giftbag/save", obj("name", name, "nstate", 0));
		// A repeated name answers -100, an empty name -10, and a delete with no id -11.
		expect(-100, "giftbag/save", obj("name", name));
		expect(-10, "giftbag/save", obj("name", ""));
		expect(-11, "giftbag/delete", obj());
		// Without a token the call answers -100000 before any validation.
		assertEquals(-100000L, call("giftbag/save", obj("name", uniq("gb")), false).getLongValue("code"));
	}
}
