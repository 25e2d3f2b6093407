package com.lanrotro.webapi.access;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;
import com.lanrotro.webapi.common.sql.SchemaTest;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import redis.clients.jedis.Jedis;

/** The access tests' shared steps: calls, ids read back from lists, shops (no route writes them), SMS codes. */
final class Access {
	/**
	 * The orgType values the routes take: 1 for a company, 2 for a shop. The shop insert below
	 * writes org_type 1 as well.
	 */
	static final int CORP = 1, SHOP = 2;
	/**
	 * The admin token is logged in once and reused by every test in the JVM.
	 */
	private static String admin;

	/** A token of the seeded admin. */
	static synchronized String admin() throws Exception {
		if (admin == null) {
			admin = AppProcess.shared().login("admin", "admin123");
		}
		return admin;
	}

	/** POSTs to /silasmgr/path with the token, asserts the answer's code and answers the reply. */
	static JSONObject call(long code, String path, Object body, String token) throws Exception {
		JSONObject r = AppProcess.shared().post("/silasmgr/" + path, body, token);
		assertEquals(code, r.getLongValue("code"), path + " " + r);
		return r;
	}

	static JSONObject open(long code, String path, Object body) throws Exception {
		return call(code, path, body, null);
	}

	static JSONObject ok(long code, String path, Object body) throws Exception {
		return call(code, path, body, admin());
	}

	static JSONObject ok(String path, Object body) throws Exception {
		return ok(0, path, body);
	}

	static JSONArray list(String path, Object body) throws Exception {
		return ok(path, body).getJSONArray("data");
	}

	/**
	 * Takes key, value pairs. An odd count throws ArrayIndexOutOfBoundsException, and a key that
	 * is not a String throws ClassCastException.
	 */
	static JSONObject obj(Object... pairs) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			o.put((String) pairs[i], pairs[i + 1]);
		}
		return o;
	}

	/** The values of the key in a list's elements, sorted. */
	static List<Long> ids(JSONArray list, String key) {
		// Sorted, so tests can compare against ids listed in creation order. A missing key yields
		// null, and sorting then throws.
		return list.stream().map(o -> ((JSONObject) o).getLong(key)).sorted().toList();
	}

	static String uid() {
		// Keeps names unique across calls, e.g. nanoTime 1000000 gives "lfls".
		return Long.toString(System.nanoTime(), 36);
	}

	static JSONObject find(JSONArray list, String key, Object value) {
		// Compares as strings, so a long id matches a JSON number. Returns null when nothing
		// matches.
		return (JSONObject) list.stream().filter(o -> String.valueOf(value).equals(((JSONObject) o).getString(key))).findFirst().orElse(null);
	}

	/** A role (corpId may be null), a platform user bound to a role, a company: their ids. */
	static long role(String name, int orgType, Long corpId) throws Exception {
		ok("sys/role/save", obj("name", name, "orgType", orgType, "corpId", corpId));
		// The name filter also returns other roles whose names share the prefix, so the exact name
		// is searched again.
		return find(list("sys/role/findlist", obj("name", name, "roleType", orgType)), "name", name).getLongValue("id");
	}

	static long staff(String name, String password, String mobile, long roleId) throws Exception {
		// Platform staff sit at orgId 0 with orgType CORP.
		long id = ok("sys/user/save", obj("name", name, "password", password, "mobile", mobile, "orgId", 0, "orgType", CORP))
				.getJSONObject("data").getLongValue("id");
		ok("sys/user/user/bind", obj("userId", id, "roleId", roleId, "orgId", 0, "orgType", CORP));
		return id;
	}

	static JSONObject login(long code, String name, String password) throws Exception {
		return call(code, "user/mgr/login", obj("name", name, "password", password), null);
	}

	static long corp(String name) throws Exception {
		ok("company/save", obj("name", name, "code", name, "telephone", "1", "lat", 1, "lng", 1, "address", "a", "province", "p",
				"city", "c", "district", "d"));
		return find(list("company/findlist", obj("name", name)), "name", name).getLongValue("id");
	}

	/** A shop of the corp, a row in t_org_shop; its id. */
	static long shop(long corpId, int nstatus) throws Exception {
		try (Connection c = SchemaTest.connect("center"); Statement s = c.createStatement()) {
			// A uid in the name keeps shops from different runs apart.
			s.executeUpdate("INSERT INTO t_org_shop (name, code, org_id, org_type, nstatus, telephone) VALUES ('as" + uid() + "', 'as', "
					+ corpId + ", 1, " + nstatus + ", '011')", Statement.RETURN_GENERATED_KEYS);
			try (ResultSet rs = s.getGeneratedKeys()) {
				rs.next();
				return rs.getLong(1);
			}
		}
	}

	/** The code the SMS stand-in keeps in Redis for the mobile. */
	static String smsCode(String mobile) {
		try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
			// Reads local Redis at the default port, under key sms_code_ plus the mobile.
			return jedis.get("sms_code_" + mobile);
		}
	}

	private Access() {
	}
}
