/*
 * Integration tests for the report endpoints of the shared process, each run against rows it
 * writes straight into the center, eshop and mgr databases. The static insert helper adds one row
 * per call from alternating column/value pairs and returns the generated id. Every test first
 * creates a fresh shop or company keyed by a nanoTime code, so runs do not see each other's data.
 * Each test then posts report queries with the admin token from setup and checks both the counts
 * and the error codes for bad input.
 */
package com.lanrotro.webapi.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.webapi.AppProcess;
import com.lanrotro.webapi.callcentre.CallCentre;
import com.lanrotro.webapi.common.sql.SchemaTest;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The shop, courier, customer, promotion-user, user-growth and order-product reports. */
class ReportsTest {
	/**
	 * SHOP is the org type used for shops in every insert and query here; WEIXIN is the customer
	 * type stored on WeChat orders.
	 */
	static final int SHOP = 2, WEIXIN = UserTypeEnum.weixin.getIndex();
	static AppProcess app;
	static String token;
	/**
	 * Fixed once when the class loads, so every row and window in a test is an offset from the
	 * same instant.
	 */
	static long now = System.currentTimeMillis();

	@BeforeAll
	static void login() throws Exception {
		app = AppProcess.shared();
		token = app.login("admin", "admin123");
	}

	/** Inserts a row (column, value, column, value...) and answers its id. */
	static long insert(String db, String table, Object... kv) throws Exception {
		// For kv = ("name", "x", "nstatus", 0) this builds "(name,nstatus)" and "(?,?)".
		StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			cols.append(i == 0 ? "" : ",").append(kv[i]);
			marks.append(i == 0 ? "?" : ",?");
		}
		try (Connection c = SchemaTest.connect(db);
				PreparedStatement ps = c.prepareStatement("insert into " + table + " (" + cols + ") values (" + marks + ")",
						Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 1; i < kv.length; i += 2) {
				// Values sit at odd indexes: i = 1 binds parameter 1 and i = 3 binds parameter 2.
				ps.setObject(i / 2 + 1, kv[i]);
			}
			ps.executeUpdate();
			try (ResultSet rs = ps.getGeneratedKeys()) {
				// Only the first generated key is read, so the table must produce one on insert.
				rs.next();
				return rs.getLong(1);
			}
		}
	}

	JSONObject report(String path, long shopId, int orgType) throws Exception {
		// Asks for the first page of up to 20 rows, with no time bounds.
		return app.post(path, Map.of("orgId", shopId, "orgType", orgType, "pageNum", 0, "pageSize", 20), token);
	}

	/** A shop with one finished order delivered by one courier, with its waybill and receipt. */
	static long[] shopWithDeliveredOrder(String code) throws Exception {
		long shop = insert("center", "t_org_shop", "name", "report shop " + code, "org_id", 0L, "org_type", 1, "nstatus", 0);
		// The mobile is "139" plus the code's last eight characters, so the code needs at least
		// eight characters; a nanoTime string has them.
		long courier = insert("center", "t_user_courier", "user_name", "courier " + code, "mobile", "139" + code.substring(code.length() - 8),
				"org_id", shop, "org_type", SHOP, "create_time", now);
		// Progress status 4 and one product line of count 3 back the later checks of one shop
		// order and productCount 3.
		insert("eshop", "t_eshop_shop_order", "code", code, "org_id", shop, "org_type", SHOP, "customer_id", 77L, "customer_type", WEIXIN,
				"progress_status", 4, "nstatus", 0, "payment", 2000L, "create_time", now - 60_000, "promotion_user_id", 5L);
		// The payment of 2000 less the courier payment of 300 is 1700, which the business report
		// gives as 17.
		insert("eshop", "t_eshop_courier_order", "code", "C" + code, "order_code", code, "org_id", shop, "org_type", SHOP,
				"courier_id", courier, "customer_id", 77L, "customer_type", WEIXIN, "payment", 2000L, "courier_payment", 300L,
				"create_time", now - 60_000, "complete_time", now - 1000, "receipt_audit", 1, "nstatus", 1);
		// Of the 3 units delivered, 2 are receipted and 1 is owed.
		insert("eshop", "t_eshop_courier_order_receipt", "courier_code", "C" + code, "courier_id", courier, "org_id", shop,
				"org_type", SHOP, "product_id", 1L, "shop_productid", 1L, "product_name", "water", "real_count", 3,
				"receipt_count", 2, "owe_count", 1, "receipt_ticketcount", 0, "create_time", now);
		insert("eshop", "t_eshop_order_product", "order_code", code, "org_id", shop, "org_type", SHOP, "shopproduct_id", 1L,
				"goods_id", 1L, "goods_type", 2, "product_name", "water", "count", 3, "price", 500L, "customer_id", 77L,
				"customer_type", WEIXIN, "create_time", now - 60_000, "courier_id", courier, "courier_time", now - 1000);
		return new long[] { shop, courier };
	}

	@Test
	void shopAndCourierOperationReports() throws Exception {
		// The nanoTime code makes the shop, the courier mobile and the order codes new on every
		// run.
		long[] ids = shopWithDeliveredOrder(String.valueOf(System.nanoTime()));
		long shop = ids[0];

		JSONObject business = report("/silasmgr/eshop/business/statistics/findlist", shop, SHOP);
		JSONObject row = business.getJSONArray("data").getJSONObject(0);
		assertEquals(1, row.getIntValue("shopOrderCount"), business.toJSONString());
		assertEquals(1, row.getIntValue("courierOrderCount"));
		assertEquals(3, row.getIntValue("productCount"));
		assertEquals(17L, row.getLongValue("incomeMoney"), "yuan: payment less the courier's pay");

		JSONObject couriers = report("/silasmgr/eshop/courier/statistics/findlist", shop, SHOP);
		assertEquals(1, couriers.getLongValue("count"), couriers.toJSONString());
		assertEquals(ids[1], couriers.getJSONArray("data").getJSONObject(0).getLongValue("courierId"));

		// These reports are only checked for code 0 and a non-empty data array.
		for (String path : new String[] { "/silasmgr/eshop/courier/statistics/products/findlist",
				"/silasmgr/eshop/customer/statistics/findlist", "/silasmgr/eshop/shopcustomer/statistics/findlist",
				"/silasmgr/eshop/shop/statistics/products/findlist" }) {
			JSONObject r = report(path, shop, SHOP);
			assertEquals(0L, r.getLongValue("code"), path + " " + r.toJSONString());
			assertTrue(r.getJSONArray("data").size() > 0, path + " " + r.toJSONString());
		}

		// the rules the reports share: a shop only, and at most one month
		assertEquals("不是门店", report("/silasmgr/eshop/business/statistics/findlist", shop, 1).getString("msg"));
		JSONObject tooLong = app.post("/silasmgr/eshop/courier/statistics/findlist",
				Map.of("orgId", shop, "orgType", SHOP, "startTime", now - 40L * 86400_000, "endTime", now), token);
		assertEquals(-110L, tooLong.getLongValue("code"));
	}

	@Test
	void promotionUserReportsStoredAndLive() throws Exception {
		String code = String.valueOf(System.nanoTime());
		long shop = insert("center", "t_org_shop", "name", "promo shop " + code, "org_id", 0L, "org_type", 1, "nstatus", 0);
		AppProcess.bindAdmin(shop, SHOP);
		AppProcess.bindAdmin(shop, 1); // its id serves as its company's too
		// Three days back; the form row is written directly, so this part does not depend on the
		// job.
		long day = now - 3 * 86400_000L;
		insert("mgr", "t_mgr_promotion_user_form", "orgId", shop, "orgType", SHOP, "userid", 1L, "dayTime", day,
				"shopOrderCount", 4L, "customerCount", 2L, "orderMoney", 900L);
		JSONObject stored = app.post("/silasmgr/statistic/promotion/org/findlist",
				Map.of("orgId", shop, "orgType", SHOP, "startTime", day - 1, "endTime", day + 1), token);
		assertEquals(1, stored.getLongValue("count"), stored.toJSONString());
		assertEquals(4, stored.getJSONArray("data").getJSONObject(0).getIntValue("shopOrderCount"));

		// live: the admin's own promotion orders and customers in a window only this test writes into
		long t = now - 5 * 86400_000L - (System.nanoTime() % 100_000);
		for (int i = 0; i < 2; i++) {
			// corp_id is the shop's own id, matching the admin binding as org type 1 above.
			insert("eshop", "t_eshop_shop_order", "code", code + i, "org_id", shop, "org_type", SHOP, "corp_id", shop,
					"promotion_user_id", 1L, "payment", 1500L, "progress_status", 2, "nstatus", 0, "create_time", t + i);
		}
		insert("center", "t_org_user_weixin", "org_id", shop, "org_type", SHOP, "promotion_user_id", 1L, "create_time", t);
		// The window t-1 to t+5 covers both orders, at t and t+1, and the WeChat user created at
		// t.
		JSONObject live = app.post("/silasmgr/statistic/promotion/user/reality", Map.of("startTime", t - 1, "endTime", t + 5),
				token);
		assertEquals(2, live.getJSONObject("data").getIntValue("shopOrderCount"), live.toJSONString());
		assertEquals(1, live.getJSONObject("data").getIntValue("customerCount"));

		// a company's orders counted per shop
		JSONObject perShop = app.post("/silasmgr/statistic/order/corp/shoporder",
				Map.of("orgId", shop, "orgType", 1, "startTime", t - 1, "endTime", t + 5), token);
		assertEquals(2, perShop.getJSONArray("data").getJSONObject(0).getIntValue("count"), perShop.toJSONString());

		// A missing end time gives -100, while the access and org-type failures below give -1.
		assertEquals(-100L, app.post("/silasmgr/statistic/promotion/user/findlist", Map.of("startTime", t), token)
				.getLongValue("code"), "no end time");
		assertEquals(-1L, app.post("/silasmgr/statistic/promotion/org/findlist", Map.of("startTime", t, "endTime", t), token)
				.getLongValue("code"), "no orgType");
		// A nanoTime value used as an org id, which this admin is not bound to.
		long other = System.nanoTime();
		assertEquals(-1L, app.post("/silasmgr/statistic/promotion/org/findlist",
				Map.of("orgId", other, "orgType", SHOP, "startTime", t, "endTime", t), token).getLongValue("code"), "another shop");
		assertEquals(-1L, app.post("/silasmgr/statistic/order/corp/shoporder", Map.of("orgId", other, "orgType", 1), token)
				.getLongValue("code"), "another company");
	}

	@Test
	void userGrowthAndActivityReports() throws Exception {
		String code = String.valueOf(System.nanoTime());
		// The shop is created under this company with org type 1, so company-level queries group
		// by it.
		long corp = insert("center", "t_org_corp", "name", "growth corp " + code, "nstatus", 0);
		long shop = insert("center", "t_org_shop", "name", "growth shop " + code, "org_id", corp, "org_type", 1, "nstatus", 0);
		for (int i = 0; i < 2; i++) {
			// Two telephone users created now, which the new-user report should count as 2 for
			// this shop.
			insert("center", "t_org_user_telephone", "org_id", shop, "org_type", SHOP, "telephone", code + i, "create_time", now);
		}
		insert("eshop", "t_eshop_shop_order", "code", code, "org_id", shop, "org_type", SHOP, "customer_type", UserTypeEnum.tel.getIndex(),
				"progress_status", 2, "nstatus", 0, "create_time", now);
		// A window of one second either side of now holds every row written above.
		Map<String, Object> byCorp = Map.of("orgId", corp, "orgType", 1, "userType", 2, "startTime", now - 1000, "endTime",
				now + 1000);

		JSONObject newUsers = app.post("/silasmgr/user/statistics/newadd/findlist", byCorp, token);
		JSONObject row = newUsers.getJSONArray("data").getJSONObject(0);
		assertEquals(shop, row.getLongValue("orgId"), newUsers.toJSONString());
		assertEquals(2, row.getIntValue("count"));
		HttpResponse<String> excel = app.send("POST", "/silasmgr/user/statistics/newadd/exportExcel",
				JSONObject.toJSONString(byCorp), token);
		assertEquals(200, excel.statusCode());
		// The export answers with a binary stream rather than JSON.
		assertTrue(excel.headers().firstValue("Content-Type").orElse("").contains("octet-stream"));

		JSONObject active = app.post("/silasmgr/user/statistics/active/shop/findlist", byCorp, token);
		assertEquals(shop, active.getJSONArray("data").getJSONObject(0).getLongValue("orgId"), active.toJSONString());
		assertEquals(200, app.send("POST", "/silasmgr/user/statistics/active/shop/exportExcel", JSONObject.toJSONString(byCorp),
				token).statusCode());

		// Without a start time the list is refused with this message.
		assertEquals("请选择开始时间", app.post("/silasmgr/user/statistics/newadd/findlist",
				Map.of("orgId", corp, "orgType", 1, "userType", 2), token).getString("msg"));
		// An unknown token is refused with HTTP 403 before any report runs.
		assertEquals(403, app.send("POST", "/silasmgr/user/statistics/newadd/exportExcel", JSONObject.toJSONString(byCorp),
				"no-such-token").statusCode());
	}

	/** Telephone orders booked through the call centre and a WeChat order: the reports tell the channels apart. */
	@Test
	void channelsAndBookedOrdersInReports() throws Exception {
		// One second back, so rows stamped at start and the bookings that follow all fall in the
		// window.
		long start = System.currentTimeMillis() - 1000;
		CallCentre cc = new CallCentre();
		long shop = cc.shop("rep" + cc.tag, "app" + cc.tag, 22_510_000, 113_910_000), water = cc.product(shop, "water");
		for (String tel : new String[] { cc.tel("137"), cc.tel("136") }) {
			// Each booking orders 2 units of water by telephone, and each uses a different number.
			CallCentre.ok(cc.post("/silasmgr/kf/order/book", CallCentre.order(shop, tel, water, 2)));
		}
		insert("eshop", "t_eshop_shop_order", "code", "W" + cc.tag, "org_id", shop, "org_type", SHOP, "customer_id", 77L,
				"customer_type", WEIXIN, "openid", "o" + cc.tag, "progress_status", 2, "nstatus", 0, "create_time", start);
		// the WeChat buyer is new to the shop; a second new WeChat customer buys nothing
		insert("center", "t_org_user_weixin", "openid", "o" + cc.tag, "org_id", shop, "org_type", SHOP, "create_time", start + 1);
		// This second WeChat customer has no order, which makes noWeixinUserCount 1. The first
		// customer is created after its order and counts as a new buyer.
		insert("center", "t_org_user_weixin", "openid", "p" + cc.tag, "org_id", shop, "org_type", SHOP, "create_time", start + 1);
		// couriers finish orders in their own app, not through this program
		CallCentre.update("eshop", "update t_eshop_shop_order set progress_status = ? where org_id = ?",
				OrderProgressEnum.FINISHED.getCode(), shop);

		JSONObject business = report("/silasmgr/eshop/business/statistics/findlist", shop, SHOP);
		JSONObject row = business.getJSONArray("data").getJSONObject(0);
		// Only the WeChat order counts as a shop order; the two call-centre bookings are counted
		// as telephone orders.
		assertEquals(1, row.getIntValue("shopOrderCount"), business.toJSONString());
		assertEquals(2, row.getIntValue("telephoneOrderCount"));
		JSONObject buyers = report("/silasmgr/eshop/shopcustomer/statistics/findlist", shop, SHOP);
		row = buyers.getJSONArray("data").getJSONObject(0);
		assertEquals(1, row.getIntValue("buyWeixinUserCount"), buyers.toJSONString());
		assertEquals(2, row.getIntValue("buyTelUserCount"));
		assertEquals(1, row.getIntValue("newBuyWeixinUserCount"));
		assertEquals(1, row.getIntValue("noWeixinUserCount"));

		// Queried at company level with the call centre's corp id, so each shop appears as one
		// row.
		JSONObject products = app.post("/silasmgr/statistic/orderproduct/corp/shop/orderproduct", Map.of("orgId", cc.corpId,
				"orgType", 1, "userType", 2, "startTime", start, "endTime", System.currentTimeMillis() + 1000), token);
		JSONArray data = products.getJSONArray("data");
		assertEquals(1, data.size(), products.toJSONString());
		assertEquals(shop, data.getJSONObject(0).getLongValue("orgId"));
		assertEquals(2500L, data.getJSONObject(0).getLongValue("price"), "the two booked lines at 12.50 yuan");
	}
}
