/*
 * Tests organisation routes through the shared app with one admin token. It covers companies,
 * copying a company's e-shop fields to its shops, corp payment types, pickup addresses and agents.
 * Each test derives its names or org ids from System.nanoTime(), so lists filtered by them hold
 * only its own rows. Shops and some dictionary rows are written through CenterDb and read back
 * with plain SQL, and the rest goes through routes whose code field each check asserts.
 */
package com.lanrotro.webapi.org;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Companies, corp payment types, pickup addresses, agents. */
class OrgTest {
	static AppProcess app;
	static String token;

	@BeforeAll
	static void login() throws Exception {
		app = AppProcess.shared();
		token = app.login("admin", "admin123");
	}

	/**
	 * Builds an insertion-ordered JSONObject from alternating keys and values. An odd count throws
	 * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
	 */
	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	JSONObject post(String path, Object body) throws Exception {
		return app.post(path, body, token);
	}

	/**
	 * Checks the code only, with the whole response as the failure message.
	 */
	static void assertCode(long code, JSONObject r) {
		assertEquals(code, r.getLongValue("code"), r.toJSONString());
	}

	/**
	 * A full valid company body. Each field is derived from the name, so copied values show which
	 * company they came from.
	 */
	static JSONObject corp(String name) {
		return obj("name", name, "code", "c" + name, "telephone", "0571", "address", "road 1", "province", "P", "city", "C",
				"district", "D", "lat", 30.1, "lng", 120.2, "headImg", "h-" + name + ".png", "hotline", "400" + name,
				"openTime", "08:00", "closeTime", 1800L);
	}

	/** Saves a company and finds its id by its unique name. */
	long saveCorp(String name) throws Exception {
		assertCode(0, post("/silasmgr/company/save", corp(name)));
		JSONArray list = post("/silasmgr/company/findlist", obj("name", name)).getJSONArray("data");
		// The name filter also matches longer names that contain it (n finds both n + a and n + b
		// below), so exactly one match needs a name no other contains.
		assertEquals(1, list.size(), list.toJSONString());
		return list.getJSONObject(0).getLongValue("id");
	}

	@Test
	void companiesListGetSaveCopyToShopsDelete() throws Exception {
		String n = "corp" + System.nanoTime();
		long a = saveCorp(n + "a");
		long b = saveCorp(n + "b");
		JSONObject list = post("/silasmgr/company/findlist", obj("name", n));
		assertEquals(2L, list.getLongValue("count"));
		assertEquals(b, list.getJSONArray("data").getJSONObject(0).getLongValue("id")); // newest first

		JSONObject got = post("/silasmgr/company/get", obj("id", a)).getJSONObject("data");
		assertEquals(n + "a", got.getString("name"));
		// lat comes back as the double that was sent.
		assertEquals(30.1, got.getDoubleValue("lat"), 1e-9);
		assertEquals(0, got.getIntValue("nstatus"));

		// corp(n + a2) changes every derived field as well as the name, and the address is
		// overridden too.
		JSONObject edit = corp(n + "a2");
		edit.put("id", a);
		edit.put("address", "road 2");
		assertCode(0, post("/silasmgr/company/save", edit));
		got = post("/silasmgr/company/get", obj("id", a)).getJSONObject("data");
		assertEquals(n + "a2", got.getString("name"));
		assertEquals("road 2", got.getString("address"));

		// the e-shop info goes to the chosen shops of this company only
		long s1 = CenterDb.shop(n + "s1", a), s2 = CenterDb.shop(n + "s2", a), other = CenterDb.shop(n + "s3", b);
		// other belongs to company b, so the copy must skip it even though it is in the list.
		assertCode(0, post("/silasmgr/company/public/corps/eshopinfo", obj("orgId", a, "orgType", 1, "shops", List.of(s1, s2, other))));
		for (long s : new long[] { s1, s2 }) {
			// CONCAT_WS joins the copied head image, hotline, open time and close time, all
			// derived from the edited name a2.
			assertEquals("h-" + n + "a2.png|400" + n + "a2|08:00|1800",
					CenterDb.value("SELECT CONCAT_WS('|', head_img, hotline, open_time, close_time) FROM t_org_shop WHERE id=" + s));
		}
		// other keeps a null head_img.
		assertNull(CenterDb.value("SELECT head_img FROM t_org_shop WHERE id=" + other));

		// Delete answers the deleted id. A later get gives -111, and only b stays in the list.
		assertEquals(a, post("/silasmgr/company/delete", obj("id", a)).getJSONObject("data").getLongValue("id"));
		JSONObject gone = post("/silasmgr/company/get", obj("id", a));
		assertCode(-111, gone);
		assertEquals("公司不存在", gone.getString("msg"));
		assertEquals(1L, post("/silasmgr/company/findlist", obj("name", n)).getLongValue("count"));
	}

