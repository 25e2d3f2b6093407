/*
 * Tests the corp-order routes against order rows inserted straight into the eshop database. setUp
 * builds a fresh OrderFixture, saves a company through its route, reads its id back by name and
 * binds the admin to it as org type 1. It then inserts three orders with different progress
 * statuses, plus two products on the first order. Each test gets new rows under a fresh tag, so
 * list checks compare exact sets of codes. atCorp and dispatch build request bodies for this corp,
 * and the rule test checks the error code each refused case answers.
 */
package com.lanrotro.webapi.orders;

import static com.lanrotro.webapi.orders.OrderFixture.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Corp orders (/silasmgr/eshop/corp/order). No route writes corp orders, so they are rows. */
class CorpOrderTest {
	private static final String BASE = "/silasmgr/eshop/corp/order/";
	private OrderFixture f;
	private long corpId;
	/**
	 * Ids and codes of the three orders inserted in setUp share indexes, so ids[i] is the row of
	 * codes[i].
	 */
	private long[] ids = new long[3];
	private String[] codes = new String[3];

	@BeforeEach
	void setUp() throws Exception {
		f = new OrderFixture();
		String name = "order-corp-" + f.tag;
		f.ok("/silasmgr/company/save", json("name", name, "code", name, "telephone", "0571", "province", "P",
				"city", "C", "district", "D", "address", "A", "lat", 30.1, "lng", 120.1));
		// The name holds the fixture's tag, so only this run's company matches.
		corpId = f.ok("/silasmgr/company/findlist", json("name", name)).getJSONArray("data").getJSONObject(0).getLongValue("id");
		// Binds the admin to corpId as org type 1 so the corp routes accept this org.
		AppProcess.bindAdmin(corpId, 1);
		int[] progress = { 2, 1, 4 }; // waiting to be shipped, waiting to be paid, finished
		for (int i = 0; i < 3; i++) {
			codes[i] = "corp" + f.tag + i;
			// corpId fills org_id, corpid and customer_id alike, and insert answers the generated
			// id.
			ids[i] = OrderFixture.insert("eshop", "insert into t_eshop_corp_order(code, org_id, corpid, customer_type,"
					+ " customer_id, customer_name, nstatus, progress_status, pay_status, pay_type) values('" + codes[i] + "', " + corpId
					+ ", " + corpId + ", " + UserTypeEnum.weixin.getIndex() + ", " + corpId + ", 'wx', 0, " + progress[i] + ", 0, 'cash')");
		}
		// Two product rows with count 2 and price 1000, both on the first order. The payment check
		// below is built on them.
		for (String p : new String[] { "water-a", "water-b" }) {
			OrderFixture.insert("eshop", "insert into t_eshop_order_product(order_code, product_name, price, count, express_way,"
					+ " org_id, org_type) values('" + codes[0] + "', '" + p + "', 1000, 2, 1, " + corpId + ", 1)");
		}
	}

	/** A body for this corp: orgId, orgType corp and the keys and values given. */
	private JSONObject atCorp(Object... keysAndValues) {
		// Keys given later overwrite orgId or orgType, because fluentPutAll puts them after.
		return json("orgId", corpId, "orgType", 1).fluentPutAll(json(keysAndValues));
	}

	/**
	 * Sends product id 1 of an order to a courier, with orderType 0.
	 */
	private JSONObject dispatch(long orderId, Object courierId) {
		return atCorp("orderId", orderId, "orderType", 0, "courierId", courierId, "products", List.of(json("id", 1)));
	}

