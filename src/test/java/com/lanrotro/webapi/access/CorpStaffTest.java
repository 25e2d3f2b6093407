/*
 * Tests the company-side account routes against the shared running program. Staff of one company
 * are saved and listed without a token, bound to roles with a company user's token, and logged in
 * through the company login. corps() first builds a company, a role of it and a role of a second
 * company, then logs in a bound company user whose token the binding calls use. Each test makes
 * its own users with uid-suffixed names, so the tests don't depend on each other's rows.
 */
package com.lanrotro.webapi.access;

import static com.lanrotro.webapi.access.Access.CORP;
import static com.lanrotro.webapi.access.Access.SHOP;
import static com.lanrotro.webapi.access.Access.call;
import static com.lanrotro.webapi.access.Access.find;
import static com.lanrotro.webapi.access.Access.obj;
import static com.lanrotro.webapi.access.Access.open;
import static com.lanrotro.webapi.access.Access.uid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Company staff accounts, company roles and their binding, and the company staff login. */
class CorpStaffTest {
	/**
	 * bind=1 makes the route add a binding; the same route without the flag removes one, as
	 * corpRolesAndBinding checks.
	 */
	static final String BIND = "sys/company/role/bind?bind=1";
	static long corp, role, otherRole;
	/** A token of a company user of corp: binding and its list are the company's own. */
	static String corpToken;

	@BeforeAll
	static void corps() throws Exception {
		corp = Access.corp("cc" + uid());
		role = Access.role("cr" + uid(), CORP, corp);
		otherRole = Access.role("cr" + uid(), CORP, Access.corp("cc" + uid()));
		// a company's role marks the company as having roles of its own
		assertEquals(1, Access.ok("company/get", obj("id", corp)).getJSONObject("data").getIntValue("customRole"));
		String name = "ca" + uid();
		// The platform admin binds this first company user, because corpToken does not exist yet.
		Access.ok("sys/user/user/bind", at(corp, "userId", user(name, "pc"), "roleId", role));
		corpToken = login(0, name, "pc").getJSONObject("data").getString("token");
	}

	static JSONObject at(long corpId, Object... pairs) {
		// orgId and orgType are put after the pairs, so they replace any same keys given in pairs.
		return obj(pairs).fluentPut("orgId", corpId).fluentPut("orgType", CORP);
	}

	static long user(String name, String password) throws Exception {
		open(0, "sys/company/user/save", at(corp, "name", name, "password", password, "mobile", "1340"));
		return find(users(), "name", name).getLongValue("id");
	}

	static JSONArray users() throws Exception {
		return open(0, "sys/company/user/findlist", at(corp)).getJSONArray("data");
	}

	static JSONArray usrs() throws Exception {
		return call(0, "sys/company/role/usrs", at(corp), corpToken).getJSONArray("data");
	}

	static JSONObject bind(long code, String path, JSONObject body) throws Exception {
		return call(code, path, body, corpToken);
	}

	static JSONObject login(long code, String name, String password) throws Exception {
		return open(code, "company/user/mgr/login", obj("name", name, "password", password, "orgType", CORP));
	}

	@Test
	void corpStaffAccounts() throws Exception {
		String a = "cu" + uid(), b = "cu" + uid();
		long idA = user(a, "pa");
		long idB = user(b, "pb");
		// An unknown company id is answered with -12 and no user is saved.
		open(-12, "sys/company/user/save", at(999999999, "name", "x" + a, "password", "p", "mobile", "1"));
		// Without orgType the staff list is refused with -110.
		open(-110, "sys/company/user/findlist", obj("orgId", corp));

		JSONObject got = open(0, "sys/company/user/get", at(corp, "id", idA)).getJSONObject("data");
		assertEquals(corp, got.getJSONObject("company").getLongValue("id"));
		open(0, "sys/company/user/save", at(corp, "id", idB, "name", b, "mobile", "1341"));
		assertEquals("1341", find(users(), "id", idB).getString("mobile"));

		// Deleting needs a login: without a token it is -100000, with the admin's token it
		// succeeds and the user leaves the list.
		open(-100000, "sys/company/user/user/delete", at(corp, "id", idB));
		Access.ok("sys/company/user/user/delete", at(corp, "id", idB));
		assertNull(find(users(), "id", idB));
	}

	@Test
	void corpRolesAndBinding() throws Exception {
		String a = "cb" + uid();
		long idA = user(a, "pa"), idB = user("cb" + uid(), "pb");
		// Binding without a token is refused with -100000 before any role check.
		open(-100000, BIND, at(corp, "userId", idA, "roleId", role));
		for (long id : new long[] { idA, idB }) {
			bind(0, BIND, at(corp, "userId", id, "roleId", role));
		}
		assertEquals(role, find(usrs(), "userId", idB).getJSONObject("roleView").getLongValue("id"));

		long shopRole = Access.role("cs" + uid(), SHOP, null);
		// A shop role and another company's role are each refused with -101, and an unknown
		// company with -120.
		bind(-101, BIND, at(corp, "userId", idA, "roleId", shopRole));
		bind(-101, BIND, at(corp, "userId", idA, "roleId", otherRole));
		bind(-120, BIND, at(999999999, "userId", idA, "roleId", role));
		// Without bind=1 the route unbinds, so idB no longer appears among the company's bound
		// users.
		bind(0, "sys/company/role/bind", at(corp, "userId", idB, "roleId", role));
		assertNull(find(usrs(), "userId", idB));

		// a company user sees the shared roles and its own company's, not another company's
		String token = login(0, a, "pa").getJSONObject("data").getString("token");
		JSONArray roles = call(0, "sys/company/role/findlist", at(corp), token).getJSONArray("data");
		assertNotNull(find(roles, "id", role));
		assertNull(find(roles, "id", otherRole));
		// The platform admin is not a company user, so the company role list answers -1.
		assertEquals("您不是企业客户", Access.ok(-1, "sys/company/role/findlist", at(corp)).getString("msg"));
	}

	@Test
	void corpStaffLogin() throws Exception {
		String a = "cl" + uid(), b = "cl" + uid(), p = "cl" + uid();
		bind(0, BIND, at(corp, "userId", user(a, "pa"), "roleId", role));
		user(b, "pb");
		JSONObject in = login(0, a, "pa").getJSONObject("data");
		assertEquals(corp, in.getJSONObject("company").getLongValue("id"));
		assertEquals(role, in.getJSONObject("role").getLongValue("id"));
		// b was never bound to a role and is refused with -100. A user saved with orgType SHOP is
		// refused at the company login with -10.
		login(-100, b, "pb");
		Access.ok("sys/user/save", obj("name", p, "password", "pp", "mobile", "1", "orgId", 1, "orgType", SHOP));
		assertEquals("不是企业账号", login(-10, p, "pp").getString("msg"));

		// the reset route only answers; the password stays
		String token = in.getString("token");
		assertEquals("密码重置成功", call(0, "company/user/mgr/reset/pasword", obj("verificatCode", "1", "password", "new"), token).getString("data"));
		// The reset reported success, yet the old password still logs in.
		login(0, a, "pa");
		assertEquals(a, call(0, "company/user/mgr/logout", "{}", token).getJSONObject("data").getString("name"));
	}
}