	@Test
	void companyRulesAndErrors() throws Exception {
		String n = "corp" + System.nanoTime();
		JSONObject noAddress = corp(n);
		noAddress.remove("address");
		// No address gives -10, an empty name -122 and an unknown id -30, and none of these saves
		// leaves a row.
		assertCode(-10, post("/silasmgr/company/save", noAddress));
		JSONObject noName = corp(n);
		noName.put("name", "");
		assertCode(-122, post("/silasmgr/company/save", noName));
		JSONObject unknown = corp(n);
		unknown.put("id", 999999999L);
		assertCode(-30, post("/silasmgr/company/save", unknown));
		assertEquals(0L, post("/silasmgr/company/findlist", obj("name", n)).getLongValue("count"));

		// Get and delete without id give -11, and a delete of an unknown id gives -111.
		assertCode(-11, post("/silasmgr/company/get", obj()));
		assertCode(-11, post("/silasmgr/company/delete", obj()));
		assertCode(-111, post("/silasmgr/company/delete", obj("id", 999999999L)));
		// copying e-shop info: only for a corp (orgType 1) that exists
		long a = saveCorp(n);
		// orgType 2 is refused with -2, and a corp that does not exist with -10.
		assertCode(-2, post("/silasmgr/company/public/corps/eshopinfo", obj("orgId", a, "orgType", 2, "shops", List.of())));
		assertCode(-10, post("/silasmgr/company/public/corps/eshopinfo", obj("orgId", 999999999L, "orgType", 1, "shops", List.of())));
		// every company route needs a login
		assertCode(-100000, app.post("/silasmgr/company/get", obj("id", a), "no-such-token"));
	}

	@Test
	void corpPaymentTypes() throws Exception {
		// A nanoTime corp id with no company row. The pay-type routes accept it once the admin is
		// bound to it as type 1.
		long corp = System.nanoTime();
		AppProcess.bindAdmin(corp, 1);
		String path = "/silasmgr/corp/settings/paytype/";
		JSONObject cash = post(path + "save", obj("orgId", corp, "orgType", 1, "name", "cash"));
		// A saved pay type is a dictionary row of dtype orgPayType.
		assertEquals("orgPayType", cash.getJSONObject("data").getString("dtype"));
		assertCode(0, post(path + "save", obj("orgId", corp, "orgType", 1, "name", "wechat")));

		// A second cash for the same corp is refused with -10, and a save without name gives -11.
		JSONObject dup = post(path + "save", obj("orgId", corp, "orgType", 1, "name", "cash"));
		assertCode(-10, dup);
		assertEquals("支付方式已经存在，无法添加", dup.getString("msg"));
		assertCode(-11, post(path + "save", obj("orgId", corp, "orgType", 1)));

		assertEquals(2L, post(path + "findlist", obj("orgId", corp, "orgType", 1)).getLongValue("count"));

		long cashId = cash.getJSONObject("data").getLongValue("id");
		assertCode(0, post(path + "delete", obj("id", cashId)));
		assertCode(-111, post(path + "delete", obj("id", cashId)));
		assertCode(-11, post(path + "delete", obj()));
		// another company's pay types
		assertCode(-11, post(path + "save", obj("orgId", corp + 1, "orgType", 1, "name", "cash")));
		assertCode(-11, post(path + "findlist", obj("orgId", corp + 1, "orgType", 1)));
		// A pay type of corp + 1 and an orgCategory row of corp are both inserted directly, and
		// delete refuses each with -111.
		long other = CenterDb.insert("insert into t_org_dic_tree(org_id, org_type, dtype, name, value) values(" + (corp + 1) + ", 1, 'orgPayType', 'cash', 'cash')");
		assertCode(-111, post(path + "delete", obj("id", other)));
		long otherType = CenterDb.insert("insert into t_org_dic_tree(org_id, org_type, dtype, name, value) values(" + corp + ", 1, 'orgCategory', 'x', 'x')");
		assertCode(-111, post(path + "delete", obj("id", otherType)));
		// Only wechat is left: cash was deleted and the orgCategory row is not counted.
		JSONObject list = post(path + "findlist", obj("orgId", corp, "orgType", 1));
		assertEquals(1L, list.getLongValue("count"));
		assertEquals("wechat", list.getJSONArray("data").getJSONObject(0).getString("name"));
	}

