/*
 * Drives the call-centre routes for booking, hastening and amending orders through one CallCentre
 * made for the whole class. Setup makes two shops with coordinates and two products of the near
 * shop. Each test books for its own phone number and reads the orders back by customer. Some steps
 * change order rows directly in the eshop database to reach finished, dispatched or address-less
 * states. The booking log is written off the request, so bookedBy polls for it.
 */
package com.lanrotro.webapi.callcentre;

import static com.lanrotro.webapi.callcentre.CallCentre.ok;
import static com.lanrotro.webapi.callcentre.CallCentre.order;
import static com.lanrotro.webapi.callcentre.CallCentre.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Call-centre ordering for phone customers (/silasmgr/kf), and amending their orders (/silasmgr/kf/order2). */
class KFOrderTest {
	static CallCentre cc;
	/**
	 * These are set once in company() and shared by every test. Each test keeps its rows apart
	 * through its own cc.tel prefix.
	 */
	static long near, far, water, cups;

	@BeforeAll
	static void company() throws Exception {
		cc = new CallCentre();
		near = cc.shop("kfn" + cc.tag, "kn" + cc.tag, 22_500_000, 113_900_000);
		// far's coordinates match the query point lat 23.0, lng 114.5 used in the shop search,
		// which is why far is expected first there.
		far = cc.shop("kff" + cc.tag, "kf" + cc.tag, 23_000_000, 114_500_000);
		water = cc.product(near, "桶装水");
		cups = cc.product(near, "纸杯");
	}

	@Test
	void booksHastensAndFindsTheCustomersShops() throws Exception {
		String tel = cc.tel("139");
		// Products are passed as id and quantity pairs: two of water and one of cups.
		assertEquals("下单成功", ok(cc.post("/silasmgr/kf/order/book", order(near, tel, water, 2, cups, 1))).getString("msg"));
		long customer = cc.customerId(near, tel);
		assertEquals(1, cc.customers(1, cc.corpId, tel).size(), "the company's customer too");
		JSONObject booked = cc.orders(customer, 2).getJSONObject(0);
		String code = booked.getString("code");
		assertEquals("shopkfn" + cc.tag, booked.getString("orgName"));
		// The two asserted totals fit a unit price of 12.5 for each product: 2 × 12.5 + 12.5 =
		// 37.5 here, and 12.5 + 3 × 12.5 = 50 after the change.
		assertEquals(37.5, booked.getDoubleValue("totalFee"));
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The third-party order number is the phone, then today's yyyyMMdd date, then nine digits.
		assertTrue(booked.getString("thirdpartyOrder").matches(tel + day + "\\d{9}"), booked.getString("thirdpartyOrder"));

		// The fragment is left open. Each use appends its own fields and the closing brace.
		String asCorp = "{orgType:1,orgId:" + cc.corpId + ",userId:" + customer;
		assertEquals(near, ok(cc.post("/silasmgr/kf/user/shop", asCorp + "}")).getJSONObject("data").getLongValue("shopId"));
		JSONObject shops = ok(cc.post("/silasmgr/kf/shop/findlist", asCorp + ",lat:23.0,lng:114.5}"));
		assertEquals(2L, shops.getLongValue("count"));
		// The query point equals far's coordinates, so far must come first in the nearest-first
		// list.
		assertEquals(far, shops.getJSONArray("data").getJSONObject(0).getLongValue("shopId"), "nearest first");

		String hasten = asCorp + ",userType:2,orderCode:'" + code + "'}";
		long hastenId = ok(cc.post("/silasmgr/kf/order/hasten", hasten)).getJSONObject("data").getLongValue("id");
		// A second hasten of the same order right away is refused.
		refused(-1, "催单有些频繁，要间隔5分钟哦", cc.post("/silasmgr/kf/order/hasten", hasten));
		JSONObject log = ok(cc.post("/silasmgr/kf/hastenlog/findlist", "{orderCode:'" + code + "'}"));
		assertEquals(1L, log.getLongValue("count"));
		assertEquals(hastenId, log.getJSONArray("data").getJSONObject(0).getLongValue("id"));
		// The hasten also shows up inside the order in the customer's order list, under hastenlog.
		assertEquals(hastenId, cc.orders(customer, 2).getJSONObject(0).getJSONArray("hastenlog").getJSONObject(0).getLongValue("id"));
		assertEquals("admin", bookedBy(code), "the booking is logged (off the request) with the call-centre user");

		// a finished order makes its shop the customer's last shop, and can no longer be hastened
		CallCentre.update("eshop", "update t_eshop_shop_order set progress_status = 4 where code = ?", code);
		// progress_status 4 is set directly above, and after it the last-shop route answers the
		// booking shop.
		assertEquals(near, ok(cc.post("/silasmgr/kf/user/lastshop", asCorp + "}")).getJSONObject("data").getLongValue("shopId"));
		refused(-1, "订单已经完成，不能催单", cc.post("/silasmgr/kf/order/hasten", hasten));
	}

