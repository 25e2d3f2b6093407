/*
 * Tests small routes of the shared app: app version records, multipart file upload with its
 * form-upload signature, and a common test route whose listener writes to the app's log. The
 * version test saves two versions under a random type, so its list and latest-version queries see
 * only them, then checks that the latest can't be deleted while the older one can. The upload test
 * builds the multipart body by hand and reads the stored file back through the URL the app
 * answers. The event test polls app.log until the listener's line appears.
 */
package com.lanrotro.webapi.reports;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** App versions, file upload through the cloud-storage stand-in, the event-bus test route. */
class UtilitiesTest {

	@Test
	void appVersionsSaveListLatestAndDelete() throws Exception {
		AppProcess app = AppProcess.shared();
		String token = app.login("admin", "admin123");
		// A type from 100,000 up, drawn from nanoTime, so this run's versions are the only ones of
		// that type.
		int type = 100_000 + (int) (System.nanoTime() % 800_000);
		long[] ids = new long[2];
		for (int v = 1; v <= 2; v++) {
			JSONObject saved = app.post("/silasmgr/app/save", Map.of("name", "courier", "version", "1.0." + v, "downloadUrl",
					"http://127.0.0.1/a" + v + ".apk", "platform", "android", "type", type, "appversion", v), token);
			assertEquals(0L, saved.getLongValue("code"), saved.toJSONString());
			ids[v - 1] = saved.getJSONObject("data").getLongValue("id");
			// Keeps the two saves from happening in the same millisecond.
			Thread.sleep(5);
		}
		// The list and the latest-version routes are called with no token and still answer.
		JSONObject list = app.post("/silasmgr/app/getlist", Map.of("pageNum", 0, "pageSize", 10, "type", type), null);
		assertEquals(2, list.getLongValue("count"), list.toJSONString());
		JSONObject latest = app.post("/silasmgr/app/" + type + "/version", Map.of("platform", "android"), null);
		assertEquals("1.0.2", latest.getJSONObject("data").getString("version"));

		// The latest version (1.0.2) can't be deleted, while the older one can.
		assertEquals("当前版本是最新版本，不能删除", app.post("/silasmgr/app/delete", Map.of("id", ids[1]), token).getString("msg"));
		assertEquals(0L, app.post("/silasmgr/app/delete", Map.of("id", ids[0]), token).getLongValue("code"));
		// An unknown platform is refused with -1, and a type with no versions gives -111.
		assertEquals(-1L, app.post("/silasmgr/app/save", Map.of("name", "x", "platform", "nosuch"), token).getLongValue("code"));
		assertEquals(-111L, app.post("/silasmgr/app/" + (type + 1) + "/version", "{}", null).getLongValue("code"));
	}

	@Test
	void fileUploadStoresTheFilesAndSignsFormUploads() throws Exception {
		AppProcess app = AppProcess.shared();
		String boundary = "b" + System.nanoTime();
		// One part, named files, with the file name logo.png and the bytes "PNGDATA", closed by
		// the ending boundary.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\"logo.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\nPNGDATA\r\n--" + boundary + "--\r\n";
		HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest
				.newBuilder(URI.create("http://127.0.0.1:" + app.port + "/silasmgr/file/upload"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
		JSONObject answer = JSON.parseObject(r.body());
		// The answer maps each uploaded file name to its stored URL.
		String url = answer.getJSONObject("data").getString("logo.png");
		assertTrue(url.matches(".*/logo-\\d+\\.png"), r.body());
		// The URL must be a file URI, because Paths.get reads it; its bytes must equal the
		// uploaded part.
		assertArrayEquals("PNGDATA".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(Paths.get(URI.create(url))));

		// The body is the bare path string, and data comes back as a JSON string that must hold a
		// signature key.
		JSONObject signature = app.post("/silasmgr/file/upyun/signature", "/img/logo.png", null);
		assertTrue(JSON.parseObject(signature.getString("data")).containsKey("signature"), signature.toJSONString());
	}

	@Test
	void eventTestRouteReachesItsListener() throws Exception {
		AppProcess app = AppProcess.shared();
		assertEquals(0L, app.post("/silasmgr/api/common/test", "{}", null).getLongValue("code"));
		long deadline = System.currentTimeMillis() + 5000;
		// Reads the whole log every 100 ms until "test event" appears, failing after 5 s.
		while (!new String(Files.readAllBytes(app.dir.resolve("app.log")), StandardCharsets.UTF_8).contains("test event")) {
			assertTrue(System.currentTimeMillis() < deadline, "KFLogicImpl.eventTest logged nothing");
			Thread.sleep(100);
		}
		// A body that is not JSON gives -1111111.
		assertEquals(-1111111L, app.post("/silasmgr/api/common/test", "not json", null).getLongValue("code"));
	}
}
