/*
 * Drives the coupon routes as the seeded admin under new companies: saving, listing, updating and
 * deleting coupons, giving coupons to WeChat users, and listing held coupons and the give log.
 * Rows no route makes, such as shops, WeChat users and held coupons, are inserted straight into
 * the databases. Giving only writes log entries, so held coupons are inserted to test their list
 * and to block a delete. The refusal tests check each code and message and that a refused give
 * writes no log entry.
 */
package com.lanrotro.webapi.marketing;

import static com.lanrotro.webapi.marketing.Marketing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Coupons, and users' coupons: list, log, give. */
class CouponTest {

	/** A coupon (one saved without money would break its organisation's list: OrgCouponView reads money unchecked). */
	static long coupon(long orgId, int orgType, Object... more) throws Exception {
		// The name and money 1 go in first and the extra pairs are put over them, so callers can
		// replace either.
		return saved("coupon/save", org(orgId, orgType, "name", uniq("cp"), "money", 1).fluentPutAll(obj(more)));
	}

	@Test
	void savesListsUpdatesAndDeletesCoupons() throws Exception {
		long corp = corp();
		// With an empty prefix the tag is only the nanoTime digits, added to both names so the
		// name filter finds just this test's coupons.
		String tag = uniq("");
		long a = coupon(corp, CORP, "name", "cpA" + tag, "money", 1.5);
		long b = coupon(corp, CORP, "name", "cpB" + tag);
		// Filtering by the tag finds both names, so the filter matches part of a name.
		JSONArray coupons = list("coupon/findlist", org(corp, CORP, "name", tag));
		assertEquals(2, coupons.size());
		assertEquals(1.5, find(coupons, "id", a).getDoubleValue("money"));

		ok("coupon/save", org(corp, CORP, "id", a, "name", "cpA2" + tag, "money", 3.25, "bgurl", "bg.png", "nstate", 0));
		JSONObject updated = find(list("coupon/findlist", org(corp, CORP, "name", tag)), "id", a);
		assertEquals("cpA2" + tag, updated.getString("name"));
		assertEquals(3.25, updated.getDoubleValue("money"));

		// deleting also takes the coupon off the product groups
		long group = saved("eshop/product/group/save", org(corp, CORP, "name", uniq("grp")));
		JSONObject g = org(corp, CORP, "groupId", group);
		// The coupon is bound to the group as goods of goodsType 3.
		ok("eshop/product/group/product/bind", with(g, "goodsList", new Object[] { obj("goodsId", b, "goodsType", 3) }));
		assertEquals(1, list("eshop/product/group/get/productList", g).size());
		// The delete answers the deleted coupon's id.
		assertEquals(b, ok("coupon/delete", obj("id", b)).getJSONObject("data").getLongValue("id"));
		// find answers null when no row has the id, so the coupon has left the list.
		assertNull(find(list("coupon/findlist", org(corp, CORP, "name", tag)), "id", b));
		assertEquals(0, list("eshop/product/group/get/productList", g).size());
	}

	@Test
	void refusesBadInputAndDeletingACouponUsersHold() throws Exception {
		long corp = corp();
		String name = uniq("cp");
		long id = coupon(corp, CORP, "name", name);
		// An empty name answers -10 and a name already used answers -100.
		expect(-10, "coupon/save", org(corp, CORP, "name", ""));
		expect(-100, "coupon/save", org(corp, CORP, "name", name));
		// The list is refused when orgType is left out.
		expect(-1, "coupon/findlist", obj("orgId", corp));
		expect(-11, "coupon/delete", obj());
		// A delete without an id answers -11; with an id no coupon has, -20.
		expect(-20, "coupon/delete", obj("id", MISSING));

		// User id 1 is given the coupon by a direct insert, and the insert's new row id is kept.
		long held = holds("coupon", id, corp, 1);
		assertEquals("已经有用户在使用电子票，无法删除", expect(-11, "coupon/delete", obj("id", id)).getString("msg"));
		// Once the held row is gone by SQL, the same delete succeeds.
		sql("eshop", "DELETE FROM t_eshop_user_coupon WHERE id = " + held);
		ok("coupon/delete", obj("id", id));
	}

	@Test
	void givesCouponsAndListsUsersCouponsAndTheLog() throws Exception {
		long corp = corp(), shop = shop(corp);
		String wx = uniq("wx"), open = uniq("open");
		// The user is a customer of both the company and its shop.
		long user = weixinUser(wx, open, new long[] { corp, CORP }, new long[] { shop, SHOP });
		long coupon = coupon(corp, CORP, "limitCount", 5);
		JSONObject give = org(corp, CORP, "couponId", coupon, "count", 2, "weixinId", wx, "openId", open);

		assertEquals(user, ok("coupon/user/give", give).getJSONObject("data").getLongValue("userId"));
		// A count of 4 passes although 2 were already given and the limit is 5, so the limit
		// checks each give's count, not a running total.
		ok("coupon/user/give", with(give, "count", 4));
		// a shop of the coupon's company may give it too
		ok("coupon/user/give", with(give, "orgId", shop, "orgType", SHOP));
		JSONArray log = list("coupon/user/log/findlist", give);
		// Three gives succeeded, but the company's log has only its own two; the first entry is
		// the give of 4, the later one.
		assertEquals(2, log.size());
		assertEquals(4, log.getJSONObject(0).getIntValue("count"));

		// giving only logs; the coupons users hold are written elsewhere
		assertEquals(0, list("coupon/user/findlist", give).size());
		holds("coupon", coupon, corp, user);
		holds("coupon", coupon, corp, user);
		JSONArray held = list("coupon/user/findlist", give);
		assertEquals(2, held.size());
		// Both holdings are listed, and the second one names the coupon.
		assertEquals(coupon, held.getJSONObject(1).getLongValue("couponId"));
	}

	@Test
	void refusesGivingWrongCouponsAndUsers() throws Exception {
		long corp = corp(), shop = shop(corp);
		String wx = uniq("wx"), open = uniq("open");
		// This user is a customer of the company only, not of its shop.
		weixinUser(wx, open, new long[] { corp, CORP });
		long coupon = coupon(corp, CORP, "limitCount", 2), shopCoupon = coupon(shop, SHOP);
		JSONObject give = org(corp, CORP, "couponId", coupon, "count", 1, "weixinId", wx, "openId", open);

		// with leaves openId out, and a give without it is refused.
		expect(-1, "coupon/user/give", with(give, "openId", null));
		// The list of users' coupons needs weixinId.
		expect(-1, "coupon/user/findlist", with(give, "weixinId", null));
		assertEquals("微信用户不存在", expect(-1, "coupon/user/give", with(give, "openId", "none")).getString("msg"));
		// the user is no customer of the shop
		expect(-20, "coupon/user/give", with(give, "orgId", shop, "orgType", SHOP));
		// A count of 3 is over the coupon's limitCount of 2, and the give answers -10.
		expect(-10, "coupon/user/give", with(give, "count", 3));
		assertEquals("优惠券不存在", expect(-1, "coupon/user/give", with(give, "couponId", MISSING)).getString("msg"));
		// a shop's coupon is not the company's
		assertEquals("优惠券所属的单位与赠予人的单位不一致",
				expect(-1, "coupon/user/give", with(give, "couponId", shopCoupon)).getString("msg"));
		// None of the refused gives wrote a log entry.
		assertEquals(0, list("coupon/user/log/findlist", give).size());
	}
}
