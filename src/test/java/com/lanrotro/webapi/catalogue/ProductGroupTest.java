/*
 * Drives the product-group endpoints under the G prefix, where groups are created, renamed, bound
 * to products with sort values, reordered, counted and deleted. The second test fixes the rules
 * that keep groups and their bindings consistent with the products and with each other.
 */
package com.lanrotro.webapi.catalogue;

import static com.lanrotro.webapi.catalogue.Catalogue.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Product groups. */
class ProductGroupTest {
	@Test
	void savesListsBindsSortsAndDeletesGroups() throws Exception {
		long corp = corp();
		long p = product(corp);
		long q = product(corp);
		long g1 = group(corp, 1, uniq("group"));
		long g2 = group(corp, 1, uniq("group"));
		assertEquals(2, list(G + "findlist", org(corp, 1)).size());
		ok(G + "save", org(corp, 1, "id", g1, "name", "shelf one"));

		ok(G + "product/bind", bind(corp, 1, g1, obj("goodsId", p, "goodsType", 1, "sort", 5),
				obj("goodsId", q, "goodsType", 1, "sort", 2)));
		// Members come back in ascending sort, so q (sort 2) comes before p (sort 5).
		assertEquals(q, members(corp, 1, g1).getJSONObject(0).getLongValue("goodsId"));
		ok(G + "product/sort/change", org(corp, 1, "groupId", g1, "goodsId", p, "goodsType", 1, "sort", 1));
		// Once p's sort is set to 1 it comes before q's 2.
		assertEquals(p, members(corp, 1, g1).getJSONObject(0).getLongValue("goodsId"));
		JSONObject listed = find(list(G + "findlist", org(corp, 1)), "id", g1);
		assertEquals("shelf one", listed.getString("name"));
		// productCount counts the two bound products.
		assertEquals(2, listed.getIntValue("productCount"));

		ok(G + "delete", obj("id", g2));
		assertEquals(1, list(G + "findlist", org(corp, 1)).size());
	}

	@Test
	void refusesBadInputAndDeletingAGroupWithGoods() throws Exception {
		long corp = corp();
		long p = product(corp);
		long q = product(corp);
		long g = group(corp, 1, uniq("group"));
		ok(G + "product/bind", bind(corp, 1, g, obj("goodsId", p, "goodsType", 1), obj("goodsId", q, "goodsType", 1)));
		// -222 while the group still holds goods.
		expect(-222, G + "delete", obj("id", g));
		// an unknown goods leaves the bindings as they were
		expect(-1, G + "product/bind", bind(corp, 1, g, obj("goodsId", MISSING, "goodsType", 1)));
		assertEquals(2, members(corp, 1, g).size());
		// a product taken off the shelf or deleted leaves its groups
		ok("product/shelf", obj("id", p, "shelf", 1));
		ok("product/delete", obj("id", q));
		// Both members are gone: p was taken off the shelf with shelf 1, and q was deleted.
		assertEquals(0, members(corp, 1, g).size());
		ok(G + "delete", obj("id", g));

		// An empty name is refused with -10.
		expect(-10, G + "save", org(corp, 1, "name", ""));
		// g was deleted above, so sorting inside it gives -10 and deleting it again gives -1.
		expect(-10, G + "product/sort/change", org(corp, 1, "groupId", g, "goodsId", p, "goodsType", 1, "sort", 1));
		expect(-1, G + "delete", obj("id", g));
	}
}
