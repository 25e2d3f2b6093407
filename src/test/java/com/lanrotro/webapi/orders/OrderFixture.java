package com.lanrotro.webapi.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;
import com.lanrotro.webapi.common.sql.SchemaTest;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * A shop of its own for one test: the shop and its couriers as rows (no route creates them), two shop products and a
 * customer address through their routes, and shop orders booked through the call-centre route.
 */
class OrderFixture {
	/** An id no row has (the mapper refuses ids below 1). */
	static final long MISSING = 999_999_999_999L;
	final AppProcess app;
	final String token;
	final String tag = Long.toString(System.nanoTime());
	final long shopId, courier1, courier2, offDuty, productA, productB, addressId;

	OrderFixture() throws Exception {
		app = AppProcess.shared();
		token = app.login("admin", "admin123");
		shopId = insert("center", "insert into t_org_shop(name, title, nstatus, province, city, district, address, lat, lng)"
				+ " values('order-shop-" + tag + "', 'shop " + tag + "', 0, 'P', 'C', 'D', 'A', 30100000, 120100000)");
		AppProcess.bindAdmin(shopId, 2);
		courier1 = courier(0);
		courier2 = courier(0);
		offDuty = courier(1);
		productA = product("water-a");
		productB = product("water-b");
		addressId = ok("/silasmgr/eshop/customer/address/save", atShop("name", "cust" + tag,
				"surname", "Zhang", "telephone", phone(), "province", "P", "city", "C", "district", "D", "address", "road 1",
				"formatAddress", "PCD road 1", "lat", 30.1, "lng", 120.2)).getJSONObject("data").getLongValue("id");
	}

	private long courier(int isWork) throws Exception {
		return insert("center", "insert into t_user_courier(user_name, mobile, is_work, org_id, org_type, create_time)"
				+ " values('courier" + tag + "', '" + phone() + "', " + isWork + ", " + shopId + ", 2, 0)");
	}

	private long product(String name) throws Exception {
		return ok("/silasmgr/eshop/shopproduct/save", atShop("name", name,
				"headImgJson", "http://img/a.png", "descImgJson", "http://img/b.png", "price", json("price", 12.5,
						"expressWay", 1, "pickupWay", 2, "pickupAddress", shopId, "carriageFee", 100)))
				.getJSONObject("data").getLongValue("id");
	}

	/** A unique mobile number. */
	static String phone() {
		return "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
	}

	/** Books a shop order (2 × A, 1 × B, waiting to be shipped) through the call centre and answers it as listed. */
	JSONObject book() throws Exception {
		String tel = phone();
		ok("/silasmgr/kf/order/book", atShop("telephone", tel, "nickName", "kf" + tag,
				"surname", "Li", "sex", 1, "province", "P", "city", "C", "district", "D", "address", "road 2",
				"formatAddress", "PCD road 2", "lat", 30.2, "lng", 120.3, "products", List.of(
						json("productId", productA, "name", "A", "count", 2, "productType", 2),
						json("productId", productB, "name", "B", "count", 1, "productType", 2))));
		return ok("/silasmgr/eshop/order/telephone/findlist", atShop("thirdpartyOrder", tel)).getJSONArray("data").getJSONObject(0);
	}

	/** The shop order with its products and courier orders. */
	JSONObject order(String code) throws Exception {
		return ok("/silasmgr/eshop/order/get", atShop("code", code)).getJSONObject("data");
	}

	JSONObject post(String path, Object body) throws Exception {
		return app.post(path, body, token);
	}

	/** POSTs and answers the code. */
	long code(String path, Object body) throws Exception {
		return post(path, body).getLongValue("code");
	}

	/** POSTs and asserts code 0. */
	JSONObject ok(String path, Object body) throws Exception {
		JSONObject r = post(path, body);
		assertEquals(0L, r.getLongValue("code"), path + ": " + r);
		return r;
	}

	/** POSTs to a route that answers gzip-encoded JSON. */
	JSONObject postGzip(String path, Object body) throws Exception {
		HttpRequest req = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + app.port + path))
				.POST(HttpRequest.BodyPublishers.ofString(JSON.toJSONString(body)))
				.header("Content-Type", "application/json;charset=UTF-8").header("Authorization", token).build();
		HttpResponse<InputStream> r = HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofInputStream());
		assertEquals("gzip", r.headers().firstValue("Content-Encoding").orElse(null));
		try (InputStream in = new GZIPInputStream(r.body())) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Whether the program has sent a message of that type to that user (the data-center stand-in logs it). */
	boolean sent(String type, long to) throws Exception {
		return new String(Files.readAllBytes(app.dir.resolve("app.log")), StandardCharsets.UTF_8).lines()
				.anyMatch(l -> l.contains("would send a " + type + " message from ") && l.contains(" to " + to + " ("));
	}

	/** A body for this shop: orgId, orgType shop and the keys and values given. */
	JSONObject atShop(Object... keysAndValues) {
		return json("orgId", shopId, "orgType", 2).fluentPutAll(json(keysAndValues));
	}

	static JSONObject json(Object... keysAndValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	/** Runs an insert and answers the new row's id. */
	static long insert(String db, String sql) throws Exception {
		try (Connection c = SchemaTest.connect(db); Statement s = c.createStatement()) {
			s.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
			try (ResultSet keys = s.getGeneratedKeys()) {
				keys.next();
				return keys.getLong(1);
			}
		}
	}
}
