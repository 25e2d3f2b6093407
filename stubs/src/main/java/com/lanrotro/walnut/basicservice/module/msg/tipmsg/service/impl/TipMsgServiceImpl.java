/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * one FIFO list of tip messages per organisation, kept in Redis (group core_cache_group_entity_0) as a
 * JSON array under "tip_msg_<orgType>_<orgId>", so that every web node sees the same queue. IRedis offers
 * no list commands, so each change reads and rewrites the array (serialised within this process).
 * A queue lives 7 days after its last push and keeps its newest 200 messages.
 */
package com.lanrotro.walnut.basicservice.module.msg.tipmsg.service.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.entity.TipMsgEntity;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.service.ITipMsgService;
import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.basicservcie.redis.IRedis;
import com.my.mycommon.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class TipMsgServiceImpl implements ITipMsgService {
	private static final String GROUP = "core_cache_group_entity_0";
	private static final int EXPIRE_SECONDS = 7 * 24 * 3600;
	private static final int MAX_QUEUED = 200;
	private static final TypeReference<List<TipMsgEntity>> LIST = new TypeReference<List<TipMsgEntity>>() {
	};

	private final INameResourceService<IRedis> redis;

	@Inject
	TipMsgServiceImpl(@ServiceRedis INameResourceService<IRedis> redis) {
		this.redis = redis;
	}

	private static String key(Long orgId, Integer orgType) {
		return "tip_msg_" + orgType + "_" + orgId;
	}

	private static List<TipMsgEntity> read(IRedis client, String key) {
		String json = client.get(key);
		if (json == null || json.isEmpty()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(JSONUtil.json2Obj(json, LIST));
	}

	@Override
	public synchronized void push(TipMsgEntity msg) {
		if (msg == null || msg.getOrgId() == null || msg.getOrgType() == null) {
			return;
		}
		IRedis client = redis.get(GROUP);
		String key = key(msg.getOrgId(), msg.getOrgType());
		List<TipMsgEntity> queue = read(client, key);
		queue.add(msg);
		if (queue.size() > MAX_QUEUED) {
			queue = new ArrayList<>(queue.subList(queue.size() - MAX_QUEUED, queue.size()));
		}
		client.set(key, JSONUtil.obj2Json(queue), EXPIRE_SECONDS);
	}

	@Override
	public synchronized TipMsgEntity popMsg(Long orgId, Integer orgType) {
		if (orgId == null || orgType == null) {
			return null;
		}
		IRedis client = redis.get(GROUP);
		String key = key(orgId, orgType);
		List<TipMsgEntity> queue = read(client, key);
		if (queue.isEmpty()) {
			return null;
		}
		TipMsgEntity first = queue.remove(0);
		if (queue.isEmpty()) {
			client.del(key);
		} else {
			client.set(key, JSONUtil.obj2Json(queue), EXPIRE_SECONDS);
		}
		return first;
	}
}
