/*
 * Exercises the dictionary endpoints through the Catalogue helpers: entries are saved, listed by
 * dictype and search text, renamed, soft-deleted, and bad input is checked against result codes. A
 * uniq tag goes into each code and name, so a search by that tag finds only the rows this run made
 * and the list counts are exact.
 */
package com.lanrotro.webapi.catalogue;

import static com.lanrotro.webapi.catalogue.Catalogue.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;

/** The system dictionary. */
class DicTest {

	@Test
	void savesListsUpdatesAndSoftDeletesEntries() throws Exception {
		// The tag is appended to every code and name below, so searching by it narrows dic/getlist
		// to the two entries saved next.
		String tag = uniq("");
		long a = saved("dic/save", obj("dtype", "productPerunit", "code", "unitA" + tag, "name", "箱" + tag));
		long b = saved("dic/save", obj("dtype", "productPerunit", "code", "unitB" + tag, "name", "瓶" + tag));
		assertEquals(2, list("dic/getlist", obj("dictype", "productPerunit", "search", tag)).size());

		// Saving with an id rewrites entry a in place, so the list still holds one row for it,
		// under its new name.
		ok("dic/save", obj("id", a, "dtype", "productPerunit", "code", "unitA" + tag, "name", "大箱" + tag));
		// The delete is soft: b leaves the default list but is still found when nstate 1 is asked
		// for.
		ok("dic/delete", obj("id", b));
		JSONArray entries = list("dic/getlist", obj("dictype", "productPerunit", "search", tag));
		assertEquals(1, entries.size());
		assertEquals("大箱" + tag, entries.getJSONObject(0).getString("name"));
		assertEquals(b, list("dic/getlist", obj("dictype", "productPerunit", "search", tag, "nstate", 1))
				.getJSONObject(0).getLongValue("id"));
	}

	@Test
	void refusesBadInputAndDeletingTheCategoryBrandsUse() throws Exception {
		String code = uniq("cat");
		ok("dic/save", obj("dtype", "productCategory", "code", code, "name", "水", "carriage", 5));
		// Reusing a code within the same dtype is refused with -21.
		expect(-21, "dic/save", obj("dtype", "productCategory", "code", code, "name", "水"));
		expect(-10, "dic/save", obj("dtype", "nope", "code", uniq("x")));
		expect(-30, "dic/save", obj("dtype", "productSpces", "name", "x"));
		expect(-10, "dic/delete", obj("id", MISSING));

		// the entry "productCategory" needs a carriage and stays while a brand of that category is in use
		sql("center", "DELETE FROM t_dic_common_type WHERE dtype = 'productSpces' AND value = 'productCategory'");
		// -31 here, against the save below that differs only by carriage 5, shows that carriage is
		// the field being checked.
		expect(-31, "dic/save", obj("dtype", "productSpces", "code", "productCategory", "name", "x"));
		long entry = saved("dic/save", obj("dtype", "productSpces", "code", "productCategory", "name", "x", "carriage", 5));
		// The brand row is written straight into center's table so that it refers to category
		// productCategory, and the sql helper's result is parsed as its id.
		long brand = Long.parseLong(sql("center", "INSERT INTO t_product_brand (name, category, nstatus, org_id, org_type) VALUES ('"
				+ uniq("brand") + "', 'productCategory', 0, 0, 1)"));
		// The refusal code is -100, and the brand's own delete endpoint clears the way for the
		// entry.
		expect(-100, "dic/delete", obj("id", entry));
		ok("brand/delete", obj("id", brand));
		ok("dic/delete", obj("id", entry));
	}
}
