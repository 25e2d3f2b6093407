/*
 * Exercises the SMS, work-order and tip-message routes as the seeded admin. Shops and quota rows
 * are seeded or edited straight in the databases, and tip messages through Redis. SMS templates
 * must be audited before sending. Each send must fit its template and stay within the shop's
 * monthly free quota, counted in the mgr database. Work orders are created, answered, fixed and
 * reopened through msgId, and tip messages come back one per request until the queue is empty.
 */
package com.lanrotro.webapi.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;
import com.lanrotro.webapi.common.sql.SchemaTest;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/** SMS templates and sending, work orders, tip messages. */
class MessagingTest {
	static AppProcess app;
	static String token;

	/**
	 * One login serves every test in the class.
	 */
	@BeforeAll
	static void login() throws Exception {
		app = AppProcess.shared();
		token = app.login("admin", "admin123");
	}

	/**
	 * Bodies are raw JSON text in a relaxed form with single quotes and unquoted keys, which the
	 * app's parser accepts.
	 */
	static JSONObject post(String path, String json) throws Exception {
		return app.post(path, json, token);
	}

	static JSONObject get(String path) throws Exception {
		return JSONObject.parseObject(app.send("GET", path, null, token).body());
	}

	static JSONObject ok(JSONObject r) {
		assertEquals(0L, r.getLongValue("code"), r.toJSONString());
		return r;
	}

	/**
	 * Checks both the code and the exact message.
	 */
	static void fails(long code, String msg, JSONObject r) {
		assertEquals(code, r.getLongValue("code"), r.toJSONString());
		assertEquals(msg, r.getString("msg"));
	}

	/** A shop row (no route creates shops) and its id. */
	static long newShop(String name) throws Exception {
		try (Connection c = SchemaTest.connect("center"); Statement s = c.createStatement()) {
			s.executeUpdate("insert into t_org_shop(name, nstatus) values('" + name + "', 0)", Statement.RETURN_GENERATED_KEYS);
			ResultSet rs = s.getGeneratedKeys();
			rs.next();
			return rs.getLong(1);
		}
	}

	/** The month key SmsController counts under. */
	static long month() {
		Calendar c = Calendar.getInstance();
		return Long.parseLong(c.get(Calendar.YEAR) + "" + (c.get(Calendar.MONTH) + 1));
	}

	/**
	 * Answers 0 when the shop has no row for this month yet.
	 */
	static long sent(long shop) throws Exception {
		try (Connection c = SchemaTest.connect("mgr"); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("select send_count from t_mgr_sms where shopId=" + shop + " and time_month=" + month())) {
			return rs.next() ? rs.getLong(1) : 0;
		}
	}

	/**
	 * A new template always starts unaudited (check_state 0), and its id is returned.
	 */
	static long saveTemplate(long shop, String name, String content) throws Exception {
		JSONObject r = ok(post("/silasmgr/sms/templates/save?shopId=" + shop, "{name:'" + name + "',type:0,content:'" + content + "'}"));
		assertEquals(0, r.getJSONObject("data").getIntValue("check_state"));
		return r.getJSONObject("data").getLongValue("id");
	}

	static JSONObject send(long shop, long template, String content, String mobile) throws Exception {
		return post("/silasmgr/sms/sendsms?shopId=" + shop + "&templateId=" + template, "{content:'" + content + "',mobile:'" + mobile + "'}");
	}

	/**
	 * Setting check_state 1 passes the audit. The content sent must match the template's content.
	 */
	static void audit(long id, String content) throws Exception {
		ok(post("/silasmgr/sms/templates/check", "{id:" + id + ",name:'n',type:0,content:'" + content + "',check_state:1}"));
	}

