/*
 * Drives the activity and lucky-draw routes as the seeded admin, each test under a new company.
 * The first test saves, filters and updates activities and shows that a save without a token is
 * refused. The second saves draw items one at a time and as a list, updates one, and reads them
 * back by activity.
 */
package com.lanrotro.webapi.marketing;

import static com.lanrotro.webapi.marketing.Marketing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Marketing activities and their lucky-draw items. */
class ActivityTest {

	@Test
	void savesListsAndUpdatesActivities() throws Exception {
		long corp = corp();
		// startTime is sent as the number 1.
		long a = saved("activity/save", obj("name", "actA", "corpId", corp, "weixinId", "wx", "startTime", 1));
		long b = saved("activity/save", obj("name", "actB", "corpId", corp, "shopId", 7));
		assertEquals("wx", find(list("activity/findlist", obj("corpId", corp)), "id", a).getString("weixinId"));
		// Filtering by shopId 7 leaves only actB.
		assertEquals(1, list("activity/findlist", obj("corpId", corp, "shopId", 7)).size());

		ok("activity/save", obj("id", b, "name", "actB2", "corpId", corp, "gapTime", 60000));
		JSONObject updated = find(list("activity/findlist", obj("corpId", corp)), "id", b);
		assertEquals("actB2", updated.getString("name"));
		assertEquals(60000, updated.getLongValue("gapTime"));
		// The update body had no shopId, yet the row keeps 7, so fields left out of an update keep
		// their stored values.
		assertEquals(7, updated.getLongValue("shopId"));

		// the saves need a caller
		assertEquals(-100000L, call("activity/save", obj("name", "x", "corpId", corp), false).getLongValue("code"));
		// The refused save added nothing: the company still has two activities.
		assertEquals(2, list("activity/findlist", obj("corpId", corp)).size());
	}

	@Test
	void savesAndListsLuckyDrawItems() throws Exception {
		long activity = saved("activity/save", obj("name", uniq("act"), "corpId", corp()));
		// The answer's data is the saved item, whose id is used later.
		JSONObject red = ok("activity/luckydraw/save", obj("activityId", activity, "itemType", 1, "name", "red", "code", "R1",
				"itemJson", "{\"money\":100}", "probability", 10, "senderType", 2)).getJSONObject("data");
		assertEquals(1, red.getIntValue("itemType"));
		assertEquals(100, JSON.parseObject(red.getString("itemJson")).getIntValue("money"));
		// The stored itemJson holds both its own money and the code sent as a separate field, R1.
		assertEquals("R1", JSON.parseObject(red.getString("itemJson")).getString("code"));

		// savelist takes a JSON array of items and answers the saved items in the order they were
		// sent.
		JSONArray saved = ok("activity/luckydraw/savelist", new Object[] {
				obj("activityId", activity, "itemType", 3, "name", "goods", "itemJson", "{}", "probability", 1),
				obj("activityId", activity, "itemType", 5, "name", "hq", "itemJson", "{}", "probability", 2) })
				.getJSONArray("data");
		assertEquals(5, saved.getJSONObject(1).getIntValue("itemType"));
		assertEquals("hq", saved.getJSONObject(1).getString("name"));

		long goods = saved.getJSONObject(0).getLongValue("id");
		// The update sends only the id, the activityId and a new probability.
		ok("activity/luckydraw/save", obj("id", goods, "activityId", activity, "probability", 50));
		JSONArray items = list("activity/luckydraw/findlist", obj("activityId", activity));
		// The activity has three items: the one saved alone and the two from the list.
		assertEquals(3, items.size());
		assertEquals(50, find(items, "id", goods).getIntValue("probability"));
		// The update of another item left red's senderType at 2.
		assertEquals(2, find(items, "id", red.getLongValue("id")).getIntValue("senderType"));
	}
}
