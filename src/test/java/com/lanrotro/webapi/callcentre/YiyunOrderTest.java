/*
 * Posts signed orders to the third-party order route for a shop whose appid is the access key,
 * then reads the tracking route. Booking happens after the order route has answered. The first
 * test checks the booked order, its customer, the products added to the shop, the new-order
 * notice, and the courier shown once a courier row exists. The second test checks refusals. Those
 * the booking itself makes are seen only through tracking.
 */
package com.lanrotro.webapi.callcentre;

import static com.lanrotro.webapi.callcentre.CallCentre.ok;
import static com.lanrotro.webapi.callcentre.CallCentre.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;
import com.my.mycommon.utils.Base64Util;
import com.my.mycommon.utils.HMACSHA1;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Yiyun's orders, booked off the request for the shop whose appid is the access key, and their tracking. */
class YiyunOrderTest {
	static CallCentre cc;
	static long shop;
	static String appid;

	@BeforeAll
	static void shop() throws Exception {
		cc = new CallCentre();
		// appid is passed to cc.shop along with the name "yy" plus the tag. order() sends the same
		// name as shop_code, and send() must use appid as the access key.
		appid = "app" + cc.tag;
		shop = cc.shop("yy" + cc.tag, appid, 22_500_000, 113_900_000);
		// Binds the admin to the shop as orgType 2, so the shop-level lists in the first test can
		// be read.
		AppProcess.bindAdmin(shop, 2);
	}

	private static String b64(String s) {
		return Base64Util.encode(s.getBytes(StandardCharsets.UTF_8));
	}

