/*
 * Stand-in for the maker's com.my.comservice library (not to be had), written from its callers.
 */
package com.my.comservice.utils;

import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.redis.IRedis;

public class CacheUtils {

	public static IRedis getRedisCacheClient(INameResourceService<IRedis> svc, String group) {
		return svc.get(group);
	}

	public static String genCacheKey(String format, Object[] args) {
		return String.format(format, args);
	}
}
