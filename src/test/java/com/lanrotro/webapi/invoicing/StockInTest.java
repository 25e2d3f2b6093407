/*
 * Drives three stock routes through HTTP as the seeded admin: purchases of shop products from a
 * saved supplier, water-ticket stock in of master products, and stock-taking records. A purchase
 * raises each line's shop-product stock by its count, which the tests read back from the
 * shop-product list. Tickets and stock-taking only write records with detail lines, and their
 * lines take product names from the master products. Each kind is saved, listed with its details
 * and soft-deleted. The refusal tests check each error code and that no rejected body changed
 * stock or wrote a row.
 */
package com.lanrotro.webapi.invoicing;

import static com.lanrotro.webapi.invoicing.Invoicing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Purchases (stock in of shop products), water-ticket stock in, and stock-taking. */
class StockInTest {
	/**
	 * Route prefixes for purchases, tickets and stock-taking.
	 */
	static final String P = "invoicing/purchase/", T = "invoicing/ticket/", I = "invoicing/inventory/";

	static JSONObject purchase(long shop, long supplier, JSONObject... details) {
		// The varargs details go into the body as an array of line objects.
		return at(shop, "supplyId", supplier, "supplyCode", "SC1", "supplyUrl", "s.jpg", "details", details);
	}

	/**
	 * Unit price is money divided by count, e.g. 31.5 over 3 gives 10.5; the whole count is marked
	 * received and nothing owed.
	 */
	static JSONObject line(long shopProduct, long count, double money) {
		return obj("shopProductId", shopProduct, "price", money / count, "count", count, "money", money, "recepitCount", count,
				"oweCount", 0);
	}

	static JSONObject ticket(long shop, JSONObject... details) {
		// The ticket names its supplier by a contact name and telephone instead of a supplier id.
		return at(shop, "ticketUrl", "t.jpg", "supplyUsername", "Li", "supplyUsertelephone", "138", "details", details);
	}

	static JSONObject stockTaking(long shop, JSONObject... details) {
		// Every stock-taking body here has type 1 and an operator and keeper with their
		// telephones.
		return at(shop, "type", 1, "operatorName", "Op", "operatorTelephone", "1", "keeperName", "Keeper", "keeperTelephone", "2",
				"details", details);
	}

	static long supplier(long shop) throws Exception {
		return data("invoicing/supplier/save", at(shop, "name", uniq("sup"), "userName", "Li", "userTelephone", "138"))
				.getLongValue("id");
	}

	@Test
	void purchasesRaiseStockAndDeleteSoftly() throws Exception {
		long shop = shop(), supplier = supplier(shop);
		long sp1 = shopProduct(shop, uniq("water"), 5), sp2 = shopProduct(shop, uniq("keg"), 0);
		JSONObject first = data(P + "save", purchase(shop, supplier, line(sp1, 3, 31.5), line(sp2, 4, 20)));
		// The purchase money is the sum of its lines, 31.5 plus 20.
		assertEquals(51.5, first.getDoubleValue("money"));
		// supplyUsername is not in the body; it is the saved supplier's userName, "Li".
		assertEquals("Li", first.getString("supplyUsername"));
		JSONObject second = data(P + "save", purchase(shop, supplier, line(sp1, 2, 10)));
		// Each purchase gets its own purchaseCode.
		assertNotEquals(first.getString("purchaseCode"), second.getString("purchaseCode"));
		// Stock of sp1 goes from 5 by 3 and then by 2 to 10.
		assertEquals(10, inventory(shop, sp1));
		// sp2 started at 0 and received 4 in the first purchase.
		assertEquals(4, inventory(shop, sp2));

		JSONArray all = list(P + "findlist", at(shop));
		assertEquals(2, all.size());
		JSONArray details = byId(all, first.getLongValue("id")).getJSONArray("details");
		assertEquals(2, details.size());
		assertEquals(3, find(details, "shopProductId", sp1).getLongValue("count"));

		softDelete(P, shop, second.getLongValue("id"));
	}

