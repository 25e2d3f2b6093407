/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the SMS modules. BASIC_MODULE_SMS_CONF reads "sms.code.expire" (seconds a verification code lives,
 * default 300) from the APP.GLOBAL.CONF map; BASIC_MODULE_MSG_SERVICE binds @ServiceSms INameResourceService<ISMS>
 * with the channel "default_sms". The channel sends nothing: it writes each text to the log "sms" and keeps
 * verification codes in Redis (group core_cache_group_entity_0) for checking.
 */
package com.lanrotro.walnut.basicservice.guice;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Named;
import com.lanrotro.walnut.basicservice.common.annotation.ServiceSms;
import com.lanrotro.walnut.basicservice.module.sms.ISMS;
import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.basicservcie.redis.IRedis;

import java.security.SecureRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasicModuleFactory {

	public static final Module BASIC_MODULE_SMS_CONF = new AbstractModule() {
		@Provides
		@Singleton
		SmsConf smsConf(@Named("APP.GLOBAL.CONF") ImmutableMap<String, String> conf) {
			return new SmsConf(Integer.parseInt(conf.getOrDefault("sms.code.expire", "300")));
		}
	};

	public static final Module BASIC_MODULE_MSG_SERVICE = new AbstractModule() {
		@Override
		protected void configure() {
			bind(new TypeLiteral<INameResourceService<ISMS>>() {
			}).annotatedWith(ServiceSms.class).to(SmsService.class);
		}
	};

	static final class SmsConf {
		final int codeExpireSeconds;

		SmsConf(int codeExpireSeconds) {
			this.codeExpireSeconds = codeExpireSeconds;
		}
	}

	@Singleton
	static final class SmsService implements INameResourceService<ISMS> {
		private final ISMS sms;

		@Inject
		SmsService(SmsConf conf, @ServiceRedis INameResourceService<IRedis> redis) {
			this.sms = new LogSms(conf, redis);
		}

		@Override
		public ISMS get(String name) {
			if (!"default_sms".equals(name)) {
				throw new IllegalArgumentException("no SMS channel " + name);
			}
			return sms;
		}
	}

	static final class LogSms implements ISMS {
		private static final Logger logger = LoggerFactory.getLogger("sms");
		private static final String GROUP = "core_cache_group_entity_0";
		private static final String KEY = "sms_code_%s";

		private final SmsConf conf;
		private final INameResourceService<IRedis> redis;
		private final SecureRandom random = new SecureRandom();

		LogSms(SmsConf conf, INameResourceService<IRedis> redis) {
			this.conf = conf;
			this.redis = redis;
		}

		@Override
		public String sendVerificationCode(String mobile, int length) {
			if (mobile == null || mobile.isEmpty() || length < 1) {
				return null;
			}
			StringBuilder code = new StringBuilder(length);
			for (int i = 0; i < length; i++) {
				code.append(random.nextInt(10));
			}
			redis.get(GROUP).set(String.format(KEY, mobile), code.toString(), conf.codeExpireSeconds);
			logger.info("to {}: verification code {}", mobile, code);
			return code.toString();
		}

		@Override
		public boolean smsValidate(String mobile, String code) {
			if (mobile == null || code == null || code.isEmpty()) {
				return false;
			}
			IRedis client = redis.get(GROUP);
			String key = String.format(KEY, mobile);
			if (!code.equals(client.get(key))) {
				return false;
			}
			client.del(key);
			return true;
		}

		@Override
		public boolean sendMsg(String mobile, String content, JSONObject params) {
			if (mobile == null || mobile.isEmpty() || content == null || content.isEmpty()) {
				if (params != null) {
					params.put("error", "mobile or content is empty");
				}
				return false;
			}
			logger.info("to {}: {}", mobile, content);
			return true;
		}
	}
}
