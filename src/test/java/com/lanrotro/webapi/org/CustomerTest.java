/*
 * Tests the customer-side routes of the running app: telephone customers, WeChat customers,
 * delivery addresses and couriers. Each test works on shops inserted through CenterDb, so the
 * names and counts it sees are its own. A nanoTime suffix keeps phones, names and search terms
 * unique across runs against the shared app. WeChat users are written straight into the center
 * database, while reads and edits of them go through the routes. Answers are checked by code with
 * OrgTest.assertCode and by fields of the returned rows.
 */
package com.lanrotro.webapi.org;

import static com.lanrotro.webapi.org.OrgTest.assertCode;
import static com.lanrotro.webapi.org.OrgTest.obj;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Telephone and WeChat customers, their delivery addresses, couriers; all at a shop of the test's own. */
class CustomerTest {
	/**
	 * Shared by all tests: one app process and one admin token, set once in login.
	 */
	static AppProcess app;
	static String token;

	@BeforeAll
	static void login() throws Exception {
		app = AppProcess.shared();
		token = app.login("admin", "admin123");
	}

	JSONObject post(String path, Object body) throws Exception {
		return app.post(path, body, token);
	}

	static JSONObject customer(long shop, String phone, String nickName) {
		return obj("orgId", shop, "orgType", 2, "nickName", nickName, "surname", "S", "sex", 1, "telephone", phone,
				"province", "P", "city", "C", "district", "D");
	}

	@Test
	void telephoneCustomers() throws Exception {
		// The suffix is part of every phone, so searching for it finds only this test's customers.
		String n = "" + System.nanoTime();
		long shop = CenterDb.shop("tel" + n, 1), shop2 = CenterDb.shop("tel2" + n, 1);
		String path = "/silasmgr/telephone/user/";
		// A new phone creates a customer, and the later saves and deletes refer to its id.
		long tom = post(path + "save", customer(shop, "t1-" + n, "Tom")).getJSONObject("data").getLongValue("id");
		post(path + "save", customer(shop, "t2-" + n, "Ann"));
		// the same phone at the same shop updates its customer; at another shop it links the same telephone user
		assertEquals(tom, post(path + "save", customer(shop, "t1-" + n, "Tommy")).getJSONObject("data").getLongValue("id"));
		assertCode(0, post(path + "save", customer(shop2, "t1-" + n, "Tom2")));

		JSONObject list = post(path + "findlist", obj("orgId", shop, "orgType", 2, "search", n));
		// Two, not three: the Tom2 save belongs to shop2, and the second save for Tom updated his
		// row at this shop.
		assertEquals(2L, list.getLongValue("count"));
		// Row 1 is taken as Tom's, so this relies on Ann being listed first.
		JSONObject tomRow = list.getJSONArray("data").getJSONObject(1);
		assertEquals("Tommy", tomRow.getString("nickName"));

		// getShops lists the shops of the shared telephone user, which must include both shops the
		// phone was saved at.
		JSONArray shops = post(path + "getShops", obj("userId", tomRow.getLongValue("telephoneUserid"))).getJSONArray("data");
		assertTrue(shops.stream().map(s -> ((JSONObject) s).getLong("shopId")).toList().containsAll(List.of(shop, shop2)), shops.toString());

		JSONObject got = post(path + "get", obj("id", tom, "orgId", shop, "orgType", 2)).getJSONObject("data");
		assertEquals(0, got.getJSONArray("address").size());

		// An edit by id with a null telephone still saves and renames the customer.
		JSONObject edit = customer(shop, null, "Thomas");
		edit.put("id", tom);
		assertCode(0, post(path + "save", edit));
		assertCode(-20, post(path + "delete", obj("id", tom, "orgId", shop2, "orgType", 2))); // not this shop's customer
		assertCode(0, post(path + "delete", obj("id", tom, "orgId", shop, "orgType", 2)));
		assertEquals(1L, post(path + "findlist", obj("orgId", shop, "orgType", 2, "search", n)).getLongValue("count"));
		// nstatus -1 lists deleted customers, showing that delete keeps the row with its last
		// name.
		JSONObject deleted = post(path + "findlist", obj("orgId", shop, "orgType", 2, "nstatus", -1)).getJSONArray("data").getJSONObject(0);
		assertEquals("Thomas", deleted.getString("nickName"));

		// An empty nickname gives -10, a body without org -1, an unknown id -110, getShops without
		// userId -100 and delete without id -10.
		assertCode(-10, post(path + "save", customer(shop, "t3-" + n, "")));
		assertCode(-1, post(path + "save", obj("nickName", "x")));
		assertCode(-110, post(path + "get", obj("id", 999999999L)));
		assertCode(-100, post(path + "getShops", obj()));
		assertCode(-10, post(path + "delete", obj()));
	}

