/*
 * Stand-in for the Ice client classes of the maker's data-center server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the proxy interface of the ZerocCenterRPC
 * object, with the operations the code calls (no Slice user exceptions: callers neither catch nor declare them).
 */
package com.lanrotro.data.center.zeroc.core.centerCore;

import com.lanrotro.data.center.zeroc.order.centerCore.EOrderInfo4Center;

public interface ZerocCenterRPCPrx extends Ice.ObjectPrx {

	/** A new unique order code. */
	String genOrderCode();

	/** The entity of the class (by name) with the id, as JSON; empty when there is none. */
	String getEntity(long id, String className);

	/** The first entity of the class matching the non-null properties of the JSON example; empty when none. */
	String getEntityByIndex(String subkey, String className, String entityJson);

	/** Stores a new entity; the stored entity (with its id) as JSON. */
	String addEntity(String className, String entityJson);

	/** Writes the non-null properties of the entity by its id; whether a row changed. */
	boolean updateEntity(String className, String entityJson);

	/** Deletes the entity; whether a row was deleted. */
	boolean delEntity(String className, long id);

	Ice.AsyncResult begin_delFromCache(String className, String entityJson);

	ZerocResponse bookOrderFromCallCenter(ETelOrderRequest req);

	ZerocResponse cancelOrder(String orderCode, int orgType, int refund);

	/** The order the third party placed under its own order number; null when none. */
	EOrderInfo4Center getByThirdParty(long thirdpartyId, String thirdpartyOrder);

	Ice.AsyncResult begin_sendMalanMessage(MessageType type, MalanMessage msg);

	Ice.AsyncResult begin_noticeCourierOrder(String orderCode);

	ZerocResponse sendRedPacket(String weixinid, String openId, long rewardlogId, String redpacketJson);

	ZerocResponse sendWechatTemplateMsg(String weixinid, String openId, String msgJson);

	ZerocResponse createWechatMenu(String weixinid);
}
