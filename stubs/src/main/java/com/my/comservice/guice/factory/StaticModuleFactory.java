/*
 * Stand-in for the maker's com.my.comservice library (not to be had), written from its callers:
 * the Redis modules. BASIC_MODULE_REDIS_CONF reads "redis.host" and "redis.port" from the
 * APP.GLOBAL.CONF map (redis/redis.conf.xml); BASIC_MODULE_REDIS_SERVICE binds
 * @ServiceRedis INameResourceService<IRedis>, whose every group is a client of that server.
 */
package com.my.comservice.guice.factory;

import com.google.common.collect.ImmutableMap;
import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Named;
import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.basicservcie.redis.IRedis;

import java.util.function.Function;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class StaticModuleFactory {

	public static final Module BASIC_MODULE_REDIS_CONF = new AbstractModule() {
		@Provides
		@Singleton
		JedisPool redisPool(@Named("APP.GLOBAL.CONF") ImmutableMap<String, String> conf) {
			return new JedisPool(new JedisPoolConfig(), conf.getOrDefault("redis.host", "127.0.0.1"),
					Integer.parseInt(conf.getOrDefault("redis.port", "6379")));
		}
	};

	public static final Module BASIC_MODULE_REDIS_SERVICE = new AbstractModule() {
		@Override
		protected void configure() {
			bind(new TypeLiteral<INameResourceService<IRedis>>() {
			}).annotatedWith(ServiceRedis.class).to(RedisService.class);
		}
	};

	@Singleton
	static final class RedisService implements INameResourceService<IRedis> {
		private final IRedis redis;

		@com.google.inject.Inject
		RedisService(JedisPool pool) {
			this.redis = new PooledRedis(pool);
		}

		@Override
		public IRedis get(String name) {
			return redis;
		}
	}

	/** Takes a connection from the pool for each call. */
	static final class PooledRedis implements IRedis {
		private final JedisPool pool;

		PooledRedis(JedisPool pool) {
			this.pool = pool;
		}

		private <R> R call(Function<Jedis, R> f) {
			try (Jedis jedis = pool.getResource()) {
				return f.apply(jedis);
			}
		}

		public String set(byte[] key, byte[] value) {
			return call(j -> j.set(key, value));
		}

		public Long expire(byte[] key, int seconds) {
			return call(j -> j.expire(key, seconds));
		}

		public byte[] get(byte[] key) {
			return call(j -> j.get(key));
		}

		public Long del(byte[] key) {
			return call(j -> j.del(key));
		}

		public Long del(String key) {
			return call(j -> j.del(key));
		}

		public String set(String key, String value, int expireSeconds) {
			return call(j -> j.setex(key, expireSeconds, value));
		}

		public String get(String key) {
			return call(j -> j.get(key));
		}
	}
}
