/*
 * Drives the WeChat admin routes of a running app end to end. Official accounts, menus and notify
 * messages are created, listed, changed and deleted through HTTP posts that all carry one admin
 * token. login runs once before all tests and fills the shared app and token that post, and every
 * helper built on it, depends on. Each test builds its WeChat id or org from System.nanoTime(), so
 * rows left by other tests or runs never match its filtered lists. Some effects are checked in the
 * app's log file or straight in the mgr database rather than through a route.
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

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** WeChat official accounts, menus (edit and publish) and notify-message definitions. */
class WechatTest {
	/**
	 * Shared app process and admin token. They are static so the BeforeAll method can set them
	 * once for every test.
	 */
	static AppProcess app;
	static String token;

	@BeforeAll
	static void login() throws Exception {
		app = AppProcess.shared();
		token = app.login("admin", "admin123");
	}

	/**
	 * Every route call in this class goes through here with the admin token, so login must have
	 * run first.
	 */
	static JSONObject post(String path, String json) throws Exception {
		return app.post(path, json, token);
	}

	/**
	 * A zero code means success on these routes. The response is returned so calls can chain, and
	 * the whole response becomes the failure message.
	 */
	static JSONObject ok(JSONObject r) {
		assertEquals(0L, r.getLongValue("code"), r.toJSONString());
		return r;
	}

	/**
	 * The msg is compared only when one is given, so a null msg checks the code alone, as for the
	 * repeated menu delete.
	 */
	static void fails(long code, String msg, JSONObject r) {
		assertEquals(code, r.getLongValue("code"), r.toJSONString());
		if (msg != null) {
			assertEquals(msg, r.getString("msg"));
		}
	}

	/**
	 * Reads the whole app.log under the app's directory on each call. A check therefore sees every
	 * line written so far, including lines from earlier tests.
	 */
	static String log() throws Exception {
		return new String(Files.readAllBytes(app.dir.resolve("app.log")), "UTF-8");
	}

	/**
	 * The body is built by concatenation inside single quotes, so a weixinId containing a quote
	 * would break the JSON.
	 */
	static JSONArray accounts(String weixinId) throws Exception {
		return ok(post("/silasmgr/wechat/account/findlist", "{weixinId:'" + weixinId + "'}")).getJSONArray("data");
	}

	/**
	 * A save without id creates an account with a fixed secret and a qrurl built from the name,
	 * and answers data.id.
	 */
	static long saveAccount(String weixinId, String name) throws Exception {
		String json = "{name:'" + name + "',weixinId:'" + weixinId + "',secret:'s',qrurl:'http://q/" + name + ".png'}";
		return ok(post("/silasmgr/wechat/account/save", json)).getJSONObject("data").getLongValue("id");
	}

	@Test
	void accountsAreSavedListedAndDeleted() throws Exception {
		// Two separate nanoTime calls give different ids, so filtering by a returns only this
		// test's account.
		String a = "wx51a" + System.nanoTime(), b = "wx51b" + System.nanoTime();
		long idA = saveAccount(a, "accA");
		saveAccount(b, "accB");
		JSONObject listed = accounts(a).getJSONObject(0);
		assertEquals(idA, listed.getLongValue("id"));
		assertEquals("accA", listed.getString("name"));
		// A newly saved account lists with type 0 and orgId 0.
		assertEquals(0, listed.getIntValue("type"));
		assertEquals(0L, listed.getLongValue("orgId"), "the saver's org");
		// The reload line is looked for with b, the later save, so it shows that saving a new
		// account writes it.
		assertTrue(log().contains("would reset the WeChat account " + b), "save asks the WeChat server to reload");

		// Saving with idA updates that row in place: name and secret change while weixinId stays
		// a.
		ok(post("/silasmgr/wechat/account/save", "{id:" + idA + ",name:'accA2',weixinId:'" + a + "',secret:'s2',qrurl:'http://q/x.png'}"));
		assertEquals("accA2", accounts(a).getJSONObject(0).getString("name"));

		// Deleting a's account leaves b's untouched.
		ok(post("/silasmgr/wechat/account/delete", "{id:" + idA + "}"));
		assertEquals(0, accounts(a).size());
		assertEquals(1, accounts(b).size());
	}

