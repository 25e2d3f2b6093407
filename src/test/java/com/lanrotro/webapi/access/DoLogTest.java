/*
 * Builds a staff user with a company role and logs it in. That user saves two SMS templates at a
 * new shop, and the saves write operation logs in the background. The test then polls the log list
 * until both logs appear. It checks each log's class, reason, user, shop and text, and it also
 * checks the list without the user filter and without a token.
 */
package com.lanrotro.webapi.access;

import static com.lanrotro.webapi.access.Access.call;
import static com.lanrotro.webapi.access.Access.obj;
import static com.lanrotro.webapi.access.Access.uid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The operation-log viewer, over the logs that saving SMS templates writes in the background. */
class DoLogTest {

	@Test
	void listsTheLogsOfAUserAtAShop() throws Exception {
		String name = "dl" + uid();
		// Each name takes a uid() suffix, so the user, the role, the company and the shop are new
		// for every run and the counts below hold.
		long user = Access.staff(name, "pw", "1", Access.role("dlr" + uid(), Access.CORP, null));
		String token = Access.login(0, name, "pw").getJSONObject("data").getString("token");
		long shop = Access.shop(Access.corp("dlc" + uid()), 0);
		// Each content holds the user's name, and a later assertion finds that name in each log's
		// text.
		for (String content : new String[] { "hello {0} " + name, "bye {0} " + name }) {
			call(0, "sms/templates/save?shopId=" + shop, obj("name", "t" + uid(), "type", 1, "content", content), token);
		}

		JSONObject query = obj("orgId", shop, "doUser", user);
		JSONObject r = call(0, "dolog/getlist", query, token);
		// The logs are written off the request, so the list is read again up to 50 times, 100 ms
		// apart (about five seconds), until count reaches 2. If the logs never come, the size
		// check below fails with the last answer.
		for (int i = 0; i < 50 && r.getLongValue("count") < 2; i++) {
			Thread.sleep(100);
			r = call(0, "dolog/getlist", query, token);
		}
		JSONArray logs = r.getJSONArray("data");
		assertEquals(2, logs.size(), r.toJSONString());
		for (Object o : logs) {
			JSONObject log = (JSONObject) o;
			assertEquals(List.of("SMSLogReason", "SMS_TEMPLATE_NEW", user, shop),
					List.of(log.getString("logclass"), log.getString("reason"), log.getLong("userId"), log.getLong("shopId")));
			assertTrue(log.getString("logs").contains(name), log.getString("logs"));
		}
		// The shop is new, so only this test's two logs exist there, and the count stays 2 when
		// doUser is dropped.
		assertEquals(2, call(0, "dolog/getlist", obj("orgId", shop), token).getLongValue("count"), "without a user filter");
		// With no token, the call expects the code -100000 and the not-logged-in message.
		assertEquals("您还未登录，请先登录", call(-100000, "dolog/getlist", query, null).getString("msg"));
	}
}
