/*
 * Drives the supplier routes as the seeded admin, each test in a new shop so list sizes count only
 * its own suppliers. The first test saves two suppliers, lists and filters them, updates one by id
 * and soft-deletes the other. The second checks each refusal code and that only the one valid save
 * stayed in the shop.
 */
package com.lanrotro.webapi.invoicing;

import static com.lanrotro.webapi.invoicing.Invoicing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** A shop's suppliers. */
class SupplierTest {
	static final String S = "invoicing/supplier/";

	static JSONObject supplier(long shop, String name) {
		// A supplier body always has contact "Li" and a fixed telephone; only the shop and name
		// vary.
		return at(shop, "name", name, "userName", "Li", "userTelephone", "13800000001");
	}

	@Test
	void saveListUpdateAndSoftDelete() throws Exception {
		long shop = shop();
		long a = data(S + "save", supplier(shop, "water co")).getLongValue("id");
		// A quote in the name is saved like any other character.
		long b = data(S + "save", supplier(shop, "O'Neil barrels")).getLongValue("id");
		JSONArray all = list(S + "findlist", at(shop));
		assertEquals(2, all.size());
		assertEquals("Li", byId(all, b).getString("userName"));
		// The name filter "water" matches "water co" but not "O'Neil barrels", so it matches part
		// of a name.
		assertEquals(1, list(S + "findlist", at(shop, "name", "water")).size());

		// an update changes the contact, never the name; quotes in text are stored as given
		data(S + "save", at(shop, "id", b, "name", "renamed", "userName", "O'Wang", "userTelephone", "139"));
		JSONObject updated = byId(list(S + "findlist", at(shop)), b);
		assertEquals("O'Wang", updated.getString("userName"));
		// The stored name is still the first one, although the update sent "renamed".
		assertEquals("O'Neil barrels", updated.getString("name"));

		softDelete(S, shop, a);
	}

	@Test
	void refusals() throws Exception {
		long shop = shop();
		data(S + "save", supplier(shop, "water co"));
		// The same name again in one shop is refused with code -100 and this message.
		assertEquals("供货商名称重复", expect(-100, S + "save", supplier(shop, "water co")).getString("msg"));
		// The same name is accepted in another, new shop, so names must differ only within a shop.
		data(S + "save", supplier(shop(), "water co"));
		expect(-1, S + "save", supplier(shop, "").fluentPut("name", ""));
		expect(-1, S + "save", supplier(shop, "no phone").fluentPut("userTelephone", null));
		expect(-1, S + "save", supplier(shop, "corp").fluentPut("orgType", 1));
		// An update of an id no row has answers -30.
		expect(-30, S + "save", at(shop, "id", MISSING, "userName", "x"));
		// The shop still has only the first supplier; the one saved at the other shop is not in
		// its list.
		assertEquals(1, list(S + "findlist", at(shop)).size());
		listAndDeleteRefusals(S, shop);
	}
}
