/*
 * Runs the product short-name routes against a shop (organisation type 2). It saves, lists,
 * updates and deletes short names, then checks the error code each refused request answers with.
 * The second test also plants a row directly in the eshop database, so that it belongs to an
 * organisation the caller has no hold on.
 */
package com.lanrotro.webapi.catalogue;

import static com.lanrotro.webapi.catalogue.Catalogue.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Product short names. */
class ProductShortNameTest {

	@Test
	void savesListsUpdatesAndDeletesShortNames() throws Exception {
		long corp = corp();
		long shop = shop(corp);
		String name = uniq("prod");
		long p = product(productBody(corp, name));
		long q = product(corp);
		// This is a second short name in the same shop, on another product, so that after the
		// later update and delete exactly one row is left to check.
		long sp = saved("product/short/save", org(shop, 2, "productId", p, "shortName", "小P"));
		long sq = saved("product/short/save", org(shop, 2, "productId", q, "shortName", "小Q"));
		// The listing carries the product's name and head image next to the short name, so the row
		// for sp is checked against the values the product was created with.
		JSONObject listed = find(list("product/short/findlist", org(shop, 2)), "id", sp);
		assertEquals(name, listed.getString("name"));
		assertEquals("a.png", listed.getString("headImage"));

		// A body with an id and no organisation updates that row in place.
		ok("product/short/save", obj("id", sp, "shortName", "小P2"));
		ok("product/short/delete", obj("id", sq));
		JSONArray names = list("product/short/findlist", org(shop, 2));
		assertEquals(1, names.size());
		assertEquals("小P2", names.getJSONObject(0).getString("shortName"));
	}

	@Test
	void refusesBadInput() throws Exception {
		long corp = corp();
		long shop = shop(corp);
		long p = product(corp);
		long id = saved("product/short/save", org(shop, 2, "productId", p, "shortName", "x"));
		// Saving again for a product that already has a short name in this shop answers -30.
		expect(-30, "product/short/save", org(shop, 2, "productId", p, "shortName", "y"));
		// An unknown product answers -20, and a body without shortName answers -10.
		expect(-20, "product/short/save", org(shop, 2, "productId", MISSING, "shortName", "y"));
		expect(-10, "product/short/save", org(shop, 2, "productId", p));
		// Listing for organisation type 1 answers -1, even for a company the caller just created.
		expect(-1, "product/short/findlist", org(corp, 1));
		ok("product/short/delete", obj("id", id));
		// Deleting a row that is already gone answers -1121.
		expect(-1121, "product/short/delete", obj("id", id));
		// another organisation's short name
		long other = Long.parseLong(sql("eshop", "INSERT INTO t_eshop_product_short_name (short_name, org_id, org_type, product_id, nstatus)"
				+ " VALUES ('z', " + System.nanoTime() + ", 2, " + p + ", 0)"));
		// The planted row's org_id comes from nanoTime, so no route-made organisation owns it:
		// updating it answers -30, and deleting it answers -1121 as for a missing row.
		expect(-30, "product/short/save", obj("id", other, "shortName", "mine"));
		long stranger = System.nanoTime();
		// An organisation id from nanoTime is one the caller was never bound to, so listing
		// answers -1 and saving answers -10.
		expect(-1, "product/short/findlist", org(stranger, 2));
		expect(-10, "product/short/save", org(stranger, 2, "productId", p, "shortName", "y"));
		expect(-1121, "product/short/delete", obj("id", other));
	}
}