	@Test
	void smsTemplatesAreAuditedAndSentWithinTheQuota() throws Exception {
		String shopName = "sms shop " + System.nanoTime();
		long shop = newShop(shopName);
		long t1 = saveTemplate(shop, "delivered", "尊敬的{0}，您的水已送达");
		long t2 = saveTemplate(shop, "promo", "{0}优惠{1}元");
		// Both templates are listed, each carrying its shop's name.
		JSONArray list = ok(post("/silasmgr/sms/templates/getlist", "{orgId:" + shop + "}")).getJSONArray("data");
		assertEquals(2, list.size());
		assertEquals(shopName, list.getJSONObject(0).getString("shopName"));

		// Sending with an unaudited template answers -31.
		fails(-31, "短信模版没有审核通过！", send(shop, t1, "尊敬的张三，您的水已送达", "13800000001"));
		audit(t1, "尊敬的{0}，您的水已送达");
		ok(send(shop, t1, "尊敬的张三，您的水已送达", "13800000001"));
		ok(send(shop, t1, "尊敬的李四，您的水已送达", "13800000002"));
		// text beyond the template, or another shop's template, is not sent
		fails(-40, "短信内容与模版不符！", send(shop, t1, "尊敬的张三，您的水已送达，请另付100元", "13800000003"));
		fails(-30, "短信模版不存在！", send(newShop("sms other " + System.nanoTime()), t1, "尊敬的张三，您的水已送达", "13800000003"));
		// The two good sends are counted, and none of the refused ones are.
		assertEquals(2, sent(shop));
		// The app writes each sent message into app.log, with its number and text.
		assertTrue(new String(Files.readAllBytes(app.dir.resolve("app.log")), "UTF-8").contains("to 13800000002: 尊敬的李四，您的水已送达"));

		// Deleting with the wrong shop answers -20, and a second delete answers -10.
		fails(-20, "数据有误", get("/silasmgr/sms/templates/delete?shopId=" + (shop + 1) + "&templateId=" + t2));
		ok(get("/silasmgr/sms/templates/delete?shopId=" + shop + "&templateId=" + t2));
		fails(-10, "不存在", get("/silasmgr/sms/templates/delete?shopId=" + shop + "&templateId=" + t2));
		assertEquals(1, ok(post("/silasmgr/sms/templates/getlist", "{orgId:" + shop + "}")).getLongValue("count"));
	}

	@Test
	void smsSendingRules() throws Exception {
		long shop = newShop("sms rules " + System.nanoTime());
		long t = saveTemplate(shop, "rules", "您好{0}");
		audit(t, "您好{0}");
		fails(-10, "发送内容为空", send(shop, t, "", "1380"));
		fails(-10, "发送号码为空", send(shop, t, "您好王", ""));
		// Text that does not follow the template at all answers -41, unlike the -40 for text that
		// runs past it.
		fails(-41, "短信内容与模版不符！", send(shop, t, "something else", "1380"));
		fails(-30, "短信模版不存在！", send(shop, 999999999999L, "您好王", "1380"));
		// Saving without shopId in the query answers -10.
		fails(-10, "数据错误", post("/silasmgr/sms/templates/save", "{name:'x',type:0,content:'x'}"));

		// editing a template sends it back to audit; only its own shop may edit it
		String edit = "{id:" + t + ",shopId:" + shop + ",name:'rules',type:0,content:'你好{0}'}";
		// An edit from another shop answers -11. The shop's own edit resets check_state to 0.
		fails(-11, "数据错误", post("/silasmgr/sms/templates/save?shopId=" + (shop + 1), edit));
		assertEquals(0, ok(post("/silasmgr/sms/templates/save?shopId=" + shop, edit)).getJSONObject("data").getIntValue("check_state"));
		fails(-31, "短信模版没有审核通过！", send(shop, t, "你好王", "1380"));
		audit(t, "你好{0}");
		ok(send(shop, t, "你好王", "1380"));

		try (Connection c = SchemaTest.connect("mgr"); Statement s = c.createStatement()) {
			// Setting send_count equal to free_count uses up the quota, so the next send answers
			// -20.
			s.executeUpdate("update t_mgr_sms set send_count=free_count where shopId=" + shop);
		}
		fails(-20, "免费条数已经用完！", send(shop, t, "你好王", "1380"));
	}

	@Test
	void workOrdersAreAnsweredFixedAndReopened() throws Exception {
		// A fresh organisation bound to the admin as a shop keeps this test's orders apart.
		long org = System.nanoTime();
		AppProcess.bindAdmin(org, 2);
		JSONObject order = ok(post("/silasmgr/workorder/newOrder", "{title:'pump broken',content:'c1',orgId:" + org + "}")).getJSONObject("data");
		ok(post("/silasmgr/workorder/newOrder", "{title:'late delivery',content:'c2',orgId:" + org + "}"));
		long id = order.getLongValue("id");
		assertEquals("admin", order.getString("createUserName"));
		// pid 0 lists only top-level orders. The title filter then picks out the pump order.
		JSONArray list = ok(post("/silasmgr/workorder/getlist", "{orgId:" + org + ",orgType:2,pid:0}")).getJSONArray("data");
		assertEquals(2, list.size());
		assertEquals("pump broken", ok(post("/silasmgr/workorder/getlist", "{orgId:" + org + ",orgType:2,title:'pump'}")).getJSONArray("data").getJSONObject(0).getString("title"));

		String answer = "/silasmgr/workorder/answerOrder?msgId=" + id;
		ok(post(answer, "{title:'re',content:'tomorrow',orgId:" + org + "}"));
		long reply = ok(post(answer, "{title:'re2',content:'today',orgId:" + org + "}")).getJSONObject("data").getLongValue("id");
		// Both replies are listed, each with pid set to the order's id.
		JSONArray subs = ok(post("/silasmgr/workorder/getSubMsglist?msgId=" + id, "{orgId:" + org + ",orgType:2}")).getJSONArray("data");
		assertEquals(2, subs.size());
		assertEquals(id, subs.getJSONObject(0).getLongValue("pid"));

		ok(get("/silasmgr/workorder/orderFixed?msgId=" + id));
		// Answering a fixed order answers -30. After a reopen the answer succeeds, and the order's
		// nstate is 2.
		fails(-30, "该工单已经解决", post(answer, "{title:'re3',content:'x',orgId:" + org + "}"));
		ok(get("/silasmgr/workorder/orderReopen?msgId=" + id));
		ok(post(answer, "{title:'re3',content:'x',orgId:" + org + "}"));
		// The body is a JSON array, stored as the order's attachmentJson text.
		ok(post("/silasmgr/workorder/SetAttachment?msgId=" + id, "[{\"url\":\"http://f/a.png\"}]"));
		JSONObject reopened = ok(post("/silasmgr/workorder/getlist", "{orgId:" + org + ",orgType:2,title:'pump',pid:0}")).getJSONArray("data").getJSONObject(0);
		assertEquals(2, reopened.getIntValue("nstate"));
		assertEquals("[{\"url\":\"http://f/a.png\"}]", reopened.getString("attachmentJson"));

		// A reply is not an order, so fixing it answers -20.
		fails(-20, "该业务 不是发起工单", get("/silasmgr/workorder/orderFixed?msgId=" + reply));
	}

