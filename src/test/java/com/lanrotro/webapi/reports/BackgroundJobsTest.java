/*
 * Checks two pieces of background work end to end. The setup loads districts through the shared
 * process and writes a shop with two orders dated late yesterday. It then starts a second process
 * whose statistic cron fires every two seconds. One test reads the area tree from that second
 * process. The other polls the promotion form list until the job has written yesterday's row.
 */
package com.lanrotro.webapi.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;
import com.my.mycommon.utils.TimeUtils;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The district file loaded into the database and served from the start-up cache, and the daily
 * StatisticJob (scheduled by QuartzModule) filling the promotion-user forms from yesterday's orders. A program of
 * its own runs the job every two seconds.
 */
class BackgroundJobsTest {
	static AppProcess app;
	static String token;
	static long shop;
	/**
	 * Today's start less one hour, which is always 23:00 of the previous day whatever the current
	 * time. If today begins at T, the orders are stamped T-3,600,000 and T-3,599,999.
	 */
	static long yesterday = TimeUtils.getBeginOfDay(System.currentTimeMillis()) - 3_600_000L;

	@BeforeAll
	static void loadDistrictsAndOrdersThenStart() throws Exception {
		AppProcess shared = AppProcess.shared();
		// The load must succeed with code 0 before the second process below is started.
		assertEquals(0L, JSON.parseObject(shared.send("GET", "/silasmgr/district/load", null, null).body()).getLongValue("code"));

		shop = ReportsTest.insert("center", "t_org_shop", "name", "stat shop " + System.nanoTime(), "org_id", 0L,
				"org_type", 1, "nstatus", 0);
		// The form query in the test is for this shop as org type 2, so the admin is bound to it
		// first.
		AppProcess.bindAdmin(shop, 2);
		// Both orders belong to promotion user 1 and fall on the same day, so the job should count
		// 2.
		for (int i = 0; i < 2; i++) {
			ReportsTest.insert("eshop", "t_eshop_shop_order", "code", "S" + System.nanoTime(), "org_id", shop, "org_type", 2,
					"promotion_user_id", 1L, "customer_id", 30L + i, "payment", 1200L, "progress_status", 2, "nstatus", 0,
					"create_time", yesterday + i);
		}
		// Offset from the shared port so both processes can run at once.
		app = new AppProcess("app-jobs-test", shared.port + 2, Map.of("statistic.cron", "0/2 * * * * ?"));
		token = app.login("admin", "admin123");
	}

	@AfterAll
	static void stop() {
		app.stop();
	}

	@Test
	void districtsLoadedFromTheFileAreServedAsTheAreaTree() throws Exception {
		JSONArray areas = JSON.parseObject(app.send("GET", "/silasmgr/district/area", null, null).body()).getJSONArray("data");
		// If the district is missing, the whole array becomes the failure message.
		JSONObject dongcheng = areas.stream().map(a -> (JSONObject) a).filter(a -> a.getLongValue("id") == 110101).findFirst()
				.orElseThrow(() -> new AssertionError(areas.toJSONString()));
		assertEquals(110100L, dongcheng.getLongValue("pid"));
		assertEquals("东城区", dongcheng.getString("name"));
		assertEquals(39.9315, dongcheng.getDoubleValue("lat"), 1e-4);
	}

	@Test
	void statisticJobFillsYesterdaysPromotionForms() throws Exception {
		long dayBegin = TimeUtils.getBeginOfDay(yesterday);
		// A window of one millisecond either side of the day's start matches a form stamped with
		// that day.
		Map<String, Object> query = Map.of("orgId", shop, "orgType", 2, "startTime", dayBegin - 1, "endTime", dayBegin + 1);
		long deadline = System.currentTimeMillis() + 30_000;
		JSONObject forms;
		// A count of 0 means the job has not run yet, so poll every 500 ms for up to 30 s.
		while ((forms = app.post("/silasmgr/statistic/promotion/org/findlist", query, token)).getLongValue("count") == 0) {
			assertTrue(System.currentTimeMillis() < deadline, "no form after 30 s");
			Thread.sleep(500);
		}
		JSONObject form = forms.getJSONArray("data").getJSONObject(0);
		assertEquals(1L, form.getLongValue("userid"));
		assertEquals(2, form.getIntValue("shopOrderCount"), forms.toJSONString());
	}
}
