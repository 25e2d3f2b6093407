package com.lanrotro.webapi.callcentre;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/** A company of its own (with shops and shop products on demand) for the call-centre tests. */
public class CallCentre {
	/**
	 * Each instance logs in once and reuses the token for every post.
	 */
	final AppProcess app = AppProcess.shared();
	final String token = app.login("admin", "admin123");
	/**
	 * Makes the company name, code, shop codes and telephone numbers unique to the run.
	 */
	public final String tag = String.valueOf(System.nanoTime());
	public final long corpId;

	public CallCentre() throws Exception {
		ok(post("/silasmgr/company/save", "{name:'kfcorp" + tag + "',code:'kc" + tag
				+ "',province:'广东',city:'深圳',district:'南山',address:'科技园',telephone:'0755-1',lat:22.5,lng:113.9}"));
		// The save's reply is not used for the id: the company is found by its unique name, so
		// index 0 is this one.
		corpId = post("/silasmgr/company/findlist", "{name:'kfcorp" + tag + "'}").getJSONArray("data").getJSONObject(0).getLongValue("id");
	}

	/** No route creates a shop: a row of the company's; degrees * 10^6. */
	public long shop(String code, String appid, long lat, long lng) throws Exception {
		// Example: 22_500_000 stands for 22.5 degrees. code and appid go into the SQL text as is,
		// so they must hold no quote.
		try (Connection c = db("center"); Statement s = c.createStatement()) {
			s.executeUpdate(String.format("insert into t_org_shop (name, code, appid, lat, lng, province, city, district, address, nstatus, org_id,"
					+ " org_type) values ('shop%s', '%s', '%s', %d, %d, '广东', '深圳', '南山', 'A路', 0, %d, 1)", code, code, appid, lat, lng, corpId),
					Statement.RETURN_GENERATED_KEYS);
			// The generated key is the new shop's id.
			ResultSet keys = s.getGeneratedKeys();
			keys.next();
			return keys.getLong(1);
		}
	}

	/** A telephone number of this run. */
	public String tel(String prefix) {
		// Last 8 digits of tag: prefix "139" gives an 11-digit number. The same prefix twice in
		// one instance gives the same number, so each test uses its own.
		return prefix + tag.substring(tag.length() - 8);
	}

	/** A shop product at 12.50 yuan, picked up at the shop. */
	public long product(long shopId, String name) throws Exception {
		// At 12.50 each, 2 waters and 1 cup come to 37.50.
		return ok(post("/silasmgr/eshop/shopproduct/save", "{orgType:2,orgId:" + shopId + ",name:'" + name + "',headImgJson:'a.png',"
				+ "descImgJson:'b.png',price:{price:12.5,expressWay:1,pickupWay:2,pickupAddress:" + shopId + "}}")).getJSONObject("data").getLongValue("id");
	}

	/** An order/book body for a phone customer; products as id, count, id, count... */
	public static JSONObject order(long shopId, String tel, long... products) {
		// The customer and address fields are the same for every order; only shop, telephone and
		// products vary.
		JSONObject o = JSONObject.parseObject("{orgType:2,nickName:'张三',surname:'张',sex:1,province:'广东',city:'深圳',district:'南山',"
				+ "address:'A路1号',formatAddress:'广东深圳南山A路1号',lat:22.51,lng:113.91,desc1:'下午送'}");
		JSONArray lines = new JSONArray();
		// products must come in pairs: an odd count throws ArrayIndexOutOfBoundsException on
		// products[i + 1].
		for (int i = 0; i < products.length; i += 2) {
			// The line name "p" + id is what the duplicate-product refusal quotes back.
			lines.add(new JSONObject().fluentPut("productId", products[i]).fluentPut("name", "p" + products[i]).fluentPut("count", products[i + 1])
					.fluentPut("productType", 2));
		}
		return o.fluentPut("orgId", shopId).fluentPut("telephone", tel).fluentPut("products", lines);
	}

	/** An organisation's telephone customers with that number (orgType 1: the company, 2: a shop). */
	JSONArray customers(int orgType, long orgId, String tel) throws Exception {
		return post("/silasmgr/telephone/user/findlist", "{orgType:" + orgType + ",orgId:" + orgId + ",telephone:'" + tel + "'}").getJSONArray("data");
	}

	long customerId(long shopId, String tel) throws Exception {
		// Throws if the shop has no customer with that number.
		return customers(2, shopId, tel).getJSONObject(0).getLongValue("telephoneUserid");
	}

	/** The customer's live orders, newest first; progressStatus -1 for any. */
	JSONArray orders(long customerId, int progressStatus) throws Exception {
		return post("/silasmgr/kf/order/findlist", "{userType:2,userId:" + customerId + ",progressStatus:" + progressStatus + ",hastenlog:1}")
				.getJSONArray("data");
	}

	/** Strings may be fastjson's relaxed JSON; they go out as strict JSON. */
	public JSONObject post(String path, Object body) throws Exception {
		return app.post(path, body instanceof String ? JSONObject.parseObject((String) body) : body, token);
	}

	public static JSONObject ok(JSONObject r) {
		// The failure message carries the whole reply.
		assertEquals(0L, r.getLongValue("code"), r.toJSONString());
		return r;
	}

	static void refused(long code, String msg, JSONObject r) {
		assertEquals(code, r.getLongValue("code"), r.toJSONString());
		assertEquals(msg, r.getString("msg"));
	}

	/** The program's database mgr, center or eshop, as mysql/db-NAME.properties names it. */
	static Connection db(String name) throws Exception {
		Properties p = new Properties();
		p.load(CallCentre.class.getClassLoader().getResourceAsStream("mysql/db-" + name + ".properties"));
		return DriverManager.getConnection("jdbc:mysql://" + p.getProperty("JDBC.host") + ":" + p.getProperty("JDBC.port") + "/"
				+ p.getProperty("JDBC.schema") + "?useSSL=false&characterEncoding=UTF-8", p.getProperty("JDBC.username"), p.getProperty("JDBC.password"));
	}

	/**
	 * args bind to the ? marks in order, counting from 1.
	 */
	public static void update(String db, String sql, Object... args) throws Exception {
		try (Connection c = db(db); PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				s.setObject(i + 1, args[i]);
			}
			s.executeUpdate();
		}
	}
}
