/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers: standard Base64.
 */
package com.my.mycommon.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Util {

	public static String encode(byte[] data) {
		return new String(Base64.getEncoder().encode(data), StandardCharsets.US_ASCII);
	}

	public static byte[] decode(byte[] data) {
		return Base64.getDecoder().decode(data);
	}
}
