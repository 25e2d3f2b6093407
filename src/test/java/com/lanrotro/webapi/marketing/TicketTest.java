/*
 * Covers e-ticket routes for a company and its shop as the seeded admin. Each ticket is tied to
 * one product, so most saves make a fresh product. The tests save, list, update and delete
 * tickets, then check refusals, including a delete blocked while a user holds the ticket. The last
 * test gives tickets to a WeChat user seeded in the database and lists the give log and the user's
 * held tickets.
 */
package com.lanrotro.webapi.marketing;

import static com.lanrotro.webapi.marketing.Marketing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** E-tickets, and users' tickets: list, log, give. */
class TicketTest {

	/**
	 * goodsId is the product. bgurl is the image that the list shows back as headImg.
	 */
	static JSONObject ticket(long orgId, int orgType, String name, long product) {
		return org(orgId, orgType, "name", name, "goodsId", product, "goodsType", 1, "bgurl", "bg.png");
	}

	/** New tickets start with nstatus 1; the list shows nstate 0 unless asked. */
	static JSONArray tickets(long corp, String tag) throws Exception {
		return list("ticket/findlist", org(corp, CORP, "name", tag, "nstate", 1));
	}

	@Test
	void savesListsUpdatesAndDeletesTickets() throws Exception {
		long corp = corp();
		String tag = uniq("");
		// Each ticket gets its own product, since a second ticket on one product is refused.
		long a = saved("ticket/save", ticket(corp, CORP, "tkA" + tag, product()));
		long b = saved("ticket/save", ticket(corp, CORP, "tkB" + tag, product()));
		JSONArray list = tickets(corp, tag);
		assertEquals(2, list.size());
		// the product's details are copied in
		assertEquals("18L", find(list, "id", a).getString("specs"));
		// Without nstate 1 in the query, the new tickets (nstatus 1) are not listed.
		assertEquals(0, list("ticket/findlist", org(corp, CORP, "name", tag)).size());

		long product = find(list, "id", a).getLongValue("goodsId");
		// The update keeps the ticket's own product and overrides the id and the background image.
		ok("ticket/save", with(ticket(corp, CORP, "tkA2" + tag, product), "id", a, "bgurl", "bg2.png"));
		JSONObject updated = find(tickets(corp, tag), "id", a);
		assertEquals("tkA2" + tag, updated.getString("name"));
		assertEquals("bg2.png", updated.getString("headImg"));

		ok("ticket/delete", obj("id", b));
		assertNull(find(tickets(corp, tag), "id", b));
	}

	@Test
	void refusesBadTicketsAndDeletingATicketUsersHold() throws Exception {
		long corp = corp(), product = product();
		String name = uniq("tk");
		long id = saved("ticket/save", ticket(corp, CORP, name, product));
		// An empty name answers -10, and so does an unknown product, with its own message.
		expect(-10, "ticket/save", ticket(corp, CORP, "", product));
		assertEquals("商品不存在", expect(-10, "ticket/save", ticket(corp, CORP, uniq("tk"), MISSING)).getString("msg"));
		// The name clash is found even though the product is new.
		assertEquals("名称已经存在", expect(-100, "ticket/save", ticket(corp, CORP, name, product())).getString("msg"));
		// one ticket per product
		assertEquals("电子票已经存在,无法新建", expect(-100, "ticket/save", ticket(corp, CORP, uniq("tk"), product)).getString("msg"));
		expect(-11, "ticket/delete", obj());
		// another company's tickets
		long other = corp();
		// An organisation id the admin was never bound to is refused with -10 on save and on list.
		expect(-10, "ticket/save", ticket(System.nanoTime(), CORP, uniq("tk"), product()));
		// Moving this company's ticket under another company by id answers -30.
		expect(-30, "ticket/save", with(ticket(other, CORP, uniq("tk"), product), "id", id));
		expect(-10, "ticket/findlist", org(System.nanoTime(), CORP));
		long othersTicket = saved("ticket/save", ticket(other, CORP, uniq("tk"), product()));
		// Removing the admin's (user 1) role in the other company turns its ticket into a
		// stranger's, so the delete answers -11.
		sql("center", "DELETE FROM t_platform_user_role WHERE user_id = 1 AND org_id = " + other + " AND org_type = 1");
		expect(-11, "ticket/delete", obj("id", othersTicket));

		// While user 1 holds the ticket, delete answers -11. Once the hold row is removed, the
		// delete succeeds, and a second delete answers -11 with a not-found message.
		long held = holds("ticket", id, corp, 1);
		expect(-11, "ticket/delete", obj("id", id));
		sql("eshop", "DELETE FROM t_eshop_user_ticket WHERE id = " + held);
		ok("ticket/delete", obj("id", id));
		assertEquals("没有此电子票", expect(-11, "ticket/delete", obj("id", id)).getString("msg"));
	}

	@Test
	void givesTicketsAndListsUsersTicketsAndTheLog() throws Exception {
		long corp = corp(), shop = shop(corp);
		String wx = uniq("wx"), open = uniq("open");
		// The user is a customer of both the company and its shop.
		long user = weixinUser(wx, open, new long[] { corp, CORP }, new long[] { shop, SHOP });
		String name = uniq("tk");
		long ticket = saved("ticket/save", ticket(corp, CORP, name, product()));
		long shopTicket = saved("ticket/save", ticket(shop, SHOP, uniq("tk"), product()));
		// the ticket's id goes in couponId
		JSONObject give = org(corp, CORP, "couponId", ticket, "count", 2, "weixinId", wx, "openId", open);

		// The give answers the ticket's name and the resolved user's id.
		JSONObject given = ok("ticket/user/give", give).getJSONObject("data");
		assertEquals(name, given.getString("ticketName"));
		assertEquals(user, given.getLongValue("userId"));
		ok("ticket/user/give", with(give, "count", 3));
		// This give is under the shop and does not appear in the company's log.
		ok("ticket/user/give", with(give, "orgId", shop, "orgType", SHOP));
		// The log for the company holds its two gives. The first entry is the count-3 give, the
		// later of the two.
		JSONArray log = list("ticket/user/log/findlist", give);
		assertEquals(2, log.size());
		assertEquals(3, log.getJSONObject(0).getIntValue("count"));

		// Giving the shop's ticket under the company is refused.
		assertEquals("优惠券所属的单位与赠予人的单位不一致",
				expect(-1, "ticket/user/give", with(give, "couponId", shopTicket)).getString("msg"));
		// A null couponId leaves the field out of the body, and the give answers -1.
		expect(-1, "ticket/user/give", with(give, "couponId", null));

		// The two hold rows are seeded directly, and the list of held tickets shows both.
		holds("ticket", ticket, corp, user);
		holds("ticket", ticket, corp, user);
		JSONArray held = list("ticket/user/findlist", give);
		assertEquals(2, held.size());
		assertEquals(ticket, held.getJSONObject(0).getLongValue("ticketId"));
	}
}
