/*
 * Tests shop staff accounts, shop roles and staff login through the Access helpers. The @BeforeAll
 * method builds one company, two shops and one SHOP role, and every test shares them. `at` stamps
 * each body with a shop as its organisation, and `user` saves an account in shop1 and reads its id
 * back from shop1's list. Each test takes fresh uid() names, so the shared shops and role can hold
 * rows from all tests without the tests clashing. Each `open` call is given the answer code that
 * step expects.
 */
package com.lanrotro.webapi.access;

import static com.lanrotro.webapi.access.Access.SHOP;
import static com.lanrotro.webapi.access.Access.call;
import static com.lanrotro.webapi.access.Access.find;
import static com.lanrotro.webapi.access.Access.ids;
import static com.lanrotro.webapi.access.Access.obj;
import static com.lanrotro.webapi.access.Access.open;
import static com.lanrotro.webapi.access.Access.uid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Shop staff accounts, shop roles and their binding, and the shop staff login. */
class ShopStaffTest {
	/**
	 * corpName is kept so the login test can compare the answer's orgName with it; roleName lets
	 * the role list be filtered down to this run's role.
	 */
	static String corpName, roleName;
	/**
	 * Set once in shops() and then only read; shop2 exists so the login answer can list two open
	 * shops.
	 */
	static long corp, shop1, shop2, role;

	@BeforeAll
	static void shops() throws Exception {
		corpName = "sc" + uid();
		corp = Access.corp(corpName);
		shop1 = Access.shop(corp, 0);
		shop2 = Access.shop(corp, 0);
		roleName = "sr" + uid();
		// A role of type SHOP; it is the only role the tests bind.
		role = Access.role(roleName, SHOP, null);
	}

	/**
	 * The org fields go in after the pairs, so a pair named orgId or orgType is overwritten.
	 */
	static JSONObject at(long shop, Object... pairs) {
		return obj(pairs).fluentPut("orgId", shop).fluentPut("orgType", SHOP);
	}

	/**
	 * The save answer is not read for an id; the new account is found by its name in shop1's list,
	 * so the name must be unique.
	 */
	static long user(String name, String password, String mobile) throws Exception {
		open(0, "sys/shop/user/save", at(shop1, "name", name, "password", password, "mobile", mobile));
		return find(users(), "name", name).getLongValue("id");
	}

	/**
	 * Only shop1's accounts are listed; `user` always saves there.
	 */
	static JSONArray users() throws Exception {
		return open(0, "sys/shop/user/findlist", at(shop1)).getJSONArray("data");
	}

	/**
	 * The staff bound to roles in the given shop, each with a userId and a roleView.
	 */
	static JSONArray usrs(long shop) throws Exception {
		return open(0, "sys/shop/role/usrs", at(shop)).getJSONArray("data");
	}

	@Test
	void shopStaffAccounts() throws Exception {
		String a = "su" + uid(), b = "su" + uid();
		long idA = user(a, "pa", "1350");
		long idB = user(b, "pb", "1351");
		// A save without a password is refused with -10.
		open(-10, "sys/shop/user/save", at(shop1, "name", "x" + a, "mobile", "1"));

		// Updates idA's mobile and sends a new password, which the login call below shows is not
		// applied.
		open(0, "sys/shop/user/save", at(shop1, "id", idA, "name", a, "mobile", "1352", "password", "changed"));
		assertEquals("1352", open(0, "sys/shop/user/get", at(shop1, "id", idA)).getJSONObject("data").getString("mobile"));
		// the password stays: name and old password pass, the user just has no shop yet
		open(-100, "shop/user/mgr/shops", obj("name", a, "password", "pa"));

		// The delete is tried through open expecting -100000, then through Access.ok; the final
		// check shows idB is gone from shop1's list.
		open(-100000, "sys/shop/user/user/delete", at(shop1, "id", idB));
		Access.ok("sys/shop/user/user/delete", at(shop1, "id", idB));
		assertNull(find(users(), "id", idB));
	}

	@Test
	void shopRolesAndBinding() throws Exception {
		// The unique role name makes the filtered list hold exactly this role.
		assertEquals(List.of(role), ids(open(0, "sys/shop/role/findlist", obj("name", roleName)).getJSONArray("data"), "id"));
		long a = user("sb" + uid(), "p", "1"), b = user("sb" + uid(), "p", "1");
		// A fresh shop, so its bindings are only the two made here.
		long shop = Access.shop(corp, 0);
		for (long id : new long[] { a, b }) {
			// bind=1 binds; the same route without it unbinds, as the step below shows.
			open(0, "sys/shop/role/bind?bind=1", at(shop, "userId", id, "roleId", role));
		}
		assertEquals(role, find(usrs(shop), "userId", b).getJSONObject("roleView").getLongValue("id"));

		// Role id 10000 is refused with -110, so `a` keeps exactly one binding.
		open(-110, "sys/shop/role/bind?bind=1", at(shop, "userId", a, "roleId", 10000));
		open(0, "sys/shop/role/bind", at(shop, "userId", b));
		// With b unbound, `a` is the only userId left in the shop.
		assertEquals(List.of(a), ids(usrs(shop), "userId"));
	}

	@Test
	void shopStaffLogin() throws Exception {
		String a = "sl" + uid(), b = "sl" + uid();
		long idA = user(a, "pa", "1");
		user(b, "pb", "1");
		// The third shop is made with 1 rather than 0 as its second argument; idA is bound there
		// too, yet that shop is missing from the list below.
		for (long shop : new long[] { shop1, shop2, Access.shop(corp, 1) }) {
			open(0, "sys/shop/role/bind?bind=1", at(shop, "userId", idA, "roleId", role));
		}
		// the shops the user may enter: the open ones
		JSONArray shops = open(0, "shop/user/mgr/shops", obj("name", a, "password", "pa")).getJSONObject("data").getJSONArray("shops");
		// Only shop1 and shop2, in that order.
		assertEquals(List.of(shop1, shop2), ids(shops, "shopId"));
		assertEquals(corp, shops.getJSONObject(0).getJSONObject("company").getLongValue("id"));
		// A wrong password answers -10; b has no shop binding and answers -100.
		open(-10, "shop/user/mgr/shops", obj("name", a, "password", "bad"));
		assertEquals("用户未绑定门店", open(-100, "shop/user/mgr/shops", obj("name", b, "password", "pb")).getString("msg"));

		// Login needs the shop as its org; the answer carries the token, the role bound there and
		// the company name as orgName.
		JSONObject in = open(0, "shop/user/mgr/login", at(shop2, "name", a, "password", "pa")).getJSONObject("data");
		assertEquals(role, in.getJSONObject("role").getLongValue("id"));
		assertEquals(corpName, in.getString("orgName"));
		// b is not bound at shop1, so that login is refused with -100.
		open(-100, "shop/user/mgr/login", at(shop1, "name", b, "password", "pb"));
		// An unknown shop id answers -1.
		assertEquals("不存在门店", open(-1, "shop/user/mgr/login", at(999999999, "name", a, "password", "pa")).getString("msg"));

		// Logout is sent with the login token and answers the account's name.
		assertEquals(a, call(0, "shop/user/mgr/logout", "{}", in.getString("token")).getJSONObject("data").getString("name"));
	}
}