	@Test
	void weixinCustomers() throws Exception {
		String n = "wx" + System.nanoTime();
		long shop = CenterDb.shop(n, 1);
		CenterDb.insert("INSERT INTO t_user_weixin (nick_name, openid, weixin_id) VALUES ('a', 'oa-" + n + "', '" + n + "')");
		String cols = "INSERT INTO t_org_user_weixin (nickname, openid, weixin_id, org_id, org_type, telephone, sex, create_time) VALUES ";
		// The rows get create_time 1, 2 and 3; the third has no nickname and is left out of the
		// list.
		long a = CenterDb.insert(cols + "('a" + n + "', 'oa-" + n + "', '" + n + "', " + shop + ", 2, '139', 1, 1)");
		CenterDb.insert(cols + "('b" + n + "', 'ob-" + n + "', '" + n + "', " + shop + ", 2, '138', 2, 2)");
		CenterDb.insert(cols + "(NULL, 'oc-" + n + "', '" + n + "', " + shop + ", 2, '137', 0, 3)"); // no nickname: not listed

		String path = "/silasmgr/weixin/user/";
		JSONObject list = post(path + "findlist", obj("orgId", shop, "orgType", 2));
		assertEquals(2L, list.getLongValue("count"));
		// The row with the later create_time comes first.
		assertEquals("b" + n, list.getJSONArray("data").getJSONObject(0).getString("nickname"));
		// The search term matches only the a row's nickname.
		assertEquals(1L, post(path + "findlist", obj("orgId", shop, "orgType", 2, "search", "a" + n)).getLongValue("count"));

		JSONObject got = post(path + "get", obj("id", a, "orgId", shop, "orgType", 2)).getJSONObject("data");
		assertEquals(0, got.getJSONArray("address").size());

		// save changes the shop's own data (surname, telephone, user code, sex), not the WeChat nickname
		assertCode(0, post(path + "save", obj("id", a, "orgId", shop, "orgType", 2, "surname", "Li", "telephone", "131",
				"userCode", "U1", "sex", 2, "nickname", "ignored")));
		// The row is found again by its new telephone.
		JSONObject row = post(path + "findlist", obj("orgId", shop, "orgType", 2, "telephone", "131")).getJSONArray("data").getJSONObject(0);
		assertEquals("Li", row.getString("surname"));
		assertEquals("U1", row.getString("userCode"));
		// The nickname sent in save was not applied.
		assertEquals("a" + n, row.getString("nickname"));

		// orgType 1 gives -1, an unknown org -100, no id -110 and an unknown id -30; get without
		// id gives -100 and with an unknown id -110.
		assertCode(-1, post(path + "save", obj("id", a, "orgId", shop, "orgType", 1)));
		assertCode(-100, post(path + "save", obj("id", a, "orgId", 999999999L, "orgType", 2)));
		assertCode(-110, post(path + "save", obj("orgId", shop, "orgType", 2)));
		assertCode(-30, post(path + "save", obj("id", 999999999L, "orgId", shop, "orgType", 2, "surname", "x")));
		assertCode(-100, post(path + "get", obj()));
		assertCode(-110, post(path + "get", obj("id", 999999999L)));
	}

	static JSONObject address(long shop, String phone, String road) {
		return obj("orgId", shop, "orgType", 2, "name", "Bob", "surname", "B", "sex", 1, "telephone", phone, "province", "P",
				"city", "C", "district", "D", "address", road, "formatAddress", "P C D " + road, "lat", 30.25, "lng", 120.5);
	}