	@Test
	void accountSaveAndDeleteRefuseBadInput() throws Exception {
		String a = "wx51c" + System.nanoTime(), b = "wx51d" + System.nanoTime();
		long idA = saveAccount(a, "accC");
		saveAccount(b, "accD");
		// Saving a new account that reuses weixinId a is refused with -100.
		fails(-100, "微信账号已经存在", post("/silasmgr/wechat/account/save", "{name:'x',weixinId:'" + a + "',secret:'s',qrurl:'q'}"));
		// An update of idA to b's weixinId gets the same refusal, so the duplicate check also
		// covers an update that collides with another row.
		fails(-100, "微信账号已经存在", post("/silasmgr/wechat/account/save", "{id:" + idA + ",name:'x',weixinId:'" + b + "',secret:'s',qrurl:'q'}"));
		// An empty name and a missing qrurl each give -10 with their own message.
		fails(-10, "微信名称、微信appid或者其他数据没空", post("/silasmgr/wechat/account/save", "{name:'',weixinId:'wx51e',secret:'s',qrurl:'q'}"));
		fails(-10, "请上传微信二维码图片", post("/silasmgr/wechat/account/save", "{name:'x',weixinId:'wx51e',secret:'s'}"));
		// A delete without id gives -11, and one with an id no row has gives -111.
		fails(-11, "请求参数错误", post("/silasmgr/wechat/account/delete", "{}"));
		fails(-111, "公众号不存在", post("/silasmgr/wechat/account/delete", "{id:999999999999}"));
	}

	@Test
	void menusAreEditedAndPublished() throws Exception {
		String wx = "wx52" + System.nanoTime();
		saveAccount(wx, "menuAcc");
		String save = "/silasmgr/wechat/menu/save";
		// Menu save takes weixinid in lower case, unlike the account routes. first is a top menu
		// of type 1 at position 1.
		long first = ok(post(save, "{weixinid:'" + wx + "',menuName:'First',menuType:1,menuPos:1}")).getJSONObject("data").getLongValue("id");
		long second = ok(post(save, "{weixinid:'" + wx + "',menuName:'Second',menuType:0,menuContent:'http://a',menuPos:2}")).getJSONObject("data").getLongValue("id");
		// Giving sub the pid of second turns second into a container of type 1, though it was
		// saved as type 0.
		long sub = ok(post(save, "{weixinid:'" + wx + "',pid:" + second + ",menuName:'Sub',menuType:0,menuContent:'http://b'}")).getJSONObject("data").getLongValue("id");
		// This update sends no menuPos, yet the list below still shows position 1.
		ok(post(save, "{id:" + first + ",weixinid:'" + wx + "',menuName:'First2',menuType:1}"));

		// The order checked below is sub, second, first, which is the reverse of creation order.
		JSONArray menus = ok(post("/silasmgr/wechat/menu/findlist", "{weixinId:'" + wx + "'}")).getJSONArray("data");
		assertEquals(3, menus.size());
		assertEquals(sub, menus.getJSONObject(0).getLongValue("id"));
		assertEquals(second, menus.getJSONObject(0).getLongValue("pid"));
		assertEquals(1, menus.getJSONObject(1).getIntValue("menuType"), "a menu with a sub-menu becomes a container");
		assertEquals("First2", menus.getJSONObject(2).getString("menuName"));
		assertEquals(1, menus.getJSONObject(2).getIntValue("menuPos"), "an update leaves unsent fields alone");

		// Publishing needs the account saved above. The log then holds the whole menu: top menus
		// in menuPos order, each sub-menu indented four spaces under its parent, and a dash where
		// content is empty.
		JSONObject published = ok(post("/silasmgr/wechat/menu/publish", "{weixinid:'" + wx + "'}"));
		assertEquals("创建成功", published.getString("msg"));
		assertTrue(log().contains("would create the WeChat menu of " + wx
				+ ":\nFirst2 (type 1, -)\nSecond (type 1, http://a)\n    Sub (type 0, http://b)\n"), "top menus by position, sub-menus under theirs");

		// Deleting first leaves second and sub, so the count is 2.
		ok(post("/silasmgr/wechat/menu/delete", "{id:" + first + "}"));
		assertEquals(2, ok(post("/silasmgr/wechat/menu/findlist", "{weixinId:'" + wx + "'}")).getLongValue("count"));
	}

	@Test
	void menuRulesAndErrors() throws Exception {
		String wx = "wx52b" + System.nanoTime();
		// No account exists for wx yet. A menu can still be saved, but publish gives -20 until the
		// account is saved.
		long root = ok(post("/silasmgr/wechat/menu/save", "{weixinid:'" + wx + "',menuName:'R',menuType:1}")).getJSONObject("data").getLongValue("id");
		// A type-1 sub-menu and a type-0 sub-menu without menuContent are both refused with the
		// same -10 message.
		fails(-10, "菜单内容或类型错误，请检查!", post("/silasmgr/wechat/menu/save", "{weixinid:'" + wx + "',pid:" + root + ",menuName:'S',menuType:1}"));
		fails(-10, "菜单内容或类型错误，请检查!", post("/silasmgr/wechat/menu/save", "{weixinid:'" + wx + "',pid:" + root + ",menuName:'S',menuType:0}"));
		fails(-10, "缺少名称或者菜单类型", post("/silasmgr/wechat/menu/save", "{weixinid:'" + wx + "',menuName:'',menuType:0}"));
		fails(-20, "公众号不存在", post("/silasmgr/wechat/menu/publish", "{weixinid:'" + wx + "'}"));
		fails(-11, "请求参数错误", post("/silasmgr/wechat/menu/publish", "{}"));
		fails(-11, "请求参数错误", post("/silasmgr/wechat/menu/delete", "{}"));
		ok(post("/silasmgr/wechat/menu/delete", "{id:" + root + "}"));
		// A second delete of the same id gives -111, and its message is left unchecked.
		fails(-111, null, post("/silasmgr/wechat/menu/delete", "{id:" + root + "}"));
		// Once the account exists but its only menu is deleted, publish fails with -100.
		saveAccount(wx, "menuNone");
		fails(-100, "创建失败", post("/silasmgr/wechat/menu/publish", "{weixinid:'" + wx + "'}"));
	}

