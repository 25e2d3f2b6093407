/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * an SMS channel.
 */
package com.lanrotro.walnut.basicservice.module.sms;

import com.alibaba.fastjson.JSONObject;

public interface ISMS {

	/** Sends a numeric code of the given length to the mobile and keeps it for smsValidate; the code, or null on failure. */
	String sendVerificationCode(String mobile, int length) throws Exception;

	/** Whether the code is the one last sent to the mobile and not yet used or expired. */
	boolean smsValidate(String mobile, String code) throws Exception;

	/** Sends a text; the params take the template values in and error details out. */
	boolean sendMsg(String mobile, String content, JSONObject params) throws Exception;
}
