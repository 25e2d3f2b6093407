/*
 * Tests the barrel deposits (mortgages) and barrel returns of a shop under the M and B prefixes. A
 * deposit is saved for a customer or from a courier order's code, lists its barrels and changes
 * state, and a return refers to one deposit and takes its customer from it. The last test shows
 * that while a deposit has an active return, its state and barrels cannot change, and that a
 * return needs an active deposit.
 */
package com.lanrotro.webapi.invoicing;

import static com.lanrotro.webapi.invoicing.Invoicing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;

import java.util.Set;

import org.junit.jupiter.api.Test;

/** Customers' barrel deposits (mortgages) and their returns. */
class BarrelsTest {
	/**
	 * Path prefixes for deposits and for returns.
	 */
	static final String M = "invoicing/customer/mortgage/", B = "invoicing/customer/backbarrel/";

	/** A deposit of a telephone (2) or other type of customer, holding one barrel per product. */
	static JSONObject deposit(long shop, long customer, int type, long... products) {
		// Each product id becomes one barrel entry holding only productId, and no products gives
		// an empty list, which save refuses with -1.
		JSONArray list = new JSONArray();
		for (long p : products) {
			list.add(obj("productId", p));
		}
		return at(shop, "customerId", customer, "customerType", type, "customerName", "cust", "barrelsList", list);
	}

	/**
	 * Saves a deposit and returns the new id from its data object.
	 */
	static long saved(JSONObject deposit) throws Exception {
		return data(M + "save", deposit).getLongValue("id");
	}

	static JSONObject barrelsOf(long mortgage) throws Exception {
		// Returns the data object, which holds barrelsList and backbarrelsList.
		return get(M + "getbarrels?mortagage=" + mortgage).getJSONObject("data");
	}

	@Test
	void depositsListBarrelsAndState() throws Exception {
		long shop = shop(), customer = telCustomer(shop, "depositor"), p1 = product(uniq("pail")), p2 = product(uniq("keg"));
		long byCustomer = saved(deposit(shop, customer, 2, p1, p2));
		// by a courier order's code: courier and customer come from that order
		String code = uniq("LC");
		// The order row is written straight into eshop so that the deposit below can be saved by
		// its code alone.
		insert("eshop", "INSERT INTO t_eshop_courier_order (code, courier_id, courier_name, customer_id, customer_type, customer_name,"
				+ " org_id, org_type) VALUES ('" + code + "', 77, 'courierX', " + customer + ", 2, 'fromOrder', " + shop + ", 2)");
		// With customerId 0 and type 0, courier 77 becomes officialId and the customer name comes
		// from the order rather than the deposit's cust.
		JSONObject byOrder = data(M + "save", deposit(shop, 0, 0, p1).fluentPut("logisticsCode", code));
		assertEquals(77L, byOrder.getLongValue("officialId"));
		assertEquals("fromOrder", byOrder.getString("customerName"));

		JSONArray all = list(M + "findlist", at(shop));
		assertEquals(2, all.size());
		// A new deposit has nstatus 1.
		assertEquals(1, byId(all, byCustomer).getIntValue("nstatus"));
		JSONArray held = barrelsOf(byCustomer).getJSONArray("barrelsList");
		assertEquals(Set.of(p1, p2),
				Set.of(held.getJSONObject(0).getLongValue("productId"), held.getJSONObject(1).getLongValue("productId")));

		data(M + "state", obj("id", byOrder.getLongValue("id"), "orgId", shop, "nstatus", 0));
		byId(list(M + "findlist", at(shop, "nstatus", 0)), byOrder.getLongValue("id"));
		// After nstatus 0 is set on the order-based deposit, it is the only one under the nstatus
		// 0 filter.
		assertEquals(1, list(M + "findlist", at(shop, "nstatus", 0)).size());
	}

	@Test
	void returnsListAndState() throws Exception {
		long shop = shop(), customer = telCustomer(shop, "returner"), p = product(uniq("pail"));
		// Two deposits, so that each return can refer to its own.
		long first = saved(deposit(shop, customer, 2, p)), second = saved(deposit(shop, customer, 2, p));
		JSONObject back = data(B + "save", at(shop, "mortgageId", first, "reson", "moving"));
		// The return's customerId is copied from its deposit.
		assertEquals(customer, back.getLongValue("customerId"));
		data(B + "save", at(shop, "mortgageId", second, "reson", "broken"));

		JSONArray all = list(B + "findlist", at(shop));
		assertEquals(2, all.size());
		assertEquals("cust", byId(all, back.getLongValue("id")).getString("customerName"));
		// The first deposit's backbarrelsList holds its one return.
		assertEquals(1, barrelsOf(first).getJSONArray("backbarrelsList").size());

		data(B + "state", obj("id", back.getLongValue("id"), "nstatus", 0));
		// Filtered by nstatus 0 and mortgageId first, exactly the cancelled return is listed.
		assertEquals(1, list(B + "findlist", at(shop, "nstatus", 0, "mortgageId", first)).size());
	}