	/** A base64 JSON body, signed as the controller's doCheck reads it: base64 of HMAC-SHA1(access key, body). */
	private static JSONObject send(JSONObject order, String accessKey) throws Exception {
		// The body sent is the base64 of the JSON text. The signature is computed over that base64
		// text, not over the raw JSON.
		String data = b64(order.toJSONString());
		String signature = Base64Util.encode(new String(HMACSHA1.getSignature(accessKey, data)).getBytes());
		// The version, access key and signature travel in the three _dd headers, and the body is
		// sent as text/plain.
		HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + cc.app.port
				+ "/silasmgr/thirdpart/yiyun/order")).POST(HttpRequest.BodyPublishers.ofString(data)).header("Content-Type", "text/plain")
				.header("Version_dd", "1.0").header("AccessKeyId_dd", accessKey).header("Signature_dd", signature).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, r.statusCode(), r.body());
		return JSON.parseObject(r.body());
	}

	private static JSONObject order(String no, String tel, Object... products) {
		// The fixed customer fields come from lenient JSON. The address is sent base64-encoded,
		// and the booked order shows it decoded.
		JSONObject o = JSONObject.parseObject("{user_name:'李四',user_code:'C01',province:'广东',city:'深圳',district:'南山',lat:22.52,lng:113.92}");
		return o.fluentPut("order", no).fluentPut("shop_code", "yy" + cc.tag).fluentPut("user_tel", tel).fluentPut("address", b64("C路3号"))
				.fluentPut("products", new JSONArray(java.util.Arrays.asList(products)));
	}

	private static JSONObject product(String name, String goodsClass, int num, double price) {
		return JSONObject.parseObject("{goods_category:'c',goods_name:'" + name + "',goods_class:'" + goodsClass + "',goods_num:" + num + ",goods_price:" + price + "}");
	}

	/** The tracking answer; waiting, it asks again while the order is "not there" (it is booked off the request). */
	private static JSONObject track(String no, boolean wait) throws Exception {
		// Stops when wait is false, when the message is anything but the not-found message, or
		// after 101 reads about 100 ms apart. In that last case it answers the final not-found
		// reply.
		for (int i = 0;; i++) {
			JSONObject r = JSON.parseObject(cc.app.send("GET", "/silasmgr/thirdpart/yiyun/" + no + "/tracking", null, null).body());
			if (!wait || i == 100 || !"不存在此订单".equals(r.getString("msg"))) {
				return r;
			}
			Thread.sleep(100);
		}
	}

	@Test
	void booksTheOrderForTheShopAndTracksIt() throws Exception {
		String no = "YY" + cc.tag, tel = cc.tel("135");
		JSONObject order = order(no, tel, product("冰川水", "水", 2, 30.0),
				product("纸杯", "杯子", 1, 5.0).fluentPut("goods_perunit", "包").fluentPut("goods_specifications", "50只"));
		assertEquals("已经接受到派单", ok(send(order, appid)).getString("msg"));
		// orderState 2 is the state the test expects for an order waiting to be shipped.
		assertEquals(2, ok(track(no, true)).getJSONObject("result").getIntValue("orderState"), "waiting to be shipped");

		// Sending the same order number again is not booked again. It answers code 10000 with the
		// existing orderCode, which the check below then finds in the customer's orders.
		JSONObject again = send(order, appid);
		assertEquals(10000L, again.getLongValue("code"));
		String code = again.getJSONObject("result").getString("orderCode");
		JSONObject booked = cc.orders(cc.customerId(shop, tel), 2).getJSONObject(0);
		assertEquals(code, booked.getString("code"));
		assertEquals("C路3号", booked.getString("customerAddress"));
		// The lines' goods_price values add up to 30.0 + 5.0 = 35.0. Treated as unit prices, they
		// would give 2 × 30.0 + 5.0 = 65.0.
		assertEquals(35.0, booked.getDoubleValue("totalFee"), "goods_price is the line's total");
		assertEquals(1, cc.customers(1, cc.corpId, tel).size(), "the company's customer too");

		// the shop gets the products it did not have, water with its default specification
		JSONArray products = ok(cc.post("/silasmgr/eshop/shopproduct/findlist", "{orgType:2,orgId:" + shop + "}")).getJSONArray("data");
		// The test reads index 1 of the shop's product list as the water line.
		assertEquals("18.9L", products.getJSONObject(1).getString("specs"));

		JSONObject tip = ok(cc.post("/silasmgr/msg/notify/silas/getlist", "{orgType:2,orgId:" + shop + "}")).getJSONArray("data").getJSONObject(0);
		assertEquals("新订单", tip.getString("title"));
		assertTrue(tip.getString("msg").contains(tel), tip.getString("msg"));

		// Inserts a courier row for the order directly. The tracking read without waiting then
		// shows that courier's name.
		CallCentre.update("eshop", "insert into t_eshop_courier_order (code, order_code, courier_id, courier_name, courier_telephone, nstatus)"
				+ " values (?, ?, 7, '王五', '13500000000', 0)", "c" + code, code);
		assertEquals("王五", ok(track(no, false)).getJSONObject("result").getString("courierName"));
	}

	@Test
	void refusesOrdersItCannotBook() throws Exception {
		JSONObject water = product("冰川水", "水", 1, 15.0);
		String tel = cc.tel("134");
		// An empty user_tel is refused on the request itself, before any booking.
		refused(-1, "用户信息参数错误", send(order("YYa" + cc.tag, "", water), appid));
		// An unsupported goods_class is refused at once, and the message starts with the product's
		// name.
		refused(-1, "x不支持该产品类型", send(order("YYc" + cc.tag, tel, product("x", "上下班管理", 1, 1)), appid));

		// what the booking itself refuses, the tracking route answers
		ok(send(order("YYe" + cc.tag, tel, water), "not-the-appid"));
		refused(-1, "门店appid 验证错误", track("YYe" + cc.tag, true));
		ok(send(order("YYf" + cc.tag, tel, water).fluentPut("shop_code", "no-such-shop" + cc.tag), appid));
		refused(-1, "门店不存在", track("YYf" + cc.tag, true));
		// This order number was never sent, so it is read once without waiting.
		refused(-1, "不存在此订单", track("YYg" + cc.tag, false));
	}
}
