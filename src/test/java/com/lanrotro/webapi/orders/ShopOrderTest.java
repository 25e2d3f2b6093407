/*
 * Tests the shop-order routes on a fresh OrderFixture per test: a new shop with couriers, products
 * and a customer address. Telephone orders come from book, while WeChat orders and another shop's
 * orders are inserted as rows. The tests cover listing, details, dispatch to couriers singly and
 * in batches, and cancelling. They also check the error code of each refused case, including
 * requests for an org the admin is not bound to.
 */
package com.lanrotro.webapi.orders;

import static com.lanrotro.webapi.orders.OrderFixture.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Shop orders (/silasmgr/eshop/order). */
class ShopOrderTest {
	private static final String BASE = "/silasmgr/eshop/order/";
	/**
	 * Rebuilt before each test, so every test has its own shop id and tag.
	 */
	private OrderFixture f;

	@BeforeEach
	void setUp() throws Exception {
		f = new OrderFixture();
	}

	/**
	 * An own-courier body: orderType 0 with a courierId, unlike the carrier body below with
	 * orderType 1 and express fields.
	 */
	private JSONObject dispatch(JSONObject order, Object courierId) {
		return f.atShop("orderId", order.getLong("id"), "orderType", 0, "courierId", courierId, "products", List.of(json("id", 1)));
	}

	/**
	 * Codes as a set, so these checks do not depend on list order.
	 */
	private static Set<String> codes(JSONObject list) {
		return list.getJSONArray("data").stream().map(o -> ((JSONObject) o).getString("code")).collect(Collectors.toSet());
	}

	@Test
	void telephoneOrdersAreListedDetailedDispatchedAndCancelled() throws Exception {
		// Four bookings, each with its own phone number, so book finds the order it just made.
		JSONObject a = f.book(), b = f.book(), c = f.book(), d = f.book();
		assertEquals(Set.of(a.getString("code"), b.getString("code"), c.getString("code"), d.getString("code")),
				codes(f.ok(BASE + "telephone/findlist", f.atShop())));
		JSONObject got = f.order(a.getString("code"));
		// A booked order waits to be shipped (progress 2), has its two products and has no courier
		// order yet.
		assertEquals(List.of(2, 2, 0), List.of(got.getIntValue("progressStatus"), got.getJSONArray("products").size(),
				got.getJSONArray("courierOrders").size()));

		f.ok(BASE + "distribute/courier", dispatch(a, f.courier1));
		JSONObject carrier = json("orderId", c.getLong("id"), "orderType", 1, "expressName", "SF", "expressTrade", "SF1",
				"products", List.of(json("id", 1)));
		// The batch route answers one result per entry, with orderCode and code, in the order
		// sent. f.post leaves the overall code unchecked.
		JSONArray sent = f.post(BASE + "dispatch/couriers", f.atShop("list", List.of(dispatch(b, f.courier2), carrier))).getJSONArray("data");
		assertEquals(List.of(b.getString("code"), c.getString("code")),
				List.of(sent.getJSONObject(0).getString("orderCode"), sent.getJSONObject(1).getString("orderCode")));
		assertEquals(List.of(0L, -170L), List.of(sent.getJSONObject(0).getLongValue("code"), sent.getJSONObject(1).getLongValue("code")),
				"the products go by the shop's own couriers, not by a carrier");

		// codes is one comma-separated string, and the details come back in the order asked.
		JSONArray details = f.ok(BASE + "getMoredetails", f.atShop("codes",
				a.getString("code") + "," + b.getString("code") + "," + c.getString("code"))).getJSONArray("data");
		JSONObject da = details.getJSONObject(0);
		// Order a, dispatched singly above, is on its way (3), and its courier order and its
		// product at index 1 both carry courier1.
		assertEquals(List.of(3, f.courier1, f.courier1), List.of(da.getIntValue("progressStatus"),
				da.getJSONArray("courierOrders").getJSONObject(0).getLongValue("courierId"),
				da.getJSONArray("products").getJSONObject(1).getLongValue("courierId")));
		assertEquals(da.getDoubleValue("payment"), da.getJSONArray("courierOrders").getJSONObject(0).getDoubleValue("payment"), 0.001,
				"the courier order carries the products' payment");
		assertEquals(f.courier2, details.getJSONObject(1).getJSONArray("courierOrders").getJSONObject(0).getLongValue("courierId"));
		// c was refused in the batch, so it still has no courier order.
		assertTrue(details.getJSONObject(2).getJSONArray("courierOrders").isEmpty());
		assertTrue(f.sent("EorderCourier", f.courier2), "the courier is told through the data center");

		// d was never dispatched, so it cancels to progress 5 with nstatus 1.
		JSONObject cancelled = f.ok(BASE + "cancel", json("code", d.getString("code"))).getJSONObject("data");
		assertEquals(List.of(5, 1), List.of(cancelled.getIntValue("progressStatus"), cancelled.getIntValue("nstatus")));
	}