	@Test
	void corpOrdersAreListedDispatchedAndCancelled() throws Exception {
		JSONArray list = f.ok(BASE + "findlist", atCorp()).getJSONArray("data");
		// The list must hold exactly the three codes and no other corp's orders.
		assertEquals(Set.of(codes), list.stream().map(o -> ((JSONObject) o).getString("code")).collect(Collectors.toSet()));

		JSONObject got = f.ok(BASE + "get", atCorp("code", codes[0])).getJSONObject("data");
		assertEquals(2, got.getJSONArray("products").size());
		assertTrue(got.getJSONArray("courierOrders").isEmpty());

		// Dispatching order 0 moves it from progress 2 to 3.
		JSONObject sent = f.ok(BASE + "distribute/courier", dispatch(ids[0], f.courier1)).getJSONObject("data");
		assertEquals(3, sent.getIntValue("progressStatus"));
		got = f.ok(BASE + "get", atCorp("code", codes[0])).getJSONObject("data");
		JSONObject courierOrder = got.getJSONArray("courierOrders").getJSONObject(0);
		assertEquals(List.of(f.courier1, 1L), List.of(courierOrder.getLongValue("courierId"), courierOrder.getLongValue("orgType")));
		// 2 product rows × count 2 × price 1000 gives 4000, read as 40.0 yuan.
		assertEquals(40.0, courierOrder.getDoubleValue("payment"), 0.001, "2 products of 2 × 10 yuan");
		// The courier id is also written onto the order's products.
		assertEquals(f.courier1, got.getJSONArray("products").getJSONObject(1).getLongValue("courierId"));
		// Both the corp and the courier must have been messaged. sent scans the whole log, not
		// only this test's lines.
		assertTrue(f.sent("CustomerDistribute", corpId) && f.sent("EorderCourier", f.courier1));

		// Order 1, waiting to be paid, cancels to progress 5.
		JSONObject cancelled = f.ok(BASE + "cancel", json("code", codes[1])).getJSONObject("data");
		assertEquals(5, cancelled.getIntValue("progressStatus"));
	}

	@Test
	void cancelAndDistributeRules() throws Exception {
		f.ok(BASE + "distribute/courier", dispatch(ids[0], f.courier1));
		// Cancel gives -10 for order 0, now on its way, -11 for order 1 once it is cancelled, -12
		// for the finished order 2, and -1 for an unknown code.
		assertEquals(-10L, f.code(BASE + "cancel", json("code", codes[0])));
		f.ok(BASE + "cancel", json("code", codes[1]));
		assertEquals(-11L, f.code(BASE + "cancel", json("code", codes[1])));
		assertEquals(-12L, f.code(BASE + "cancel", json("code", codes[2])));
		assertEquals(-1L, f.code(BASE + "cancel", json("code", "no-such-" + f.tag)));

		// Order 0 already has a courier, so a second dispatch gives -120.
		assertEquals(-120L, f.code(BASE + "distribute/courier", dispatch(ids[0], f.courier2)));
		// An orgId the admin is not bound to gives -100, and an order id no row has gives -70.
		assertEquals(-100L, f.code(BASE + "distribute/courier", dispatch(ids[2], f.courier2).fluentPut("orgId", corpId + 1)));
		assertEquals(-70L, f.code(BASE + "distribute/courier", dispatch(OrderFixture.MISSING, f.courier2)));

		assertEquals(-10L, f.code(BASE + "get", atCorp("code", "")));

		// another company's order
		long other = System.nanoTime();
		String code = "other" + f.tag;
		long id = OrderFixture.insert("eshop", "insert into t_eshop_corp_order(code, org_id, corpid, customer_type, nstatus,"
				+ " progress_status) values('" + code + "', " + other + ", " + other + ", " + UserTypeEnum.weixin.getIndex() + ", 0, 2)");
		// Listing as that org is refused with -10 on both lists.
		assertEquals(-10L, f.code(BASE + "findlist", json("orgId", other, "orgType", 1)));
		assertEquals(-10L, f.code(BASE + "telephone/findlist", json("orgId", other, "orgType", 1)));
		// Asked as the other org, get answers -1. Asked as this corp, it answers -110, the same as
		// for an unknown code.
		assertEquals(-1L, f.code(BASE + "get", json("orgId", other, "orgType", 1, "code", code)));
		assertEquals(-110L, f.code(BASE + "get", atCorp("code", code)));
		assertEquals(-1L, f.code(BASE + "cancel", json("code", code)));
		assertEquals(-100L, f.code(BASE + "distribute/courier", dispatch(id, f.courier1).fluentPut("orgId", other)));
		assertEquals(-110L, f.code(BASE + "get", atCorp("code", "no-such-" + f.tag)));
	}
}
