package com.lanrotro.webapi.invoicing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;
import com.lanrotro.webapi.common.sql.SchemaTest;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/** The invoicing tests' shared steps: calls as the seeded admin, and the shops, products and customers they need. */
final class Invoicing {
	/**
	 * orgType of a shop; the list routes refuse orgType 1.
	 */
	static final int SHOP = 2;
	/** An id no row has. */
	static final long MISSING = Long.MAX_VALUE;
	private static AppProcess app;
	private static String token;

	/**
	 * One process and one login serve every invoicing test; synchronized so tests running at once
	 * log in only once.
	 */
	private static synchronized AppProcess app() throws Exception {
		if (app == null) {
			app = AppProcess.shared();
			token = app.login("admin", "admin123");
		}
		return app;
	}

	static JSONObject get(String pathAndQuery) throws Exception {
		return JSON.parseObject(app().send("GET", "/silasmgr/" + pathAndQuery, null, token).body());
	}

	/**
	 * Answers the whole reply so callers can read msg; a wrong code fails with the path and the
	 * reply.
	 */
	static JSONObject expect(long code, String path, Object body) throws Exception {
		JSONObject r = app().post("/silasmgr/" + path, body, token);
		assertEquals(code, r.getLongValue("code"), path + " " + r);
		return r;
	}

	static JSONObject data(String path, Object body) throws Exception {
		return expect(0, path, body).getJSONObject("data");
	}

	static JSONArray list(String path, Object body) throws Exception {
		return expect(0, path, body).getJSONArray("data");
	}

	static JSONObject obj(Object... pairs) {
		// An ordered object, so the body is sent with its fields in the order the pairs give them.
		JSONObject o = new JSONObject(true);
		// Pairs alternate key then value; the key must be a String, and an odd count throws.
		for (int i = 0; i < pairs.length; i += 2) {
			o.put((String) pairs[i], pairs[i + 1]);
		}
		return o;
	}

	/** A body of the given shop (orgId, orgType shop). */
	static JSONObject at(long shop, Object... pairs) {
		// Put last, so these overwrite any orgId or orgType in the pairs.
		return obj(pairs).fluentPut("orgId", shop).fluentPut("orgType", SHOP);
	}

	static String uniq(String prefix) {
		// The nanoTime suffix keeps names apart between tests that share one database.
		return prefix + System.nanoTime();
	}

	static long insert(String db, String sql) throws Exception {
		try (Connection c = SchemaTest.connect(db); Statement s = c.createStatement()) {
			s.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
			try (ResultSet rs = s.getGeneratedKeys()) {
				// Takes the first generated key as the new row's id; the insert must generate one.
				rs.next();
				return rs.getLong(1);
			}
		}
	}

	/** A shop of its own (no route makes shops). */
	static long shop() throws Exception {
		return insert("center", "INSERT INTO t_org_shop (name, org_id, org_type, nstatus) VALUES ('" + uniq("invshop") + "', 0, 1, 0)");
	}

	/** A master product, made by its route. */
	static long product(String name) throws Exception {
		return data("product/save", obj("name", name, "perunit", "桶", "specs", "18.9L", "category", "水", "headImgJson", "h.jpg",
				"descImgJson", "d.jpg")).getLongValue("id");
	}

	/** A shop product with the given stock, made by its route. */
	static long shopProduct(long shop, String name, long inventory) throws Exception {
		return data("eshop/shopproduct/save", at(shop, "name", name, "inventory", inventory, "perunit", "桶", "specs", "18.9L",
				"headImgJson", "h.jpg", "descImgJson", "d.jpg",
				"price", obj("price", 12.5, "expressWay", 1, "pickupWay", 1, "pickupAddress", 1))).getLongValue("id");
	}

	/** The stock of a shop product, as the shop-product list shows it. */
	static long inventory(long shop, long shopProduct) throws Exception {
		return byId(list("eshop/shopproduct/findlist", at(shop)), shopProduct).getLongValue("inventory");
	}

	/** A telephone customer of the shop, made by its route; answers the telephone user's id. */
	static long telCustomer(long shop, String name) throws Exception {
		// "1" plus up to ten digits of nanoTime, so each call sends another number; a remainder of
		// 12345 gives "112345".
		data("telephone/user/save", at(shop, "nickName", name, "telephone", "1" + (System.nanoTime() % 10_000_000_000L),
				"province", "P", "city", "C", "district", "D"));
		// Reads the first row of the shop's list, so this is the new user only while the shop has
		// no other telephone user.
		return list("telephone/user/findlist", at(shop)).getJSONObject(0).getLongValue("telephoneUserid");
	}

	/** Deletes by the route: the row leaves the shop's list for the list of nstatus -1. */
	static void softDelete(String base, long shop, long id) throws Exception {
		data(base + "delete", obj("id", id));
		// byId throws AssertionError when the id is absent, which is what shows the row left the
		// default list.
		assertThrows(AssertionError.class, () -> byId(list(base + "findlist", at(shop)), id));
		// Fails unless the row is now in the list of nstatus -1.
		byId(list(base + "findlist", at(shop, "nstatus", -1)), id);
	}

	/** The checks every list/delete pair shares: a list only for shops, a delete needs an existing id. */
	static void listAndDeleteRefusals(String base, long shop) throws Exception {
		// Codes: -1 for a list of orgType 1, -11 for a delete without id, -111 for an id no row
		// has.
		expect(-1, base + "findlist", obj("orgId", shop, "orgType", 1));
		expect(-11, base + "delete", obj());
		expect(-111, base + "delete", obj("id", MISSING));
	}

	static JSONObject byId(JSONArray list, long id) {
		return find(list, "id", id);
	}

	static JSONObject find(JSONArray list, String key, long value) {
		for (int i = 0; i < list.size(); i++) {
			if (list.getJSONObject(i).getLongValue(key) == value) {
				return list.getJSONObject(i);
			}
		}
		// Fails the test rather than answering null, so callers need no null check.
		throw new AssertionError(key + " " + value + " not in " + list);
	}

	private Invoicing() {
	}
}