	@Test
	void weChatListAndCancelRules() throws Exception {
		String[] codes = new String[3];
		int[] progress = { 1, 4, 3 }; // waiting to be paid, finished, on its way
		for (int i = 0; i < 3; i++) {
			codes[i] = "wx" + f.tag + i;
			// customer_type weixin puts these rows in the WeChat list. The order from book is a
			// telephone one and stays out of it.
			OrderFixture.insert("eshop", "insert into t_eshop_shop_order(code, org_id, org_type, customer_type, nstatus,"
					+ " progress_status) values('" + codes[i] + "', " + f.shopId + ", 2, " + UserTypeEnum.weixin.getIndex() + ", 0, " + progress[i] + ")");
		}
		f.book(); // a telephone order: not in the WeChat list
		assertEquals(Set.of(codes), codes(f.ok(BASE + "findlist", f.atShop())));
		// orgType 1 is a corp, so the shop list is refused with -10.
		assertEquals(-10L, f.code(BASE + "findlist", json("orgId", f.shopId, "orgType", 1)));

		f.ok(BASE + "cancel", json("code", codes[0]));
		// Cancel gives -11 when already cancelled, -12 when finished, -10 when on its way and -1
		// for an unknown code, the same codes as for corp orders.
		assertEquals(-11L, f.code(BASE + "cancel", json("code", codes[0])));
		assertEquals(-12L, f.code(BASE + "cancel", json("code", codes[1])));
		assertEquals(-10L, f.code(BASE + "cancel", json("code", codes[2])));
		assertEquals(-1L, f.code(BASE + "cancel", json("code", "no-such-" + f.tag)));
		// Without a token the route answers -100000.
		assertEquals(-100000L, f.app.post(BASE + "cancel", json("code", codes[2]), null).getLongValue("code"), "no token");

		// An empty code is refused with -10 and its own message, and an unknown code gives -110.
		JSONObject empty = f.post(BASE + "get", f.atShop("code", ""));
		assertEquals(List.of(-10L, "订单号为空"), List.of(empty.getLongValue("code"), empty.getString("msg")));
		assertEquals(-110L, f.code(BASE + "get", f.atShop("code", "no-such-" + f.tag)));
	}

	@Test
	void anotherShopsOrdersAreRefused() throws Exception {
		JSONObject own = f.book();
		long other = System.nanoTime();
		String code = "other" + f.tag;
		// Another shop's order: org_id is a nanoTime value no admin is bound to, and customer_type
		// is tel.
		long id = OrderFixture.insert("eshop", "insert into t_eshop_shop_order(code, org_id, org_type, customer_type, nstatus,"
				+ " progress_status) values('" + code + "', " + other + ", 2, " + UserTypeEnum.tel.getIndex() + ", 0, 2)");
		JSONObject there = json("orgId", other, "orgType", 2);
		assertEquals(-10L, f.code(BASE + "findlist", there));
		assertEquals(-10L, f.code(BASE + "telephone/findlist", there));
		// fluentPut changes there in place, which is why the later bodies are built anew.
		assertEquals(-1L, f.code(BASE + "get", there.fluentPut("code", code)));
		assertEquals(-110L, f.code(BASE + "get", f.atShop("code", code)));
		// getMoredetails leaves out the foreign code and answers only this shop's order.
		assertEquals(Set.of(own.getString("code")), codes(f.ok(BASE + "getMoredetails", f.atShop("codes", code + "," + own.getString("code")))));
		assertEquals(-1L, f.code(BASE + "cancel", json("code", code)));
		JSONObject toOther = json("orgId", other, "orgType", 2, "orderId", id, "orderType", 0, "courierId", f.courier1, "products", List.of(json("id", 1)));
		assertEquals(-100L, f.code(BASE + "distribute/courier", toOther));
		// For an unbound org the batch route refuses the whole call with -1 instead of giving
		// per-entry codes.
		assertEquals(-1L, f.code(BASE + "dispatch/couriers", json("orgId", other, "orgType", 2, "list", List.of(toOther))));
	}

	@Test
	void distributeRules() throws Exception {
		JSONObject order = f.book();
		// No courierId gives -11, an empty products list -10 and an unbound orgId -100.
		assertEquals(-11L, f.code(BASE + "distribute/courier", dispatch(order, null)));
		assertEquals(-10L, f.code(BASE + "distribute/courier", dispatch(order, f.courier1).fluentPut("products", List.of())));
		assertEquals(-100L, f.code(BASE + "distribute/courier", dispatch(order, f.courier1).fluentPut("orgId", f.shopId + 1)));

		f.ok(BASE + "distribute/courier", dispatch(order, f.courier1));
		// A second courier for a dispatched order is refused singly and in a batch, and the order
		// keeps a single courier order.
		assertEquals(-120L, f.code(BASE + "distribute/courier", dispatch(order, f.courier2)));
		JSONObject again = f.post(BASE + "dispatch/couriers", f.atShop("list", List.of(dispatch(order, f.courier2))));
		assertEquals(-120L, again.getJSONArray("data").getJSONObject(0).getLongValue("code"));
		assertEquals(1, f.order(order.getString("code")).getJSONArray("courierOrders").size());
		// An empty batch list gives -10.
		assertEquals(-10L, f.code(BASE + "dispatch/couriers", f.atShop("list", List.of())));
	}
}
