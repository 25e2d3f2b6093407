/*
 * Keeps Shiro sessions in Redis, with each SimpleSession serialized under the key prefix plus the
 * session id and set to expire after the session timeout. doCreate takes an id from the configured
 * generator, assigns it and then writes the session through update. doReadSession deserializes the
 * stored bytes, and delete removes the key. Redis or serialization errors are logged and
 * swallowed, so a failed write or delete does nothing and a failed read yields null. readSession
 * turns Shiro's UnknownSessionException into null, and getActiveSessions returns null.
 */
package com.lanrotro.webapi.common.shiro;

import com.google.inject.Inject;
import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.basicservcie.redis.IRedis;
import com.my.comservice.utils.CacheUtils;

import java.io.Serializable;
import java.util.Collection;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.SimpleSession;
import org.apache.shiro.session.mgt.eis.AbstractSessionDAO;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.support.DefaultSubjectContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 用Redis管理shiro session.
 * 
 * 
 */
public class JedisSessionDAO extends AbstractSessionDAO {

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Inject
	@ServiceRedis
	protected INameResourceService<IRedis> cacheService;
	// Shiro会话的前缀
	private String sessionKeyPrefix = "v3_silasshiro_session_";
	/**
	 * Group name handed to CacheUtils on every call to pick the Redis client.
	 */
	private final String cacheServiceName = "core_cache_group_entity_0";

	@Override
	public void update(Session session) throws UnknownSessionException {
		if (session == null || session.getId() == null) {
			return;
		}
		IRedis jedis = null;
		try {
			jedis = getCacheClient();
			// Shiro gives the timeout in milliseconds and Redis expects seconds, and the cast
			// truncates: 1800000 ms gives 1800 s, and 1500 ms gives 1 s.
			int timeoutSeconds = (int) (session.getTimeout() / 1000);
			
			PrincipalCollection pc = (PrincipalCollection) session.getAttribute(DefaultSubjectContext.PRINCIPALS_SESSION_KEY);  

			// A session that is not a SimpleSession throws ClassCastException here; the catch
			// below logs it and nothing is stored.
			SimpleSession ssesion = (SimpleSession) session;
			// The key is the serialized prefix+id string, not its raw bytes, so get and del must
			// serialize the key the same way to find it.
			jedis.set(ObjectUtils.serialize(sessionKeyPrefix + session.getId()), ObjectUtils.serialize(ssesion));
			// The expiry is set in a second call after set, so the key exists without a TTL
			// between the two calls.
			jedis.expire(ObjectUtils.serialize(sessionKeyPrefix + session.getId()), timeoutSeconds);

		} catch (Exception e) {
			logger.error("update {} {}", session.getId(), e);
		}
	}

	@Override
	public void delete(Session session) {
		if (session == null || session.getId() == null) {
			return;
		}
		IRedis jedis = null;
		try {
			jedis = getCacheClient();
			// The key is built exactly as in update; a missing key is simply not deleted.
			jedis.del(ObjectUtils.serialize(sessionKeyPrefix + session.getId()));
			logger.debug("delete {} ", session.getId());
		} catch (Exception e) {
			logger.error("delete {} ", session.getId(), e);
		}
	}

	@Override
	protected Serializable doCreate(Session session) {
		// The id must be assigned before update, because update returns early when the session id
		// is null.
		Serializable sessionId = generateSessionId(session);
		assignSessionId(session, sessionId);
		update(session);
		return sessionId;
	}

	@Override
	protected Serializable generateSessionId(Session session) {
		// Fails fast when no generator is set, so doCreate never writes a session without an id.
		if (this.getSessionIdGenerator() == null) {
			String msg = "sessionIdGenerator attribute has not been configured.";
			throw new IllegalStateException(msg);
		}
		return this.getSessionIdGenerator().generateId(session);
	}

	@Override
	protected Session doReadSession(Serializable sessionId) {
		Session session = null;
		IRedis jedis = null;
		try {
			jedis = getCacheClient();
			// A null sessionId throws at toString; the catch turns that into a null result.
			byte[] bytes = jedis.get(ObjectUtils.serialize(sessionKeyPrefix + sessionId.toString()));
			session = (Session) ObjectUtils.unserialize(bytes);
		} catch (Exception e) {
			logger.error("doReadSession {} {}", sessionId, e);
		}
		// A null result makes AbstractSessionDAO.readSession throw UnknownSessionException, which
		// the override below maps back to null.
		if (session == null) {
			return null;
		} else {
			return session;
		}
	}

	@Override
	public Session readSession(Serializable sessionId) throws UnknownSessionException {
		// Callers get null instead of an exception for unknown or unreadable sessions.
		try {
			return super.readSession(sessionId);
		} catch (UnknownSessionException e) {
			return null;
		}
	}

	/**
	 * The client is fetched again on each operation rather than held in a field.
	 */
	protected IRedis getCacheClient() {
		return CacheUtils.getRedisCacheClient(cacheService, cacheServiceName);
	}

	public Collection<Session> getActiveSessions() {
		return null;
	}
}
