/*
 * Tests the shop products of a shop (orgType 2) under SP: saves with a nested price object,
 * listing, price updates, shelving and soft deletion. The refusals checked are duplicate names,
 * too many head images, a missing express way, and a delete while a ticket names the product.
 */
package com.lanrotro.webapi.catalogue;

import static com.lanrotro.webapi.catalogue.Catalogue.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Shop products. */
class ShopProductTest {
	/**
	 * Path prefix of the shop-product endpoints.
	 */
	static final String SP = "eshop/shopproduct/";

	@Test
	void savesListsShelvesAndDeletesShopProducts() throws Exception {
		long shop = shop(corp());
		String unit = uniq("unit");
		// The unit is a fresh tag, so it cannot already be in the dictionary before this save.
		long a = shopProduct(shopProductBody(shop, uniq("spA")).fluentPut("perunit", unit));
		long b = shopProduct(shopProductBody(shop, uniq("spB")));
		JSONArray products = list(SP + "findlist", org(shop, 2));
		assertEquals(2, products.size());
		assertEquals(15.0, find(products, "id", a).getJSONObject("price").getDoubleValue("price"));
		// an unknown unit joins the dictionary
		assertEquals(1, list("dic/getlist", obj("dictype", "productPerunit", "search", unit)).size());

		JSONObject update = shopProductBody(shop, "renamed").fluentPut("id", a);
		// Only the nested price changes, and the rest of the body is built as for a new product
		// with the id added.
		update.getJSONObject("price").put("price", 16);
		ok(SP + "save", update);
		assertEquals(16.0, find(list(SP + "findlist", org(shop, 2)), "id", a)
				.getJSONObject("price").getDoubleValue("price"));

		// shelf answers with the resulting nstatus, so shelf 1 followed by shelf 0 toggles the
		// product back.
		assertEquals(1, ok(SP + "shelf", obj("id", a, "shelf", 1)).getJSONObject("data").getIntValue("nstatus"));
		assertEquals(0, ok(SP + "shelf", obj("id", a, "shelf", 0)).getJSONObject("data").getIntValue("nstatus"));
		// The delete passes the target nstatus -1, and afterwards b is gone from the list.
		ok(SP + "delete", obj("id", b, "nstatus", -1));
		assertEquals(1, list(SP + "findlist", org(shop, 2)).size());
	}

	@Test
	void refusesBadInputAndDeletingAProductATicketUses() throws Exception {
		long shop = shop(corp());
		String name = uniq("sp");
		long id = shopProduct(shopProductBody(shop, name));
		// A second product with the same name in the shop gives -3.
		expect(-3, SP + "save", shopProductBody(shop, name));
		// Five entries in headImgJson are refused with -11.
		expect(-11, SP + "save", shopProductBody(shop, uniq("sp")).fluentPut("headImgJson", "1,2,3,4,5"));
		JSONObject noWay = shopProductBody(shop, uniq("sp"));
		// Dropping expressWay from price gives -20 with this msg.
		noWay.getJSONObject("price").remove("expressWay");
		assertEquals("请选择物流方式", expect(-20, SP + "save", noWay).getString("msg"));

		// taking it off the shelf takes it out of its groups
		long g = group(shop, 2, uniq("group"));
		ok(G + "product/bind", bind(shop, 2, g, obj("goodsId", id, "goodsType", 2)));
		ok(SP + "shelf", obj("id", id, "shelf", 1));
		assertTrue(members(shop, 2, g).isEmpty());

		String ticket = uniq("ticket");
		long t = saved("ticket/save", org(shop, 2, "name", ticket, "goodsId", id, "goodsType", 2));
		// The refusal's msg names the ticket, and once that ticket is deleted the product can be
		// deleted.
		assertTrue(expect(-20, SP + "delete", obj("id", id, "nstatus", -1)).getString("msg").contains(ticket));
		ok("ticket/delete", obj("id", t));
		ok(SP + "delete", obj("id", id, "nstatus", -1));
	}
}
