/*
 * Holds the shared helpers of the marketing tests. They log in the seeded admin once, post JSON
 * bodies to the app and assert response codes. Other helpers build request bodies and seed rows
 * that no route creates, by writing SQL straight into the center and eshop databases. Each call
 * goes through the one process and token held in static fields.
 */
package com.lanrotro.webapi.marketing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.webapi.AppProcess;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.apache.ibatis.io.Resources;

/** The marketing tests' shared steps: calls as the seeded admin, and the rows they build on. */
final class Marketing {
	/**
	 * Long.MAX_VALUE serves as an id that no created row has.
	 */
	static final long MISSING = Long.MAX_VALUE;
	static final int CORP = 1, SHOP = 2;
	/**
	 * The process and token are set on the first call and kept for every later test in the JVM.
	 */
	static AppProcess app;
	static String token;

	/**
	 * The lock makes the lazy login happen once even if tests run in parallel. withToken false
	 * sends the request without a token.
	 */
	static synchronized JSONObject call(String path, Object body, boolean withToken) throws Exception {
		if (app == null) {
			app = AppProcess.shared();
			token = app.login("admin", "admin123");
		}
		return app.post("/silasmgr/" + path, body, withToken ? token : null);
	}

	/**
	 * On a wrong code, the failure message includes the path and the whole response.
	 */
	static JSONObject expect(long code, String path, Object body) throws Exception {
		JSONObject r = call(path, body, true);
		assertEquals(code, r.getLongValue("code"), path + " " + r);
		return r;
	}

	static JSONObject ok(String path, Object body) throws Exception {
		return expect(0, path, body);
	}

	static long saved(String path, Object body) throws Exception {
		return ok(path, body).getJSONObject("data").getLongValue("id");
	}

	static JSONArray list(String path, Object query) throws Exception {
		return ok(path, query).getJSONArray("data");
	}

	/**
	 * Values are compared as strings, so a long 5 matches a field holding "5". The first match is
	 * returned, or null when there is none.
	 */
	static JSONObject find(JSONArray list, String key, Object value) {
		for (int i = 0; i < list.size(); i++) {
			if (String.valueOf(value).equals(list.getJSONObject(i).getString(key))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * The arguments alternate key and value. Keys must be Strings, and an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static JSONObject obj(Object... pairs) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			o.put((String) pairs[i], pairs[i + 1]);
		}
		return o;
	}

	/** A copy of the body with other values (null leaves a field out). */
	static JSONObject with(JSONObject body, Object... pairs) {
		// Values in the pairs overwrite the body's, because they are put second.
		return new JSONObject().fluentPutAll(body).fluentPutAll(obj(pairs));
	}

	/**
	 * orgId and orgType are put after the pairs, so they override the same keys given there.
	 */
	static JSONObject org(long id, int type, Object... pairs) {
		return obj(pairs).fluentPut("orgId", id).fluentPut("orgType", type);
	}

	static String uniq(String prefix) {
		return prefix + System.nanoTime();
	}

	/** A company, made by its route. */
	static long corp() throws Exception {
		String name = uniq("corp");
		// Company save answers no id, so the new company is looked up by its unique name and the
		// first listed row is taken.
		ok("company/save", obj("name", name, "code", name, "telephone", "1", "lat", 1, "lng", 1, "address", "a",
				"province", "p", "city", "c", "district", "d"));
		long id = list("company/findlist", obj("name", name)).getJSONObject(0).getLongValue("id");
		AppProcess.bindAdmin(id, 1);
		return id;
	}

	/** A shop of the company (no route makes shops). */
	static long shop(long corpId) throws Exception {
		// The shop row's parent is the given company, with org_type 1.
		long id = insert("center", "t_org_shop (name, org_id, org_type, nstatus)", "'shop', " + corpId + ", 1, 0");
		AppProcess.bindAdmin(id, 2);
		return id;
	}

	static long product() throws Exception {
		return saved("product/save", obj("name", uniq("prod"), "perunit", "桶", "specs", "18L", "category", "water",
				"headImgJson", "a.png", "descImgJson", "d.png"));
	}

	/** A WeChat user (no route makes one), a customer of the given organisations ({id, type}...); answers its id. */
	static long weixinUser(String weixinId, String openId, long[]... orgs) throws Exception {
		// Ids are spliced into the SQL inside single quotes, so they must not contain quotes.
		String wx = "'" + weixinId + "', '" + openId + "'";
		for (long[] org : orgs) {
			// One org-user row is written per {id, type} pair, then one user row, whose generated
			// id is returned.
			insert("center", "t_org_user_weixin (weixin_id, openid, org_id, org_type)", wx + ", " + org[0] + ", " + org[1]);
		}
		return insert("center", "t_user_weixin (weixin_id, openid, nick_name)", wx + ", 'nick'");
	}

	/** A user (WeChat) holding a coupon or ticket of a company: kind is coupon or ticket. */
	static long holds(String kind, long id, long corp, long user) throws Exception {
		// The table and column names come from kind, so kind must be exactly coupon or ticket.
		return insert("eshop", "t_eshop_user_" + kind + " (" + kind + "_id, org_id, org_type, user_id, user_type)",
				id + ", " + corp + ", 1, " + user + ", " + UserTypeEnum.weixin.getIndex());
	}

	static long insert(String db, String into, String values) throws Exception {
		// If the statement yields no generated key, sql answers null and parseLong throws.
		return Long.parseLong(sql(db, "INSERT INTO " + into + " VALUES (" + values + ")"));
	}

	/** Runs SQL on a database and answers the new id of an insert. */
	static String sql(String db, String sql) throws Exception {
		Properties p = new Properties();
		// Each call opens and closes its own connection, with host, port, schema and credentials
		// from that database's properties file.
		p.load(Resources.getResourceAsStream("mysql/db-" + db + ".properties"));
		try (Connection c = DriverManager.getConnection("jdbc:mysql://" + p.getProperty("JDBC.host") + ":"
				+ p.getProperty("JDBC.port") + "/" + p.getProperty("JDBC.schema") + "?useSSL=false&characterEncoding=UTF-8",
				p.getProperty("JDBC.username"), p.getProperty("JDBC.password")); Statement s = c.createStatement()) {
			s.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
			try (ResultSet rs = s.getGeneratedKeys()) {
				// Only the first generated key is read. For statements that generate none, such as
				// DELETE, the result is null.
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	private Marketing() {
	}
}
