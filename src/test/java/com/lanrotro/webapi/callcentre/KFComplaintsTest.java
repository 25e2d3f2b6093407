/*
 * Exercises the complaint-type and complaint-log routes as the seeded admin. Each test gets its
 * own company id, which is bound to the admin before the test runs. Every body starts with the org
 * fragment, so any fields added after it begin with a comma, and list() wraps that text in braces.
 * The first test builds a two-level type tree, renames a root, saves two logs and searches them.
 * The second test checks refusals by code and message, including calls for a company the admin is
 * not bound to.
 */
package com.lanrotro.webapi.callcentre;

import static com.lanrotro.webapi.callcentre.CallCentre.ok;
import static com.lanrotro.webapi.callcentre.CallCentre.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A company's complaint types and complaint logs (/silasmgr/kf/complaints, MGR). */
class KFComplaintsTest {
	/**
	 * The token is static, so the first call logs in and every later test in this class reuses the
	 * answer.
	 */
	static String token;
	/**
	 * JUnit makes a new instance for each test method by default, so each test gets a fresh
	 * company with no earlier types or logs.
	 */
	final long corp = System.nanoTime();
	final String org = "orgType:1,orgId:" + corp;

	@BeforeEach
	void bind() throws Exception {
		AppProcess.bindAdmin(corp, 1);
	}

	/**
	 * The body is lenient JSON text with unquoted keys and single-quoted strings. It is parsed
	 * into a JSONObject before it is posted.
	 */
	private JSONObject post(String route, String body) throws Exception {
		AppProcess app = AppProcess.shared();
		token = token == null ? app.login("admin", "admin123") : token;
		return app.post("/silasmgr/kf/complaints/" + route, JSONObject.parseObject(body), token);
	}

	private JSONArray list(String route, String where) throws Exception {
		// Whatever the caller passes must start with a comma or be empty, because it follows the
		// org fragment inside the braces.
		return ok(post(route + "/findlist", "{" + org + where + "}")).getJSONArray("data");
	}

	@Test
	void keepsTypesAndLogsOfTheCompany() throws Exception {
		ok(post("complaintsType/save", "{" + org + ",title:'送水慢'}"));
		ok(post("complaintsType/save", "{" + org + ",title:'态度差'}"));
		// pid:0 selects the root types. Only the two roots saved just above exist for this
		// company.
		JSONArray roots = list("complaintsType", ",pid:0");
		assertEquals(2, roots.size());
		// The test takes index 1 as the first saved root, and the check after the rename reads the
		// same index.
		long slow = roots.getJSONObject(1).getLongValue("id");
		ok(post("complaintsType/save", "{" + org + ",pid:" + slow + ",title:'超过两小时'}"));
		// Saving with an id updates that type. Passing pid:0 keeps it a root.
		ok(post("complaintsType/save", "{" + org + ",id:" + slow + ",pid:0,title:'送水太慢'}"));
		assertEquals("送水太慢", list("complaintsType", ",pid:0").getJSONObject(1).getString("title"));
		// Index 0 is the only sub-type saved under the renamed root.
		long late = list("complaintsType", ",pid:" + slow).getJSONObject(0).getLongValue("id");

		for (String reason : new String[] { "等了三个小时", "桶是破的" }) {
			ok(post("complaintsLog/save", "{" + org + ",typeId:" + late + ",typePid:" + slow + ",typetitle:'超过两小时',"
					+ "telephone:'13900001111',userName:'张三',reason:'" + reason + "'}"));
		}
		assertEquals(2, list("complaintsLog", "").size());
		// The reason filter matches part of the text, so only one of the two saved reasons is
		// found.
		JSONArray found = list("complaintsLog", ",reason:'三个'");
		assertEquals(1, found.size());
		assertEquals("等了三个小时", found.getJSONObject(0).getString("reason"));
		assertEquals("admin", found.getJSONObject(0).getString("kfUserName"), "the call-centre user who took it");

		// deleting a type deletes its sub-types
		assertEquals("删除成功", ok(post("complaintsType/delete", "{" + org + ",id:" + slow + "}")).getString("msg"));
		// The deleted root and its sub-type are both gone, so the unfiltered list holds only the
		// other root.
		assertEquals(1, list("complaintsType", "").size());
	}

	@Test
	void refusesIncompleteTypesAndLogs() throws Exception {
		refused(-2, "投诉类型不能为空", post("complaintsType/save", "{" + org + ",title:''}"));
		// Type id 1 is not this fresh company's type, so the update is refused with -10.
		refused(-10, "参数错误", post("complaintsType/save", "{" + org + ",id:1,title:'送水慢'}"));
		refused(-1, "类型不存在", post("complaintsType/delete", "{" + org + ",id:" + Integer.MAX_VALUE + "}"));
		refused(-2, "投诉电话不能为空", post("complaintsLog/save", "{" + org + ",typetitle:'送水慢',typeId:2,typePid:1}"));
		// orgType 2 is not a company, so the call is refused.
		refused(-1, "你不是公司用户，无法使用", post("complaintsLog/findlist", "{orgType:2,orgId:1}"));
		// corp + 1 is not bound to the admin, so these routes refuse it.
		refused(-1, "你不是公司用户，无法使用", post("complaintsLog/findlist", "{orgType:1,orgId:" + (corp + 1) + "}"));
		String stranger = "orgType:1,orgId:" + (corp + 1);
		refused(-1, "参数错误", post("complaintsType/save", "{" + stranger + ",title:'送水慢'}"));
		refused(-1, "参数错误", post("complaintsType/delete", "{" + stranger + ",id:1}"));
		refused(-1, "参数错误", post("complaintsLog/save", "{" + stranger + ",typetitle:'送水慢',typeId:2,typePid:1,telephone:'1'}"));
		ok(post("complaintsType/save", "{" + org + ",title:'别家'}"));
		// The company is new in this test, so the type just saved is its only root.
		long theirs = list("complaintsType", ",pid:0").getJSONObject(0).getLongValue("id");
		// The type is moved to the unbound company directly in the mgr database, so that the
		// update below targets a row this company does not own.
		CallCentre.update("mgr", "update t_mgr_kf_complaints_type set orgId = ? where id = ?", corp + 1, theirs);
		refused(-10, "参数错误", post("complaintsType/save", "{" + org + ",id:" + theirs + ",pid:0,title:'改'}"));
	}
}