	@Test
	void refusesIncompleteBookingsAndRequests() throws Exception {
		String tel = cc.tel("138");
		// Each refusal changes one field of an otherwise valid booking: an empty address, orgType
		// 1 instead of a shop, or a shop id no row has.
		refused(-1, "客户信息不全", cc.post("/silasmgr/kf/order/book", order(near, tel, water, 1).fluentPut("address", "")));
		refused(-1, "目前仅支持门店", cc.post("/silasmgr/kf/order/book", order(near, tel, water, 1).fluentPut("orgType", 1)));
		refused(-1, "门店不存在", cc.post("/silasmgr/kf/order/book", order(Integer.MAX_VALUE, tel, water, 1)));
		// The message is built from "p" and the product id, as the same product appears twice.
		refused(-1, "p" + water + " 产品重复，请删除其中一条", cc.post("/silasmgr/kf/order/book", order(near, tel, water, 1, water, 2)));
		refused(-1, "没有经纬度数据", cc.post("/silasmgr/kf/shop/findlist", "{orgType:1,orgId:" + cc.corpId + "}"));
		// Without a userId the hasten is refused as bad parameters. With userId 1 but an unknown
		// code, it is refused as a missing order.
		refused(-1, "请求参数错误", cc.post("/silasmgr/kf/order/hasten", "{orgType:1,orgId:" + cc.corpId + ",userType:2,orderCode:'x'}"));
		refused(-1, "订单不存在", cc.post("/silasmgr/kf/order/hasten", "{orgType:1,orgId:" + cc.corpId + ",userId:1,userType:2,orderCode:'x'}"));
	}

	private static JSONObject corp(String code) {
		// Names the order as the company: orgId is the company, orgType is 1, and orderCode is the
		// given code.
		return new JSONObject().fluentPut("orgId", cc.corpId).fluentPut("orgType", 1).fluentPut("orderCode", code);
	}

	/** An orderProduct change of the order, as the company. */
	private static JSONObject change(String code, long... products) {
		// putAll runs after order(), so the company's orgId and orgType replace whatever order()
		// set. The phone is left null.
		JSONObject change = order(near, null, products);
		change.putAll(corp(code));
		return change;
	}

	@Test
	void changesProductsThenShopThenCancels() throws Exception {
		String tel = cc.tel("137");
		ok(cc.post("/silasmgr/kf/order/book", order(near, tel, water, 2, cups, 1)));
		long customer = cc.customerId(near, tel);
		String code = cc.orders(customer, 2).getJSONObject(0).getString("code");

		// The new product list is three cups and one water, with a note in desc1.
		JSONObject threeCups = change(code, cups, 3, water, 1).fluentPut("desc1", "改成三包纸杯");
		assertEquals("修改成功", ok(cc.post("/silasmgr/kf/order2/shop/change/orderProduct", threeCups)).getString("msg"));
		JSONObject changed = cc.orders(customer, 2).getJSONObject(0);
		assertEquals(50.0, changed.getDoubleValue("totalFee"));
		assertEquals("改成三包纸杯", changed.getString("desc1"));
		assertEquals(2, changed.getJSONArray("products").size());

		// Reassigning to far replaces the order, so the old code is then refused as cancelled.
		assertEquals("改派成功", ok(cc.post("/silasmgr/kf/order2/shop/change/order", corp(code).fluentPut("shopId", far))).getString("msg"));
		JSONArray live = cc.orders(customer, -1);
		// Only the replacement order is live after the reassignment.
		assertEquals(1, live.size(), "the list shows live orders only");
		refused(-20, "订单已经被取消了", cc.post("/silasmgr/kf/order2/shop/cancel/order", corp(code)));
		JSONObject moved = live.getJSONObject(0);
		assertEquals(far, moved.getLongValue("orgId"));
		// The replacement keeps the changed products and note, so the total is still 50.
		assertEquals(50.0, moved.getDoubleValue("totalFee"), "the same products go to the new shop");
		assertEquals("改成三包纸杯", moved.getString("desc1"));
		// Both orders come from the same phone within a minute, yet their third-party numbers
		// differ.
		assertNotEquals(changed.getString("thirdpartyOrder"), moved.getString("thirdpartyOrder"), "the same phone within a minute");

		// Cancelling the replacement by its own code leaves the customer with no live orders.
		assertEquals("取消成功", ok(cc.post("/silasmgr/kf/order2/shop/cancel/order", corp(moved.getString("code")))).getString("msg"));
		assertEquals(0, cc.orders(customer, -1).size());
	}

