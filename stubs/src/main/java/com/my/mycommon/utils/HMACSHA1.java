/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers: HMAC-SHA1.
 */
package com.my.mycommon.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA1 {

	public static byte[] getSignature(String key, String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
	}
}