	@Test
	void depositRefusals() throws Exception {
		long shop = shop(), customer = telCustomer(shop, "refused"), p = product(uniq("pail"));
		// An empty barrel list gives -1 with this msg, a repeated product -2, and an unknown
		// product -3.
		assertEquals("没有桶", expect(-1, M + "save", deposit(shop, customer, 2)).getString("msg"));
		expect(-2, M + "save", deposit(shop, customer, 2, p, p));
		expect(-3, M + "save", deposit(shop, customer, 2, MISSING));
		// An unknown customer and a customer of type sys both give -201 and are told apart by msg.
		assertEquals("用户不存在", expect(-201, M + "save", deposit(shop, MISSING, 2, p)).getString("msg"));
		assertEquals("客户类型不对", expect(-201, M + "save", deposit(shop, customer, UserTypeEnum.sys.getIndex(), p)).getString("msg"));
		// An unknown logisticsCode gives -11, and orgType 1 gives -1.
		expect(-11, M + "save", deposit(shop, customer, 2, p).fluentPut("logisticsCode", uniq("none")));
		expect(-1, M + "save", deposit(shop, customer, 2, p).fluentPut("orgType", 1));
		// None of the refused saves left a deposit behind.
		assertEquals(0, list(M + "findlist", at(shop)).size());

		expect(-1, M + "findlist", obj("orgId", shop, "orgType", 1));
		// getbarrels for an unknown deposit returns code -111 in the body.
		assertEquals(-111L, get(M + "getbarrels?mortagage=" + MISSING).getLongValue("code"));
		// State needs an id (-11) that exists (-111).
		expect(-11, M + "state", obj("nstatus", 0));
		expect(-111, M + "state", obj("id", MISSING, "nstatus", 0));
	}

	@Test
	void returnedDepositIsLockedAndReturnsNeedAnActiveDeposit() throws Exception {
		long shop = shop(), customer = telCustomer(shop, "locked"), p1 = product(uniq("pail")), p2 = product(uniq("keg"));
		long mortgage = saved(deposit(shop, customer, 2, p1));
		long back = data(B + "save", at(shop, "mortgageId", mortgage)).getLongValue("id");
		JSONObject change = deposit(shop, customer, 2, p2).fluentPut("id", mortgage);
		// While the return is active, the deposit's state change gives -201, the same change from
		// another shop -111, a barrel change -301, and re-saving the return by id -2.
		expect(-201, M + "state", obj("id", mortgage, "orgId", shop, "nstatus", 0));
		expect(-111, M + "state", obj("id", mortgage, "orgId", shop(), "nstatus", 0));
		expect(-301, M + "save", change);
		expect(-2, B + "save", at(shop, "id", back, "mortgageId", mortgage));

		// once the return is cancelled the deposit can change again: its barrels are replaced
		data(B + "state", obj("id", back, "nstatus", 0));
		data(M + "save", change);
		JSONArray held = barrelsOf(mortgage).getJSONArray("barrelsList");
		assertEquals(1, held.size());
		assertEquals(p2, held.getJSONObject(0).getLongValue("productId"));

		data(M + "state", obj("id", mortgage, "orgId", shop, "nstatus", 0));
		// A deposit with nstatus 0 takes no return (-10), an unknown deposit gives -1, and orgType
		// 1 gives -1.
		expect(-10, B + "save", at(shop, "mortgageId", mortgage));
		expect(-1, B + "save", at(shop, "mortgageId", MISSING));
		expect(-1, B + "save", at(shop, "mortgageId", mortgage).fluentPut("orgType", 1));
		expect(-1, B + "findlist", obj("orgId", shop, "orgType", 1));
		expect(-11, B + "state", obj("nstatus", 0));
		expect(-111, B + "state", obj("id", MISSING, "nstatus", 0));
	}
}