	@Test
	void refusesAmendmentsTheOrderOrCallerDoesNotAllow() throws Exception {
		String tel = cc.tel("136");
		ok(cc.post("/silasmgr/kf/order/book", order(near, tel, water, 1)));
		String code = cc.orders(cc.customerId(near, tel), 2).getJSONObject(0).getString("code");
		// orgType 2 is not a company, so the amendment routes refuse it.
		refused(-1, "你不是公司用户，无法使用", cc.post("/silasmgr/kf/order2/shop/cancel/order", corp(code).fluentPut("orgType", 2)));
		refused(-20, "订单不存在", cc.post("/silasmgr/kf/order2/shop/cancel/order", corp("no-such-order")));
		refused(-10, "派送的门店不存在", cc.post("/silasmgr/kf/order2/shop/change/order", corp(code).fluentPut("shopId", Integer.MAX_VALUE)));
		JSONObject wrongType = change(code, water, 1);
		// Only the first product line has its productType changed to 1, which the route refuses.
		wrongType.getJSONArray("products").getJSONObject(0).put("productType", 1);
		refused(-20, "订单的产品类型不对", cc.post("/silasmgr/kf/order2/shop/change/orderProduct", wrongType));

		// a failed rebooking leaves the order live
		CallCentre.update("eshop", "update t_eshop_shop_order set customer_format_address = '' where code = ?", code);
		// The stored address is emptied directly above, so rebooking at far fails. The check below
		// finds the original order still listed under the same code.
		refused(-1, "客户信息不全", cc.post("/silasmgr/kf/order2/shop/change/order", corp(code).fluentPut("shopId", far)));
		assertEquals(code, cc.orders(cc.customerId(near, tel), 2).getJSONObject(0).getString("code"));

		// a dispatched order keeps its products and its shop
		CallCentre.update("eshop", "update t_eshop_shop_order set progress_status = 3 where code = ?", code);
		// progress_status 3 is set directly above. After it, product changes, reassignment and
		// cancellation are each refused with -20.
		refused(-20, "订单已经派发,无法修改订单的产品", cc.post("/silasmgr/kf/order2/shop/change/orderProduct", change(code, water, 1)));
		refused(-20, "订单已经派发,无法改派", cc.post("/silasmgr/kf/order2/shop/change/order", corp(code).fluentPut("shopId", far)));
		refused(-20, "订单已经派发,无法取消", cc.post("/silasmgr/kf/order2/shop/cancel/order", corp(code)));
	}

	private static String bookedBy(String code) throws Exception {
		// Polls the mgr booking log up to 50 times, 100 ms apart. It answers null if no row
		// appears, and the caller's assertion then fails.
		for (int i = 0; i < 50; i++) {
			try (Connection c = CallCentre.db("mgr");
					ResultSet rs = c.createStatement().executeQuery("select kfUserName from t_mgr_kf_book_order_log where orderCode = '" + code + "'")) {
				if (rs.next()) {
					return rs.getString(1);
				}
			}
			Thread.sleep(100);
		}
		return null;
	}
}
