/*
 * Drives the mountaineering reward routes end to end: the constructor creates an activity and a
 * WeChat user joined to it, reward() writes a won reward straight into the center database, and
 * the tests read it back through findlist and settle it through sendreward. JUnit builds a new
 * instance for each test, so each test gets its own activity and its lists hold only the rewards
 * that test wrote. Send results are read from the reply's code, where 0 is success and a negative
 * value names the refusal.
 */
package com.lanrotro.webapi.marketing;

import static com.lanrotro.webapi.marketing.Marketing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;

/** Mountaineering-activity rewards, listed and sent by hand (the data-center stand-in answers the sends). */
class MountaineeringTest {
	static final String ITEM = "com.lanrotro.walnut.basicservice.module.activity.common.entity.item.";
	static final String RED = ITEM + "WechatRedMoneyItemEntity", GOODS = ITEM + "GoodsItemEntity";
	/**
	 * Local midnight today in epoch milliseconds; rewards are stamped one hour after it (DAY +
	 * 3600000), and receive times are checked against it.
	 */
	static final long DAY = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	final long activity, user;

	MountaineeringTest() throws Exception {
		activity = saved("activity/save", obj("name", uniq("mountain"), "corpId", corp(), "weixinId", "wxAct"));
		user = weixinUser("wx", uniq("open"));
		// Joins the user to the activity; findlist leaves out rewards of users without such a row,
		// as the first test checks.
		insert("center", "t_activity_user (activity_id, weixin_user_id)", activity + ", " + user);
		// lucky-draw ids past Long's cache (127): the send compared the boxed ids with ==
		sql("center", "INSERT IGNORE INTO t_activity_user_luckydraw_log (id) VALUES (200)");
	}

	/** A reward won by a lucky draw: {reward id, lucky-draw id}; senderType 2 is sent by hand. */
	long[] reward(long weixinUser, String itemClass, int senderType) throws Exception {
		// A lucky-draw row with every column at its default; the constructor's explicit row 200
		// pushes auto-increment past 200, so this id is above 127.
		long dolog = insert("center", "t_activity_user_luckydraw_log ()", "");
		return new long[] { insert("center", "t_activity_reward_log (activity_id, class_name, content_json, count, dolog_id,"
				+ " sender_time, sender_type, weixin_user_id)", activity + ", '" + itemClass + "', '{\"money\":100}', 1, "
				+ dolog + ", " + (DAY + 3600000) + ", " + senderType + ", " + weixinUser), dolog };
	}

	JSONArray rewards() throws Exception {
		return list("activity/mountain/reward/findlist", obj("activityId", activity));
	}

	/** Sends the reward by hand and answers the code. */
	long send(long[] reward, Object... more) throws Exception {
		// The extra pairs are merged in last, so they can override a default, as activityId does
		// in the last test.
		return call("activity/mountain/reward/sendreward", obj("activityId", activity, "rewardId", reward[0], "dologId",
				reward[1]).fluentPutAll(obj(more)), true).getLongValue("code");
	}

	@Test
	void listsRewardsWithTheUserAndTheDaysPhoto() throws Exception {
		insert("center", "t_activity_user_upload_files (activity_id, weixin_user_id, day_time, lat, upload_img)",
				activity + ", " + user + ", " + DAY + ", 30500000, 'up.png'");
		long[] a = reward(user, RED, 2), b = reward(user, GOODS, 2);
		// a reward of a user who did not join the activity is left out
		long[] other = reward(weixinUser("wx", uniq("open")), GOODS, 2);

		JSONArray list = rewards();
		assertEquals(2, list.size());
		assertNull(find(list, "id", other[0]));
		JSONObject first = find(list, "id", a[0]);
		assertEquals(RED, first.getString("className"));
		assertEquals(user, first.getJSONObject("actUser").getLongValue("weixinUserId"));
		// The upload row stores lat as 30500000 and the view is expected to give 30.5, the stored
		// value divided by 1,000,000.
		assertEquals(30.5, first.getJSONObject("uploadFileView").getDoubleValue("lat"));
		assertEquals("up.png", find(list, "id", b[0]).getJSONObject("uploadFileView").getString("uploadImg"));
	}

	@Test
	void sendsRedPacketsGoodsAndRejectionsAndLogsThem() throws Exception {
		long[] red = reward(user, RED, 2), goods = reward(user, GOODS, 2), rejected = reward(user, GOODS, 2);
		// No issend is passed here, yet this log still ends with isSend 2, the same as with issend
		// 1.
		assertEquals(0, send(red));
		assertEquals(0, send(goods, "issend", 1));
		assertEquals(0, send(rejected, "issend", 2));

		JSONArray list = rewards();
		for (long[] r : new long[][] { red, goods, rejected }) {
			JSONObject log = find(list, "id", r[0]);
			assertEquals("admin", log.getString("senderName"));
			// receiveTime is stamped at the send, so it is at or after today's midnight.
			assertEquals(true, log.getLongValue("receiveTime") >= DAY);
			// isSend is decide + 1: 2 sent, 1 rejected
			assertEquals(r == rejected ? 1 : 2, log.getIntValue("isSend"));
		}
		assertEquals(-300, send(red)); // already received
	}

	@Test
	void refusesRewardsThatCannotBeSent() throws Exception {
		long[] online = reward(user, GOODS, 1), other = reward(user, GOODS, 2);
		// senderType 1 is not a by-hand reward, so it gets the same -300 as an already-received
		// one.
		assertEquals(-300, send(online));
		assertEquals(-200, send(new long[] { online[0], other[1] })); // another reward's lucky draw
		// The remaining codes as checked: -30 for an unknown lucky draw, -20 for an unknown
		// reward, -10 for an unknown activity, and -1 when neither activity nor lucky-draw id is
		// sent.
		assertEquals(-30, send(new long[] { online[0], MISSING }));
		assertEquals(-20, send(new long[] { MISSING, online[1] }));
		assertEquals(-10, send(other, "activityId", MISSING));
		assertEquals(-1, call("activity/mountain/reward/sendreward", obj("rewardId", other[0]), false).getLongValue("code"));
		// None of the refused calls stamped the reward with a receive time.
		assertNull(find(rewards(), "id", other[0]).get("receiveTime"));
	}
}