	@Test
	void purchaseRefusalsLeaveStockAlone() throws Exception {
		long shop = shop(), supplier = supplier(shop), sp = shopProduct(shop, uniq("water"), 5);
		// An unknown supplier is refused with code -11 and this message.
		assertEquals("供货商不存在", expect(-11, P + "save", purchase(shop, MISSING, line(sp, 1, 1))).getString("msg"));
		// a bad second line stops the whole purchase before anything is written
		expect(-111, P + "save", purchase(shop, supplier, line(sp, 1, 1), line(MISSING, 1, 1)));
		// With a null price the line has no price field at all, and the save answers -112.
		expect(-112, P + "save", purchase(shop, supplier, line(sp, 1, 1).fluentPut("price", null)));
		// A purchase with no lines is refused.
		expect(-1, P + "save", purchase(shop, supplier));
		expect(-1, P + "save", purchase(shop, supplier, line(sp, 1, 1)).fluentPut("supplyCode", ""));
		// Purchases are only for shops, so orgType 1 is refused.
		expect(-1, P + "save", purchase(shop, supplier, line(sp, 1, 1)).fluentPut("orgType", 1));
		// After all the refusals, including the one with a valid first line, the stock is still
		// the starting 5.
		assertEquals(5, inventory(shop, sp));
		assertEquals(0, list(P + "findlist", at(shop)).size());
		listAndDeleteRefusals(P, shop);
	}

	@Test
	void ticketStockIn() throws Exception {
		String name = uniq("ticket");
		long shop = shop(), p1 = product(uniq("ticket")), p2 = product(name);
		JSONObject first = data(T + "save", ticket(shop, obj("productId", p1, "price", 2.5, "count", 10, "money", 25),
				obj("productId", p2, "price", 1, "count", 2, "money", 2)));
		// Ticket money is the sum of its lines, 25 plus 2.
		assertEquals(27.0, first.getDoubleValue("money"));
		JSONObject second = data(T + "save", ticket(shop, obj("productId", p1, "price", 2, "count", 1, "money", 2)));
		assertNotEquals(first.getString("purchaseCode"), second.getString("purchaseCode"));

		JSONArray all = list(T + "findlist", at(shop));
		assertEquals(2, all.size());
		JSONObject line = find(byId(all, first.getLongValue("id")).getJSONArray("details"), "productId", p2);
		// The line's productName is not sent; it is the name of master product p2.
		assertEquals(name, line.getString("productName"));
		assertEquals(2.0, line.getDoubleValue("money"));

		softDelete(T, shop, first.getLongValue("id"));
	}

	@Test
	void stockTaking() throws Exception {
		String name = uniq("keg");
		long shop = shop(), p1 = product(uniq("pail")), p2 = product(name);
		JSONObject first = data(I + "save", stockTaking(shop, obj("productId", p1, "count", 4), obj("productId", p2, "count", 6)));
		data(I + "save", stockTaking(shop, obj("productId", p2, "count", 1)));

		JSONArray all = list(I + "findlist", at(shop));
		assertEquals(2, all.size());
		JSONArray details = byId(all, first.getLongValue("id")).getJSONArray("details");
		// The first record still holds 6 for p2, so the later record's count of 1 did not change
		// it.
		assertEquals(6, find(details, "productId", p2).getLongValue("count"));
		assertEquals(name, find(details, "productId", p2).getString("productName"));
		// keeperName "Keep" finds the record whose keeper is "Keeper", so this filter matches part
		// of the name; inventoryCode narrows it to the first record.
		assertEquals(1, list(I + "findlist", at(shop, "keeperName", "Keep", "inventoryCode", first.getString("inventoryCode"))).size());

		softDelete(I, shop, first.getLongValue("id"));
	}

	@Test
	void ticketAndStockTakingRefusals() throws Exception {
		long shop = shop(), p = product(uniq("pail"));
		// An empty ticketUrl is refused.
		expect(-1, T + "save", ticket(shop, obj("productId", p, "price", 1, "count", 1, "money", 1)).fluentPut("ticketUrl", ""));
		expect(-111, T + "save", ticket(shop, obj("productId", MISSING, "price", 1, "count", 1, "money", 1)));
		// A ticket line without money answers -112, the same code as a purchase line without
		// price.
		expect(-112, T + "save", ticket(shop, obj("productId", p, "price", 1, "count", 1)));
		listAndDeleteRefusals(T, shop);

		expect(-1, I + "save", stockTaking(shop, obj("productId", p, "count", 1)).fluentPut("keeperName", ""));
		expect(-111, I + "save", stockTaking(shop, obj("productId", MISSING, "count", 1)));
		// A stock-taking line without a count answers -112.
		expect(-112, I + "save", stockTaking(shop, obj("productId", p)));
		listAndDeleteRefusals(I, shop);
		// None of the refused saves wrote a ticket or a stock-taking record.
		assertEquals(0, list(T + "findlist", at(shop)).size());
		assertEquals(0, list(I + "findlist", at(shop)).size());
	}
}
