/*
 * Drives the courier-waybill routes end to end over HTTP against the shared running app, with each
 * test on a fresh shop built by OrderFixture. Bodies are built with the fixture's atShop and json
 * helpers. They are posted with ok, which asserts code 0, or with code, which returns the code so
 * rules can be checked. Results are read back through findlist, get and the fixture's order
 * lookup. A saved waybill carries an orderCode that the fixture can look up as a shop order, and
 * the re-dispatch and cancel calls under order2 act on that code. Message checks search the app
 * log through sent.
 */
package com.lanrotro.webapi.orders;

import static com.lanrotro.webapi.orders.OrderFixture.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Courier waybills (/silasmgr/eshop/courier/order) and re-dispatch or cancel (…/order2). */
class CourierOrderTest {
	private static final String BASE = "/silasmgr/eshop/courier/order/";
	private static final String BASE2 = "/silasmgr/eshop/courier/order2/";
	/**
	 * Used wherever the test needs an id that matches no row, to reach the not-found answers.
	 */
	private static final long MISSING = OrderFixture.MISSING;
	private OrderFixture f;

	@BeforeEach
	void setUp() throws Exception {
		// A new fixture per test gives each test its own shop, couriers and products, so the lists
		// and counts below see only that test's rows.
		f = new OrderFixture();
	}

	/** A waybill body: orderType 0 = own courier, 2 = delivered in house (finished at once). */
	private JSONObject waybill(int orderType, Long courierId) {
		// The products give the expected payment: 2 × 12.5 + 1 × 10 = 35.0, which the first test
		// asserts.
		return f.atShop("orderType", orderType, "courierId", courierId, "payType", "cash",
				"customerAddressid", f.addressId, "products", List.of(json("shopProductId", f.productA, "count", 2, "price", 12.5),
						json("shopProductId", f.productB, "count", 1, "price", 10)));
	}

	/** Saves a waybill and answers it as the newest of the shop's list. */
	private JSONObject save(JSONObject body) throws Exception {
		f.ok(BASE + "save", body);
		// Index 0 is taken as the waybill just saved, so this relies on findlist putting the
		// newest first and on nothing else being saved for this shop in between.
		return f.ok(BASE + "findlist", f.atShop()).getJSONArray("data").getJSONObject(0);
	}

	private JSONObject get(JSONObject waybill) throws Exception {
		return f.ok(BASE + "get", f.atShop("id", waybill.getLong("id"))).getJSONObject("data");
	}

	private JSONObject receipts(JSONObject waybill, Object receipts) {
		// actualPayment is fixed at 30.5 so that get can check it was stored; receipts is either a
		// list of receipt rows to save or of ids to delete.
		return f.atShop("id", waybill.getLong("id"), "actualPayment", 30.5, "receipts", receipts);
	}

	private JSONObject receipt(long productId, int back) {
		// realCount is always 2 and back becomes receiptCount; with productA and back 1 the test
		// expects oweCount 1 on the first saved row.
		return json("orderPruductId", productId, "realCount", 2, "receiptCount", back, "receiptTicketcount", 1, "receiptLat", 30.1, "receiptLng", 120.2);
	}

	private JSONObject audit(JSONObject waybill) {
		// courierOrderIds takes the id as a string; audit 1 with a reason is accepted, and a null
		// audit is refused with -10.
		return f.atShop("audit", 1, "auditReson", "ok", "courierOrderIds", waybill.getString("id"));
	}

	@Test
	void waybillsAreSavedListedReceiptedAndAudited() throws Exception {
		// orderType 0 carries a courier and stays open at nstatus 0, while orderType 2 with no
		// courier is saved already at nstatus 1.
		JSONObject byCourier = save(waybill(0, f.courier1));
		JSONObject inHouse = save(waybill(2, null));
		assertEquals(2, f.ok(BASE + "findlist", f.atShop()).getIntValue("count"));
		assertEquals(List.of(0, f.courier1, 35.0), List.of(byCourier.getIntValue("nstatus"), byCourier.getLongValue("courierId"),
				byCourier.getDoubleValue("payment")));
		assertEquals(1, inHouse.getIntValue("nstatus"));
		// Saving with a courier sends an Sms message to the customer of the linked shop order and
		// an EorderCourier message to the courier.
		assertTrue(f.sent("Sms", f.order(byCourier.getString("orderCode")).getLongValue("customerId")));
		assertTrue(f.sent("EorderCourier", f.courier1));

		JSONObject got = get(byCourier);
		assertEquals(2, got.getJSONArray("products").size());
		assertEquals(byCourier.getString("code"), got.getJSONArray("products").getJSONObject(0).getString("courierCode"));
		// audit/get answers gzip-encoded JSON, so postGzip is used; the audits come back in the
		// order of the ids given.
		JSONArray audits = f.postGzip(BASE + "audit/get", f.atShop("ids", byCourier.getString("id") + "," + inHouse.getString("id"))).getJSONArray("data");
		assertEquals(List.of(byCourier.getString("code"), inHouse.getString("code")),
				List.of(audits.getJSONObject(0).getString("code"), audits.getJSONObject(1).getString("code")));

		f.ok(BASE + "receipt/update", receipts(inHouse, List.of(receipt(f.productA, 1), receipt(f.productB, 2))));
		got = get(inHouse);
		JSONArray saved = got.getJSONArray("receipts");
		assertEquals(List.of(2, 30.5, 1), List.of(saved.size(), got.getDoubleValue("actualPayment"), saved.getJSONObject(0).getIntValue("oweCount")));
		f.ok(BASE + "receipt/delete", receipts(inHouse, List.of(json("id", saved.getJSONObject(1).getLong("id")))));
		assertEquals(1, get(inHouse).getJSONArray("receipts").size());

		f.ok(BASE + "audit/order", audit(inHouse));
		// type 4 lists audited waybills; the audit sets receiptAudit and payStatus to 1 and
		// records the logged-in user's name.
		JSONObject audited = f.ok(BASE + "findlist", f.atShop("type", 4)).getJSONArray("data").getJSONObject(0);
		assertEquals(List.of(inHouse.getString("code"), 1, 1, "admin"), List.of(audited.getString("code"),
				audited.getIntValue("receiptAudit"), audited.getIntValue("payStatus"), audited.getString("auditUserName")));
	}