	/**
	 * Lists notify messages of org as org type 2 for one WeChat id.
	 */
	static JSONArray notifyMsgs(long org, String wx) throws Exception {
		return ok(post("/silasmgr/wechat/msg/notify/findlist", "{orgId:" + org + ",orgType:2,weixinId:'" + wx + "'}")).getJSONArray("data");
	}

	@Test
	void notifyMessagesKeepTheirSubMessages() throws Exception {
		// org is both the org id and the suffix of the WeChat id, so one value keys both.
		long org = System.nanoTime();
		String wx = "wx53" + org, base = "orgId:" + org + ",orgType:2,weixinId:'" + wx + "'";
		String save = "/silasmgr/wechat/msg/notify/save";
		// Morning carries two sub-messages in msgList, and Evening has none.
		ok(post(save, "{" + base + ",name:'Morning',content:'m',msgList:[{name:'m1',content:'a'},{name:'m2',content:'b'}]}"));
		ok(post(save, "{" + base + ",name:'Evening',content:'e'}"));
		JSONArray list = notifyMsgs(org, wx);
		assertEquals(2, list.size());
		// Evening was saved later and is listed first, so Morning sits at index 1.
		JSONObject morning = list.getJSONObject(1);
		assertEquals("Morning", morning.getString("name"));
		assertEquals(2, morning.getJSONArray("msgList").size());
		// Each sub-message's pid is its parent's id.
		assertEquals(morning.getLongValue("id"), morning.getJSONArray("msgList").getJSONObject(0).getLongValue("pid"));
		// A message saved without msgList lists an empty array, not a missing one.
		assertEquals(0, list.getJSONObject(0).getJSONArray("msgList").size());

		// saving with an id replaces the message and its sub-messages
		ok(post(save, "{id:" + morning.getLongValue("id") + "," + base + ",name:'Morning2',msgList:[{name:'m3',content:'c'}]}"));
		// Morning is reloaded, so the id deleted further down is the one listed now.
		morning = notifyMsgs(org, wx).getJSONObject(1);
		assertEquals("Morning2", morning.getString("name"));
		assertEquals("m3", morning.getJSONArray("msgList").getJSONObject(0).getString("name"));
		// Only m3 is left: the old sub-messages are replaced, not appended to.
		assertEquals(1, morning.getJSONArray("msgList").size());

		// The name filter matches part of a name, so ning2 finds Morning2.
		JSONArray named = ok(post("/silasmgr/wechat/msg/notify/findlist", "{" + base + ",name:'ning2'}")).getJSONArray("data");
		assertEquals(1, named.size());
		assertEquals("Morning2", named.getJSONObject(0).getString("name"));
		// Deletes Evening by the id from the first listing.
		ok(post("/silasmgr/wechat/msg/notify/delete", "{id:" + list.getJSONObject(0).getLongValue("id") + "}"));
		assertEquals(1, notifyMsgs(org, wx).size());
		ok(post("/silasmgr/wechat/msg/notify/delete", "{id:" + morning.getLongValue("id") + "}"));
		// Counts rows whose pid is the deleted id straight in the mgr database. Try-with-resources
		// closes the result set and the connection.
		try (Connection c = SchemaTest.connect("mgr");
				ResultSet subs = c.createStatement().executeQuery("select count(*) from t_mgr_wechat_notify_msg where pid = " + morning.getLongValue("id"))) {
			subs.next();
			assertEquals(0, subs.getInt(1), "a message's sub-messages go with it");
		}

		// A list without orgType gives -1, a save without orgId gives -10, and a delete without id
		// gives -11.
		fails(-1, "参数错误", post("/silasmgr/wechat/msg/notify/findlist", "{orgId:" + org + ",weixinId:'" + wx + "'}"));
		fails(-10, "参数数据错误", post(save, "{orgType:2,weixinId:'" + wx + "',name:'x'}"));
		fails(-11, "请求参数错误", post("/silasmgr/wechat/msg/notify/delete", "{}"));
	}
}
