/*
 * Drives the platform login routes with fresh uid-named staff. It covers login and logout with
 * per-user tokens, the codes for wrong or missing input, and the two password resets: by an SMS
 * code read from Redis, and by the old password.
 */
package com.lanrotro.webapi.access;

import static com.lanrotro.webapi.access.Access.call;
import static com.lanrotro.webapi.access.Access.login;
import static com.lanrotro.webapi.access.Access.obj;
import static com.lanrotro.webapi.access.Access.uid;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.lanrotro.webapi.AppProcess;

import org.junit.jupiter.api.Test;

/** The platform login, logout and password resets; the registration stub. */
class LoginTest {

	@Test
	void logsInAndOutWithATokenOfItsOwn() throws Exception {
		String adminToken = AppProcess.shared().login("admin", "admin123");
		String name = "lg" + uid();
		long role = Access.role("lgr" + uid(), Access.CORP, null);
		Access.staff(name, "pw1", "1", role);
		JSONObject user = login(0, name, "pw1").getJSONObject("data");
		assertEquals(role, user.getJSONObject("role").getLongValue("id"));
		// the user's login, on the same connection, left the admin's token standing for the admin
		assertEquals("admin", call(0, "user/mgr/logout", "{}", adminToken).getJSONObject("data").getString("name"));
		assertEquals(name, call(0, "user/mgr/logout", "{}", user.getString("token")).getJSONObject("data").getString("name"));

		// A wrong password and an unknown name get the same code, -1111111; a body without a
		// password gets -1.
		assertEquals("用户名或密码错误，请重新输入！", login(-1111111, name, "wrong").getString("msg"));
		login(-1111111, "nobody" + uid(), "pw1");
		assertEquals("参数错误", call(-1, "user/mgr/login", obj("name", name), null).getString("msg"));
	}

	@Test
	void resetsThePasswordBySmsCodeOrByTheOldOne() throws Exception {
		// The mobile is 139 followed by nanoTime modulo 100000000: 5123456789 % 100000000 =
		// 23456789 gives 13923456789, and a smaller remainder gives a shorter number.
		String name = "lg" + uid(), mobile = "139" + System.nanoTime() % 100_000_000L;
		Access.staff(name, "pw1", mobile, Access.role("lgr" + uid(), Access.CORP, null));
		String token = login(0, name, "pw1").getJSONObject("data").getString("token");

		assertEquals("用户未登录", call(-1, "user/mgr/reset/sms", "{}", null).getString("msg"));
		call(0, "user/mgr/reset/sms", "{}", token);
		// The code is read straight from Redis, under sms_code_ plus the mobile, after the
		// reset/sms call stores it.
		String code = Access.smsCode(mobile);
		// A wrong code is -1, a missing code -110, and the right code with the current password as
		// the new one is -120.
		assertEquals("验证码错误", call(-1, "user/mgr/reset/pasword", obj("verificatCode", "x", "password", "pw2"), token).getString("msg"));
		call(-110, "user/mgr/reset/pasword", obj("password", "pw2"), token);
		call(-120, "user/mgr/reset/pasword", obj("verificatCode", code, "password", "pw1"), token);
		call(0, "user/mgr/reset/pasword", obj("verificatCode", code, "password", "pw2"), token);
		// After the reset only the new password logs in.
		login(-1111111, name, "pw1");
		login(0, name, "pw2");

		assertEquals("原始密码错误", call(-120, "user/mgr/reset/pasword2", obj("oldpassword", "pw1", "password", "pw3"), token).getString("msg"));
		call(0, "user/mgr/reset/pasword2", obj("oldpassword", "pw2", "password", "pw3"), token);
		login(0, name, "pw3");
		// Without a token the old-password reset is -100000.
		call(-100000, "user/mgr/reset/pasword2", obj("oldpassword", "pw3", "password", "pw4"), null);

		// registration only reads its body
		call(0, "user/mgr/reg", obj("name", "rg" + uid(), "password", "x"), null);
		// An empty body is answered with -10.
		call(-10, "user/mgr/reg", "", null);
	}
}
