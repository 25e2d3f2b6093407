/*
 * Stand-in for the Ice client classes of the maker's data-center server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the Slice enum MessageType, the kind of a
 * MalanMessage. Only the constants the callers use; the server's full list and order are unknown.
 */
package com.lanrotro.data.center.zeroc.core.centerCore;

public enum MessageType {

	/** 通知客户: 订单已派送 */
	CustomerDistribute,
	/** 通知快递员: 新物流单 */
	EorderCourier,
	/** 短信 */
	Sms
}
