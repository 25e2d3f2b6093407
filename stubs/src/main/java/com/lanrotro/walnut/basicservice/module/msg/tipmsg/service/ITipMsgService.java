/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the queue of tip messages of each organisation.
 */
package com.lanrotro.walnut.basicservice.module.msg.tipmsg.service;

import com.lanrotro.walnut.basicservice.module.msg.tipmsg.entity.TipMsgEntity;

public interface ITipMsgService {

	/** Queues the message for msg.getOrgId() / msg.getOrgType(). */
	void push(TipMsgEntity msg);

	/** Takes the oldest queued message of the organisation, null when there is none. */
	TipMsgEntity popMsg(Long orgId, Integer orgType);
}
