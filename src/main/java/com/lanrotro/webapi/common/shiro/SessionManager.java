/*
 * Shiro session manager with the periodic validation job switched off and invalid sessions deleted
 * when they are found.
 */
package com.lanrotro.webapi.common.shiro;

import org.apache.shiro.session.mgt.DefaultSessionManager;

/**
 * 会话管理：会话存于 Redis（JedisSessionDAO），按超时自动过期，不需要定时校验。
 */
public class SessionManager extends DefaultSessionManager {

	public SessionManager() {
		setSessionValidationSchedulerEnabled(false);
		setDeleteInvalidSessions(true);
	}
}