	@Test
	void pickupAddressesOfShopAndCorp() throws Exception {
		String n = "pick" + System.nanoTime();
		long corp = saveCorp(n);
		// CenterDb.shop makes a shop of the company, and its address is road plus its name, as
		// checked below.
		long shop = CenterDb.shop(n + "s", corp);

		// The shop's list has one entry, the shop itself, with pickupWay 2 and the shop id as
		// pickupAddress.
		JSONObject r = post("/silasmgr/eshop/address/pickup/findlist", obj("orgId", shop, "orgType", 2));
		assertEquals(1L, r.getLongValue("count"));
		JSONObject at = r.getJSONArray("data").getJSONObject(0);
		assertEquals(shop, at.getLongValue("pickupAddress"));
		assertEquals(2, at.getIntValue("pickupWay"));
		assertEquals("road " + n + "s", at.getString("address"));

		// The corp's list gives the company with pickupWay 1 and its own address, road 1.
		r = post("/silasmgr/eshop/address/pickup/corp/findlist", obj("orgId", corp, "orgType", 1));
		at = r.getJSONArray("data").getJSONObject(0);
		assertEquals(corp, at.getLongValue("pickupAddress"));
		assertEquals(1, at.getIntValue("pickupWay"));
		assertEquals("road 1", at.getString("address"));

		// each list is for its own org type, and for an org that exists
		assertCode(-11, post("/silasmgr/eshop/address/pickup/findlist", obj("orgId", shop, "orgType", 1)));
		assertEquals("门店不存在", post("/silasmgr/eshop/address/pickup/findlist", obj("orgId", 999999999L, "orgType", 2)).getString("msg"));
		assertCode(-11, post("/silasmgr/eshop/address/pickup/corp/findlist", obj("orgId", corp, "orgType", 2)));
		assertEquals("企业不存在", post("/silasmgr/eshop/address/pickup/corp/findlist", obj("orgId", 999999999L, "orgType", 1)).getString("msg"));
	}

	/**
	 * An agent body for org as a corp, where code also serves as the search text below.
	 */
	static JSONObject agent(long org, String code) {
		return obj("name", "agent " + code, "code", code, "telephone", "138", "address", "road", "province", "P", "city", "C",
				"district", "D", "lat", 30.5, "lng", 120.25, "orgId", org, "orgType", 1);
	}

	@Test
	void agentsSaveListDisable() throws Exception {
		// A fresh nanoTime corp id that has no admin binding in this test.
		long org = System.nanoTime();
		JSONObject a1 = post("/silasmgr/agent/save", agent(org, "A1-" + org)).getJSONObject("data");
		JSONObject a2 = post("/silasmgr/agent/save", agent(org, "A2-" + org)).getJSONObject("data");
		assertEquals(30.5, a1.getDoubleValue("lat"), 1e-9);

		JSONObject list = post("/silasmgr/agent/findlist", obj("orgId", org, "orgType", 1));
		assertEquals(2L, list.getLongValue("count"));
		// The list is newest first, so a2 heads it.
		assertEquals(a2.getLongValue("id"), list.getJSONArray("data").getJSONObject(0).getLongValue("id"));
		// search A1- matches only the first agent.
		list = post("/silasmgr/agent/findlist", obj("orgId", org, "orgType", 1, "search", "A1-"));
		assertEquals(1L, list.getLongValue("count"));

		JSONObject edit = agent(org, "A1-" + org);
		edit.put("id", a1.getLongValue("id"));
		edit.put("name", "renamed");
		assertCode(0, post("/silasmgr/agent/save", edit));
		// Delete sets nstatus to the given -1 and keeps the row, so the agent is still found by
		// code.
		assertCode(0, post("/silasmgr/agent/delete", obj("id", a1.getLongValue("id"), "nstatus", -1, "orgId", org, "orgType", 1)));
		JSONObject got = post("/silasmgr/agent/findlist", obj("orgId", org, "orgType", 1, "code", "A1-" + org)).getJSONArray("data").getJSONObject(0);
		assertEquals("renamed", got.getString("name"));
		assertEquals(-1, got.getIntValue("nstatus"));
	}

	@Test
	void agentRulesAndErrors() throws Exception {
		long org = System.nanoTime();
		// A findlist without orgId gives -10, a save without lat -10 and a save with an unknown id
		// -30, and no row is saved.
		assertCode(-10, post("/silasmgr/agent/findlist", obj("orgType", 1)));
		JSONObject noLat = agent(org, "X");
		noLat.remove("lat");
		assertCode(-10, post("/silasmgr/agent/save", noLat));
		JSONObject unknown = agent(org, "X");
		unknown.put("id", 999999999L);
		assertCode(-30, post("/silasmgr/agent/save", unknown));
		assertEquals(0L, post("/silasmgr/agent/findlist", obj("orgId", org, "orgType", 1)).getLongValue("count"));

		// A delete of an unknown id gives -10 with the not-found message.
		JSONObject missing = post("/silasmgr/agent/delete", obj("id", 999999999L, "nstatus", -1, "orgId", org, "orgType", 1));
		assertCode(-10, missing);
		assertEquals("经销商不存在", missing.getString("msg"));
		assertCode(-10, post("/silasmgr/agent/delete", obj("id", 1, "orgId", org, "orgType", 1))); // no nstatus
	}
}
