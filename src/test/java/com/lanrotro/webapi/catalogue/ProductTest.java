/*
 * Tests master products owned by a corp (orgType 1): saving with brand and price, the brandName
 * the list joins in, updates, shelving and deletion, then publishing to the corp's shops and the
 * pick-lists of categories, brands and products. Publishing creates or updates one shop product
 * per shop, and it carries the master's group binding into a shop group of the same name with the
 * same sort. Some results are read straight from the databases through the sql helper, and uniq
 * tags keep the counts limited to this run's rows.
 */
package com.lanrotro.webapi.catalogue;

import static com.lanrotro.webapi.catalogue.Catalogue.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Master products, publishing them to shops, and the product pick-lists. */
class ProductTest {

	@Test
	void savesListsShelvesAndDeletesProducts() throws Exception {
		long corp = corp();
		String brand = uniq("brand");
		String name = uniq("prod");
		// brand(brand) makes a brand whose id is stored on p, and the list returns it as
		// brandName.
		long p = product(productBody(corp, name).fluentPut("brandId", brand(brand)).fluentPut("defaultPrice", 12.5));
		long q = product(corp);
		JSONArray products = list("product/findlist", org(corp, 1));
		assertEquals(2, products.size());
		assertEquals(brand, find(products, "id", p).getString("brandName"));
		assertEquals(12.5, find(products, "id", p).getDoubleValue("defaultPrice"));
		// save writes a DoLog
		assertEquals("1", sql("mgr", "SELECT count(*) FROM t_mgr_dolog WHERE reason = 'PRODUCT_NEW' AND logs LIKE '%" + name + "%'"));

		// Saving with q's id updates q, and its specs are then read back from the list.
		ok("product/save", productBody(corp, "renamed").fluentPut("id", q).fluentPut("specs", "24x550ml"));
		assertEquals("24x550ml", find(list("product/findlist", org(corp, 1)), "id", q).getString("specs"));

		// shelf 1 answers with nstatus 1, so the nstatus 0 filter afterwards finds only p.
		assertEquals(1, ok("product/shelf", obj("id", q, "shelf", 1)).getJSONObject("data").getIntValue("nstatus"));
		assertEquals(1, list("product/findlist", org(corp, 1, "nstatus", 0)).size());
		// After the delete, the default list keeps only p.
		ok("product/delete", obj("id", q));
		assertEquals(1, list("product/findlist", org(corp, 1)).size());
	}

	@Test
	void publishMakesOrUpdatesAShopProductPerShopInTheSameGroups() throws Exception {
		long corp = corp();
		long[] shops = { shop(corp), shop(corp) };
		String name = uniq("prod");
		long p = product(productBody(corp, name));
		long q = product(corp);
		String group = uniq("group");
		ok(G + "product/bind", bind(corp, 1, group(corp, 1, group), obj("goodsId", p, "goodsType", 1, "sort", 5)));

		// shops is an array of shop ids and productIds a comma-joined string, while the later call
		// passes a single productId instead.
		ok("product/publish", org(corp, 1, "shops", shops, "productIds", p + "," + q));
		for (long shop : shops) {
			JSONArray shopProducts = list("eshop/shopproduct/findlist", org(shop, 2));
			assertEquals(2, shopProducts.size());
			JSONObject sp = find(shopProducts, "productId", p);
			// Each shop product carries its price inside a nested price object.
			assertEquals(10.0, sp.getJSONObject("price").getDoubleValue("price"));
			JSONObject shopGroup = list(G + "findlist", org(shop, 2)).getJSONObject(0);
			assertEquals(group, shopGroup.getString("name"));
			// The shop-side member points at the shop product's id rather than the master p, and
			// it keeps sort 5.
			JSONObject member = members(shop, 2, shopGroup.getLongValue("id")).getJSONObject(0);
			assertEquals(sp.getLong("id"), member.getLong("goodsId"));
			assertEquals(5, member.getIntValue("sort"));
		}

		// publishing again updates the shop's product
		ok("product/save", productBody(corp, name).fluentPut("id", p).fluentPut("defaultPrice", 11));
		// The count stays 2 and the price becomes 11.0, following the new defaultPrice of 11.
		ok("product/publish", org(corp, 1, "shops", new long[] { shops[0] }, "productId", p));
		JSONArray shopProducts = list("eshop/shopproduct/findlist", org(shops[0], 2));
		assertEquals(2, shopProducts.size());
		assertEquals(11.0, find(shopProducts, "productId", p).getJSONObject("price").getDoubleValue("price"));
	}

	@Test
	void publishAndDeleteRules() throws Exception {
		long corp = corp();
		long shop = shop(corp);
		long p = product(corp);
		// A shop as publisher gives -1, a shop of another corp gives -10, and an unknown product
		// gives -1.
		expect(-1, "product/publish", org(shop, 2, "shops", new long[] { shop }, "productId", p));
		expect(-10, "product/publish", org(corp, 1, "shops", new long[] { shop(corp()) }, "productId", p));
		expect(-1, "product/publish", org(corp, 1, "shops", new long[] { shop }, "productId", MISSING));
		ok("product/publish", org(corp, 1, "shops", new long[] { shop }, "productId", p));
		// a product that a shop sells is not deleted
		expect(-20, "product/delete", obj("id", p));

		// A save carrying only a name is refused with -10.
		expect(-10, "product/save", org(corp, 1, "name", uniq("prod")));
	}

	@Test
	void pickListsOfCategoriesBrandsAndProducts() throws Exception {
		String tag = uniq("");
		ok("dic/save", obj("dtype", "productCategory", "code", "catA" + tag, "name", "水A" + tag, "carriage", 5));
		ok("dic/save", obj("dtype", "productCategory", "code", "catB" + tag, "name", "水B" + tag, "carriage", 5));
		// The category list filters by name, and the tag matches both entries.
		assertEquals(2, list("product/category", obj("name", tag)).size());

		ok("dic/save", obj("dtype", "productSpces", "code", "sp" + tag, "name", "十八升"));
		String brand = uniq("brand");
		long brandId = brand(brand);
		product(productBody(corp(), uniq("prod")).fluentPut("specs", "sp" + tag).fluentPut("brandId", brandId));
		// The brand is found under category catA plus tag together with its name.
		assertEquals(brandId, list("product/getbrandlist", obj("category", "catA" + tag, "name", brand)).getJSONObject(0).getLongValue("id"));
		// the unit and spec names come from one page of the dictionary, as large as the product page
		JSONObject item = list("product/getlist", obj("brand", brandId, "pageSize", 100000)).getJSONObject(0);
		assertEquals(brand, item.getString("brandName"));
		// The product's spec code sp plus tag is shown by its dictionary name.
		assertEquals("十八升", item.getString("specsName"));

		// getbrandlist without a category, and getlist with no filter, both give -1.
		expect(-1, "product/getbrandlist", obj("name", brand));
		expect(-1, "product/getlist", obj());
		// The raw app.post with an empty body and null as its last argument expects this msg
		// instead of data.
		assertEquals("用户不存在", app.post("/silasmgr/product/category", "{}", null).getString("msg"));
	}
}