	@Test
	void waybillRules() throws Exception {
		// Each refused save must leave nothing behind, as the count of 0 checks: no courier with
		// orderType 0 gives -12, an off-duty courier -150, an unknown address -120, an unknown
		// product -130.
		assertEquals(-12L, f.code(BASE + "save", waybill(0, null)));
		assertEquals(-150L, f.code(BASE + "save", waybill(0, f.offDuty)));
		assertEquals(-120L, f.code(BASE + "save", waybill(2, null).fluentPut("customerAddressid", MISSING)));
		assertEquals(-130L, f.code(BASE + "save", waybill(2, null).fluentPut("products",
				List.of(json("shopProductId", MISSING, "count", 1, "price", 1)))));
		assertEquals(0, f.ok(BASE + "findlist", f.atShop()).getIntValue("count"), "nothing saved");

		JSONObject open = save(waybill(0, f.courier1));
		JSONObject done = save(waybill(2, null));
		// A body naming another shop's orgId cannot read this shop's waybill and gets -110.
		assertEquals(-110L, f.code(BASE + "get", json("orgId", f.shopId + 1, "orgType", 2, "id", open.getLong("id"))));
		// Receipts are refused on a waybill still open with -101, and after audit with -102 at the
		// end.
		assertEquals(-101L, f.code(BASE + "receipt/update", receipts(open, List.of())));
		assertEquals(-103L, f.code(BASE + "receipt/delete", receipts(done, List.of(json("id", MISSING)))));
		assertEquals(-10L, f.code(BASE + "audit/order", audit(done).fluentPut("audit", null)));
		JSONObject notDone = f.post(BASE + "audit/order", audit(open));
		// Auditing an undelivered waybill answers -110 with its own message, which tells it apart
		// from the other -110 answers.
		assertEquals(List.of(-110L, "订单未配送完成"), List.of(notDone.getLongValue("code"), notDone.getString("msg")));

		f.ok(BASE + "audit/order", audit(done));
		assertEquals(-110L, f.code(BASE + "audit/order", audit(done)));
		assertEquals(-102L, f.code(BASE + "receipt/update", receipts(done, List.of())));
	}

	@Test
	void redispatchToAnotherCourierThenCancel() throws Exception {
		JSONObject old = save(waybill(0, f.courier1));
		String order = old.getString("orderCode"), change = BASE2 + "changedispatch/courierorder";
		// An off-duty new courier is refused with -40, and a courierId that is not the waybill's
		// current courier with -30.
		assertEquals(-40L, f.code(change, json("code", order, "courierOrder", old.getString("code"), "courierId", f.courier1,
				"newCourierId", f.offDuty)));
		assertEquals(-30L, f.code(change, json("code", order, "courierOrder", old.getString("code"), "courierId", f.courier2,
				"newCourierId", f.courier2)));
		JSONObject body = json("code", order, "courierOrder", old.getString("code"), "courierId", f.courier1, "newCourierId", f.courier2);
		f.ok(change, body);
		// Once re-dispatched, the old waybill is cancelled, so repeating the same body answers
		// -20.
		assertEquals(-20L, f.code(change, body), "the old one is cancelled");

		JSONObject shopOrder = f.order(order);
		JSONObject now = shopOrder.getJSONArray("courierOrders").getJSONObject(0);
		// The order keeps exactly one live waybill, now for courier2, at progressStatus 3, and its
		// second product points at the new waybill's code.
		assertEquals(List.of(1, f.courier2, 3), List.of(shopOrder.getJSONArray("courierOrders").size(), now.getLongValue("courierId"),
				shopOrder.getIntValue("progressStatus")));
		assertEquals(now.getString("code"), shopOrder.getJSONArray("products").getJSONObject(1).getString("courierCode"));
		assertTrue(f.sent("EorderCourier", f.courier2));

		f.ok(BASE2 + "cancel/courierorder", json("code", order));
		shopOrder = f.order(order);
		// Cancelling the order sets progressStatus 5 and nstatus 1 and leaves no live waybills.
		assertEquals(List.of(5, 1, 0), List.of(shopOrder.getIntValue("progressStatus"), shopOrder.getIntValue("nstatus"),
				shopOrder.getJSONArray("courierOrders").size()));
		// type 5 lists cancelled waybills: the one replaced by the re-dispatch and the one
		// cancelled with the order, hence 2.
		assertEquals(2, f.ok(BASE + "findlist", f.atShop("type", 5)).getIntValue("count"));

		JSONObject done = save(waybill(2, null));
		// An order whose in-house waybill is already finished cannot be cancelled, and an unknown
		// code gets the same -10.
		assertEquals(-10L, f.code(BASE2 + "cancel/courierorder", json("code", done.getString("orderCode"))));
		assertEquals(-10L, f.code(BASE2 + "cancel/courierorder", json("code", "no-such-" + f.tag)));
	}
}
