/*
 * Gives each Shiro session a fresh IdGen.uuid() value and ignores the session passed in.
 * JedisSessionDAO needs such a generator.
 */
package com.lanrotro.webapi.common.shiro;

import com.lanrotro.walnut.basicservice.common.utils.IdGen;

import java.io.Serializable;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.eis.SessionIdGenerator;

public class MySessionIdGenerator implements SessionIdGenerator  {
	@Override
	public Serializable generateId(Session paramSession) {
		return IdGen.uuid();
	}
}
