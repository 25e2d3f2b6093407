/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * weixin4j's token cache kept in Redis (group core_cache_group_entity_0). Values are Java-serialised; one
 * with expires > 0 (milliseconds) lives that long less CUTMS. The cached keys are listed under ALLKEY
 * (a serialised set) for clear(). The constructor touches no network.
 */
package com.lanrotro.walnut.basicservice.module.wechat.cache;

import com.foxinmy.weixin4j.cache.CacheStorager;
import com.foxinmy.weixin4j.cache.Cacheable;
import com.google.inject.Inject;
import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.basicservcie.redis.IRedis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

public class RedisCacheImpl implements CacheStorager<Cacheable> {
	private static final String GROUP = "core_cache_group_entity_0";

	private final INameResourceService<IRedis> redis;

	@Inject
	public RedisCacheImpl(@ServiceRedis INameResourceService<IRedis> redis) {
		this.redis = redis;
	}

	private IRedis client() {
		return redis.get(GROUP);
	}

	private static byte[] bytes(String key) {
		return key.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] serialize(Serializable o) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
			oos.writeObject(o);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static Object deserialize(byte[] data) {
		if (data == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private HashSet<String> keys(IRedis client) {
		Object keys = deserialize(client.get(bytes(ALLKEY)));
		return keys instanceof HashSet ? (HashSet<String>) keys : new HashSet<>();
	}

	@Override
	public Cacheable lookup(String key) {
		Object value = deserialize(client().get(bytes(key)));
		return value instanceof Cacheable ? (Cacheable) value : null;
	}

	@Override
	public synchronized void caching(String key, Cacheable cache) {
		IRedis client = client();
		client.set(bytes(key), serialize(cache));
		if (cache.getExpires() > 0) {
			client.expire(bytes(key), (int) Math.max(1, (cache.getExpires() - CUTMS) / 1000));
		}
		HashSet<String> keys = keys(client);
		if (keys.add(key)) {
			client.set(bytes(ALLKEY), serialize(keys));
		}
	}

	@Override
	public synchronized Cacheable evict(String key) {
		IRedis client = client();
		Cacheable old = lookup(key);
		client.del(key);
		HashSet<String> keys = keys(client);
		if (keys.remove(key)) {
			client.set(bytes(ALLKEY), serialize(keys));
		}
		return old;
	}

	@Override
	public synchronized void clear() {
		IRedis client = client();
		for (String key : keys(client)) {
			client.del(key);
		}
		client.del(ALLKEY);
	}
}
