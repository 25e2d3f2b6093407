/*
 * Tests brands through the Catalogue helpers: saving, listing by name, updating and deleting.
 * Another test checks refused inputs and that a brand is protected while a master product and then
 * a shop product use it.
 */
package com.lanrotro.webapi.catalogue;

import static com.lanrotro.webapi.catalogue.Catalogue.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;

/** Brands. */
class BrandTest {

	@Test
	void savesListsUpdatesAndDeletesBrands() throws Exception {
		// One nanoTime tag that both brand names contain, so a getlist by the tag returns exactly
		// these two.
		String tag = uniq("");
		long a = brand("brandA" + tag);
		long b = brand("brandB" + tag);
		assertEquals(2, list("brand/getlist", obj("name", tag)).size());

		// an update keeps the name
		ok("brand/save", obj("id", a, "name", "other", "headImg", "h2.png", "desc1", "new"));
		JSONArray brands = list("brand/getlist", obj("name", tag));
		assertEquals("brandA" + tag, find(brands, "id", a).getString("name"));
		assertEquals("new", find(brands, "id", a).getString("desc1"));

		ok("brand/delete", obj("id", b));
		assertNull(find(list("brand/getlist", obj("name", tag)), "id", b));
	}

	@Test
	void refusesBadInputAndDeletingABrandInUse() throws Exception {
		String name = uniq("brand");
		long id = brand(name);
		// The same name again is refused with -20.
		expect(-20, "brand/save", obj("name", name, "headImg", "h.png", "orgId", 0, "orgType", 1));
		// A body with only a name, without the headImg and org fields brand() sends, is refused
		// with -10.
		expect(-10, "brand/save", obj("name", uniq("brand")));
		expect(-10, "brand/delete", obj());
		expect(-20, "brand/delete", obj("id", MISSING));

		// a master product on sale uses it
		long corp = corp();
		// The master product holds the brand, so deleting it is refused with -100.
		long product = product(productBody(corp, uniq("prod")).fluentPut("brandId", id));
		expect(-100, "brand/delete", obj("id", id));
		// After product/shelf with shelf 1, the next refusal is -110, from the shop product.
		ok("product/shelf", obj("id", product, "shelf", 1));
		// then a shop product
		long shopProduct = shopProduct(shopProductBody(shop(corp), uniq("sp")).fluentPut("brandId", id));
		expect(-110, "brand/delete", obj("id", id));
		// Deleting the shop product with nstatus -1 lets the brand delete succeed.
		ok("eshop/shopproduct/delete", obj("id", shopProduct, "nstatus", -1));
		ok("brand/delete", obj("id", id));
	}
}
