/*
 * Tests listing the advice messages customers left for an organisation. No route writes these
 * messages, so three rows are inserted straight into the center database: two for one org and one
 * for an adjacent id. The list is then read as admin and its count, filter, order and refusals are
 * checked.
 */
package com.lanrotro.webapi.callcentre;

import static com.lanrotro.webapi.callcentre.CallCentre.ok;
import static com.lanrotro.webapi.callcentre.CallCentre.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;

import org.junit.jupiter.api.Test;

/** The advice messages customers left for an organisation (/silasmgr/kf/user/msg, CENTER). */
class KFUserAdviceTest {

	@Test
	void listsTheAdviceMessagesOfOneOrganisation() throws Exception {
		AppProcess app = AppProcess.shared();
		String token = app.login("admin", "admin123");
		// `other` is one above `org`, so the listing must filter out a row of a neighbouring org.
		long org = System.nanoTime(), other = org + 1;
		// customers leave them elsewhere: no route of this program writes one
		CallCentre.update("center", "insert into t_kf_user_advice_msg (org_id, org_type) values (?, 1), (?, 1), (?, 1)", org, org, other);

		JSONObject all = ok(app.post("/silasmgr/kf/user/msg/advicemsg/findlist", "{\"orgType\":1,\"orgId\":" + org + "}", token));
		// 2, not 3: the row of `other` is left out.
		assertEquals(2L, all.getLongValue("count"));
		JSONArray data = all.getJSONArray("data");
		assertEquals(2, data.size());
		assertEquals(org, data.getJSONObject(0).getLongValue("orgId"));
		assertEquals(1, data.getJSONObject(1).getIntValue("orgType"));
		// Both rows of `org` came from one insert, so their ids are consecutive; the first id
		// being one above the second means newest first.
		assertEquals(data.getJSONObject(1).getLongValue("id") + 1, data.getJSONObject(0).getLongValue("id"), "newest first");

		// orgType 2 answers code 0 but with this message.
		refused(0, "没有投诉类型", app.post("/silasmgr/kf/user/msg/advicemsg/findlist", "{\"orgType\":2,\"orgId\":" + org + "}", token));
		// A body without orgId is refused with -1.
		refused(-1, "参数错误", app.post("/silasmgr/kf/user/msg/advicemsg/findlist", "{\"orgType\":1}", token));
	}
}
