/*
 * Holds the third-party source key that is passed with the order number when shop orders are
 * looked up.
 */
package com.lanrotro.webapi.module.yiyun.constant;

public class YiyunConstant {
	public static final Long	THIRDPARTY_YIYUN	= Long.valueOf(10);			// 第3方提供订单号
	
}