	@Test
	void workOrderRoutesRefuseBadInput() throws Exception {
		fails(-10, "数据错误", post("/silasmgr/workorder/newOrder", "{title:'',content:'c',orgId:1}"));
		// A new order may not name a parent.
		fails(-10, "数据错误", post("/silasmgr/workorder/newOrder", "{title:'t',content:'c',pid:5,orgId:1}"));
		fails(-10, "msgId 不能为空", post("/silasmgr/workorder/answerOrder", "{title:'t',content:'c'}"));
		fails(-20, "msgId 没有该工单", post("/silasmgr/workorder/answerOrder?msgId=999999999999", "{title:'t',content:'c'}"));
		fails(-10, "msgId 不能为空", post("/silasmgr/workorder/getSubMsglist", "{}"));
		fails(-10, "msgId 不能为空", get("/silasmgr/workorder/orderReopen"));
		fails(-20, "msgId 没有该业务", post("/silasmgr/workorder/SetAttachment?msgId=999999999999", "[]"));
		// The order is created under an organisation id from nanoTime.
		long id = ok(post("/silasmgr/workorder/newOrder", "{title:'t',content:'c',orgId:" + System.nanoTime() + "}")).getJSONObject("data").getLongValue("id");
		// Answering with empty content answers -40.
		fails(-40, "数据错误", post("/silasmgr/workorder/answerOrder?msgId=" + id, "{title:'t',content:''}"));
		// another organisation's work orders and replies
		fails(-10, "数据错误", post("/silasmgr/workorder/getlist", "{pid:0}"));
		fails(-10, "数据错误", post("/silasmgr/workorder/getSubMsglist?msgId=" + id, "{orgId:" + System.nanoTime() + ",orgType:2}"));
	}

	@Test
	void tipMessagesArePoppedOneByOne() throws Exception {
		long org = System.nanoTime();
		AppProcess.bindAdmin(org, 2);
		// the queue the tip-message service keeps per organisation (event 2 pushes into it)
		try (Jedis redis = new Jedis("127.0.0.1", 6379)) {
			// The key holds a JSON array of two messages and expires after 600 seconds.
			redis.setex("tip_msg_2_" + org, 600, "[{\"orgId\":" + org + ",\"orgType\":2,\"title\":\"新订单\",\"msg\":\"first\",\"level\":0},"
					+ "{\"orgId\":" + org + ",\"orgType\":2,\"title\":\"新订单\",\"msg\":\"second\",\"level\":1}]");
		}
		String q = "{orgId:" + org + ",orgType:2}";
		// Each getlist takes one message off the front of the queue: first, then second, then an
		// empty list.
		JSONArray first = ok(post("/silasmgr/msg/notify/silas/getlist", q)).getJSONArray("data");
		assertEquals(1, first.size());
		assertEquals("first", first.getJSONObject(0).getString("msg"));
		assertEquals("新订单", first.getJSONObject(0).getString("title"));
		assertEquals("second", ok(post("/silasmgr/msg/notify/silas/getlist", q)).getJSONArray("data").getJSONObject(0).getString("msg"));
		assertEquals(0, ok(post("/silasmgr/msg/notify/silas/getlist", q)).getJSONArray("data").size());
		// An organisation type that does not match the queue answers -1, as does marking a message
		// read with an empty body.
		fails(-1, "数据错误", post("/silasmgr/msg/notify/silas/getlist", "{orgId:" + org + ",orgType:1}"));
		fails(-1, "数据错误", post("/silasmgr/msg/notify/silas/msg/read", "{}"));
	}
}
