/*
 * Stand-in for the maker's com.my.basicservcie library (not to be had), written from its callers:
 * a client of one Redis group.
 */
package com.my.basicservcie.redis;

public interface IRedis {

	String set(byte[] key, byte[] value);

	Long expire(byte[] key, int seconds);

	byte[] get(byte[] key);

	Long del(byte[] key);

	Long del(String key);

	String set(String key, String value, int expireSeconds);

	String get(String key);
}
