/*
 * Static helpers that the catalogue tests share. They hold one lazily started program and one
 * admin token, make calls that assert the answer code, build request bodies, and create rows
 * either by route or by direct SQL. corp() and shop() also bind the admin to the new organisation
 * so that later calls for it are allowed. Companies are made through their route, while shops are
 * inserted into the center database.
 */
package com.lanrotro.webapi.catalogue;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.apache.ibatis.io.Resources;

/** The catalogue tests' shared steps: calls as the seeded admin, and the rows they build on. */
final class Catalogue {
	/** An id no row has (the mapper refuses ids below 1). */
	static final long MISSING = Long.MAX_VALUE;
	/**
	 * Set once by the first call() and then reused by every test class in the package.
	 */
	static AppProcess app;
	static String token;

	/**
	 * synchronized, so concurrent first calls start the program and log in only once. Each path
	 * gets the /silasmgr/ prefix.
	 */
	static synchronized JSONObject call(String path, Object body) throws Exception {
		if (app == null) {
			app = AppProcess.shared();
			token = app.login("admin", "admin123");
		}
		return app.post("/silasmgr/" + path, body, token);
	}

	static JSONObject expect(long code, String path, Object body) throws Exception {
		JSONObject r = call(path, body);
		// The code is compared as a long. The failure message carries the path and the whole
		// answer.
		assertEquals(code, r.getLongValue("code"), path + " " + r);
		return r;
	}

	static JSONObject ok(String path, Object body) throws Exception {
		return expect(0, path, body);
	}

	/** Saves and answers the new id. */
	static long saved(String path, Object body) throws Exception {
		// Reads the new id from data.id of a successful answer.
		return ok(path, body).getJSONObject("data").getLongValue("id");
	}

	static JSONArray list(String path, Object query) throws Exception {
		return ok(path, query).getJSONArray("data");
	}

	static JSONObject find(JSONArray list, String key, Object value) {
		for (int i = 0; i < list.size(); i++) {
			// Values are compared as text, so the number 5 matches a field whose text is "5". It
			// answers null when no row matches.
			if (String.valueOf(value).equals(list.getJSONObject(i).getString(key))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject obj(Object... pairs) {
		JSONObject o = new JSONObject();
		// pairs alternate key and value. Each key must be a String, and an odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < pairs.length; i += 2) {
			o.put((String) pairs[i], pairs[i + 1]);
		}
		return o;
	}

	static JSONObject org(long id, int type, Object... pairs) {
		// orgId and orgType are put after pairs, so they replace any same-named entries.
		return obj(pairs).fluentPut("orgId", id).fluentPut("orgType", type);
	}

	static String uniq(String prefix) {
		return prefix + System.nanoTime();
	}

	/** A company, made by its route. */
	static long corp() throws Exception {
		// The nanoTime suffix keeps names apart from rows of earlier calls and runs.
		String name = uniq("corp");
		ok("company/save", obj("name", name, "code", name, "telephone", "1", "lat", 1, "lng", 1, "address", "a",
				"province", "p", "city", "c", "district", "d"));
		// The name is unique, so the first row found by name is the company just saved.
		long id = list("company/findlist", obj("name", name)).getJSONObject(0).getLongValue("id");
		AppProcess.bindAdmin(id, 1);
		return id;
	}

	/** A shop of the company (no route makes shops). */
	static long shop(long corpId) throws Exception {
		// The INSERT answers its generated key as text, which is parsed into the shop id.
		long id = Long.parseLong(sql("center", "INSERT INTO t_org_shop (name, org_id, org_type, nstatus) VALUES ('" + uniq("shop")
				+ "', " + corpId + ", 1, 0)"));
		AppProcess.bindAdmin(id, 2);
		return id;
	}

	static final String G = "eshop/product/group/";

	/** A product group of an organisation, the body that binds goods to it, and its goods. */
	static long group(long org, int type, String name) throws Exception {
		return saved(G + "save", org(org, type, "name", name));
	}

	static JSONObject bind(long org, int type, long group, Object... goods) {
		return org(org, type, "groupId", group, "goodsList", goods);
	}

	static JSONArray members(long org, int type, long group) throws Exception {
		return list(G + "get/productList", org(org, type, "groupId", group));
	}

	static long brand(String name) throws Exception {
		// The brand is saved with orgId 0.
		return saved("brand/save", obj("name", name, "headImg", "h.png", "orgId", 0, "orgType", 1));
	}

	/** A company's master product. */
	static JSONObject productBody(long corpId, String name) {
		return obj("name", name, "perunit", "桶", "specs", "18L", "category", "water", "headImgJson", "a.png",
				"descImgJson", "d.png", "orgId", corpId, "orgType", 1, "defaultPrice", 10);
	}

	static long product(JSONObject body) throws Exception {
		return saved("product/save", body);
	}

	static long product(long corpId) throws Exception {
		return product(productBody(corpId, uniq("prod")));
	}

	static JSONObject shopProductBody(long shopId, String name) {
		// The price settings travel as a nested object whose pickupAddress is the shop id.
		return obj("orgId", shopId, "orgType", 2, "name", name, "headImgJson", "a.png,b.png", "descImgJson", "d.png",
				"price", obj("price", 15, "expressWay", 1, "pickupWay", 2, "pickupAddress", shopId));
	}

	static long shopProduct(JSONObject body) throws Exception {
		return saved("eshop/shopproduct/save", body);
	}

	/** Runs SQL on a database: an INSERT answers the new id, a SELECT its first value. */
	static String sql(String db, String sql) throws Exception {
		Properties p = new Properties();
		// Connection settings come from the classpath file mysql/db-<db>.properties.
		p.load(Resources.getResourceAsStream("mysql/db-" + db + ".properties"));
		try (Connection c = DriverManager.getConnection("jdbc:mysql://" + p.getProperty("JDBC.host") + ":" + p.getProperty("JDBC.port")
				+ "/" + p.getProperty("JDBC.schema") + "?useSSL=false&characterEncoding=UTF-8", p.getProperty("JDBC.username"), p.getProperty("JDBC.password"));
				Statement s = c.createStatement()) {
			// execute answers true when the statement yields a result set. Otherwise the generated
			// keys are read. A statement that yields neither answers null, because rs.next() is
			// false.
			boolean select = s.execute(sql, Statement.RETURN_GENERATED_KEYS);
			try (ResultSet rs = select ? s.getResultSet() : s.getGeneratedKeys()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	private Catalogue() {
	}
}
