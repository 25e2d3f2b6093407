package com.lanrotro.webapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** The program starts from its main class, serves REST on its port, and stops when its proc file goes. */
class ServerTest {

	@Test
	void answersUnknownRoutesAndCorsPreflight() throws Exception {
		AppProcess app = AppProcess.shared();
		// ApplicationExceptionHandler answers every exception, the unknown route's NotFoundException too
		JSONObject unknown = app.post("/silasmgr/no/such/route", "{}", null);
		// An unknown route still answers HTTP 200; post asserts that, and the error sits only in
		// code.
		assertEquals(-10000L, unknown.getLongValue("code"));

		HttpResponse<String> options = app.send("OPTIONS", "/silasmgr/user/mgr/login", null, null);
		assertEquals(200, options.statusCode());
		assertEquals("http://example.test", options.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
		assertTrue(options.headers().firstValue("Access-Control-Allow-Methods").orElse("").contains("POST"));
	}

	@Test
	void stopsWhenItsProcFileIsDeleted() throws Exception {
		// Runs its own program on app.port + 1 in target/app-stop-test, so stopping it leaves the
		// shared one running.
		AppProcess app = new AppProcess("app-stop-test", Integer.getInteger("app.port", 18090) + 1);
		assertTrue(app.stop(), "the program ended");
		assertFalse(app.process.isAlive());
	}
}