	@Test
	void customerAddresses() throws Exception {
		String n = "" + System.nanoTime();
		long shop = CenterDb.shop("addr" + n, 1);
		String path = "/silasmgr/eshop/customer/address/";
		// a new phone: the telephone user and the shop's customer are created with the first address
		JSONObject first = post(path + "save", address(shop, "a-" + n, "road 1")).getJSONObject("data");
		JSONObject second = post(path + "save", address(shop, "a-" + n, "road 2")).getJSONObject("data");
		long userId = first.getLongValue("userId");
		assertEquals(userId, second.getLongValue("userId"));
		assertEquals(2, first.getIntValue("userType"));
		// lat comes back as sent, within 1e-9.
		assertEquals(30.25, first.getDoubleValue("lat"), 1e-9);
		JSONArray customers = post("/silasmgr/telephone/user/findlist", obj("orgId", shop, "orgType", 2)).getJSONArray("data");
		assertEquals(1, customers.size());
		assertEquals(userId, customers.getJSONObject(0).getLongValue("telephoneUserid"));
		// The customer's nickName is taken from the address name.
		assertEquals("Bob", customers.getJSONObject(0).getString("nickName"));

		// userId and userType together select the addresses; without userType the call gives -11.
		JSONObject query = obj("orgId", shop, "orgType", 2, "userId", userId, "userType", 2);
		JSONArray list = post(path + "getaddress", query).getJSONArray("data");
		assertEquals(2, list.size());
		// The newest address is listed first.
		assertEquals("road 2", list.getJSONObject(0).getString("address"));

		JSONObject edit = address(shop, "a-" + n, "road 1b");
		edit.put("id", first.getLongValue("id"));
		assertEquals("road 1b", post(path + "save", edit).getJSONObject("data").getString("address"));
		JSONObject customer = post("/silasmgr/telephone/user/get", obj("id", customers.getJSONObject(0).getLongValue("id"),
				"orgId", shop, "orgType", 2)).getJSONObject("data");
		// Editing by id replaced the address rather than adding one, so the customer still has
		// two.
		assertEquals(2, customer.getJSONArray("address").size());

		assertCode(0, post(path + "delete", obj("id", second.getLongValue("id"))));
		list = post(path + "getaddress", query).getJSONArray("data");
		assertEquals(1, list.size());
		assertEquals("road 1b", list.getJSONObject(0).getString("address"));

		JSONObject noLat = address(shop, "a-" + n, "road 3");
		noLat.remove("lat");
		// Without lat the save is refused with -10.
		assertCode(-10, post(path + "save", noLat));
		assertCode(-1, post(path + "save", obj("name", "Bob")));
		assertCode(-11, post(path + "getaddress", obj("orgId", shop, "orgType", 2, "userId", userId)));
		// The address was deleted above, so deleting it again gives -111.
		assertCode(-111, post(path + "delete", obj("id", second.getLongValue("id"))));
		assertCode(-11, post(path + "delete", obj()));
		// A null token is refused with -100000.
		assertCode(-100000, app.post(path + "getaddress", query, null));
	}

	@Test
	void couriersSaveListWorkDelete() throws Exception {
		long shop = CenterDb.shop("courier" + System.nanoTime(), 1);
		String path = "/silasmgr/user/courier/";
		assertCode(0, post(path + "save", obj("orgId", shop, "orgType", 2, "userName", "c1", "mobile", "m1", "isWork", 0)));
		assertCode(0, post(path + "save", obj("orgId", shop, "orgType", 2, "userName", "c2", "mobile", "m2", "isWork", 0)));
		JSONObject list = post(path + "findlist", obj("orgId", shop, "orgType", 2));
		assertEquals(2L, list.getLongValue("count"));
		// findlist lists the later courier first, so c1 is at index 1.
		long c1 = list.getJSONArray("data").getJSONObject(1).getLongValue("id");
		long c2 = list.getJSONArray("data").getJSONObject(0).getLongValue("id");

		// work sets isWork on its own, and the save by id that follows changes name and mobile.
		assertCode(0, post(path + "work", obj("id", c1, "orgId", shop, "orgType", 2, "isWork", 1)));
		assertCode(0, post(path + "save", obj("id", c2, "orgId", shop, "orgType", 2, "userName", "c2b", "mobile", "m2b")));
		list = post(path + "findlist", obj("orgId", shop, "orgType", 2));
		assertEquals(1, list.getJSONArray("data").getJSONObject(1).getIntValue("isWork"));
		assertEquals("c1", list.getJSONArray("data").getJSONObject(1).getString("userName"));
		assertEquals("c2b", list.getJSONArray("data").getJSONObject(0).getString("userName"));

		// delete answers the deleted courier's id.
		assertEquals(c2, post(path + "delete", obj("id", c2)).getJSONObject("data").getLongValue("id"));
		assertEquals(1L, post(path + "findlist", obj("orgId", shop, "orgType", 2)).getLongValue("count"));
	}

	@Test
	void courierRulesAndErrors() throws Exception {
		long shop = CenterDb.shop("courier" + System.nanoTime(), 1);
		String path = "/silasmgr/user/courier/";
		JSONObject c = obj("orgId", shop, "orgType", 2, "userName", "c", "mobile", "m", "isWork", 0);
		// the mobile check refuses a save once a courier of the shop has that mobile
		assertCode(0, post(path + "save", c));
		JSONObject second = post(path + "save", c);
		assertCode(-1, second);
		assertEquals("快递员已经存在", second.getString("msg"));
		assertEquals(1L, post(path + "findlist", obj("orgId", shop, "orgType", 2)).getLongValue("count"));

		assertCode(-1, post(path + "save", obj("userName", "c")));
		// work needs both id and isWork; each missing one is refused with its own message, and an
		// unknown id with -30.
		assertEquals("数据错误", post(path + "work", obj("id", 1, "orgId", shop, "orgType", 2)).getString("msg"));
		assertEquals("快递员不存在", post(path + "work", obj("orgId", shop, "orgType", 2, "isWork", 1)).getString("msg"));
		assertCode(-30, post(path + "work", obj("id", 999999999L, "orgId", shop, "orgType", 2, "isWork", 1)));
		// Deleting an unknown id gives -111, and deleting without an id gives -11.
		assertCode(-111, post(path + "delete", obj("id", 999999999L)));
		assertCode(-11, post(path + "delete", obj()));
	}
}
