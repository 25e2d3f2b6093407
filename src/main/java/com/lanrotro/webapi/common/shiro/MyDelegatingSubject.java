/*
 * A DelegatingSubject that always has session creation turned on, because every constructor chains
 * to the one that passes true to the superclass. getSession(create) returns the cached session.
 * When none is cached and create is true, it builds a session context, starts a session through
 * the security manager, decorates it and caches it in the session field for later calls.
 */
package com.lanrotro.webapi.common.shiro;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.SessionContext;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.support.DelegatingSubject;
import org.apache.shiro.subject.support.DisabledSessionException;

public class MyDelegatingSubject extends DelegatingSubject{

	/**
	 * Starts with no principals, not authenticated, and no host or session.
	 */
	public MyDelegatingSubject(org.apache.shiro.mgt.SecurityManager securityManager) {
		this(null, false, null, null, securityManager);
	}

	public MyDelegatingSubject(PrincipalCollection principals, boolean authenticated,
			String host, Session session, org.apache.shiro.mgt.SecurityManager securityManager) {
		this(principals, authenticated, host, session, true, securityManager);
	}

	/**
	 * Session creation is always enabled; the sessionCreationEnabled argument is ignored.
	 */
	public MyDelegatingSubject(PrincipalCollection principals, boolean authenticated,
			String host, Session session, boolean sessionCreationEnabled, org.apache.shiro.mgt.SecurityManager securityManager) {
		super(principals, authenticated, host, session, true, securityManager);
	}

	/**
	 * Returns null when no session exists and create is false.
	 */
	public Session getSession(boolean create) {
		if (this.session == null && create) {
			if (!isSessionCreationEnabled()) {
				String msg = "Session creation has been disabled for the current subject.  This " +
						"exception indicates that there is either a programming error (using " +
						"a session when it should never be used) or that Shiro's configuration needs to be " +
						"adjusted to allow Sessions to be created for the current Subject.  See the " +
						DisabledSessionException.class.getName() + " JavaDoc for more.";
				throw new DisabledSessionException(msg);
			}
			SessionContext sessionContext = createSessionContext();
			// The security manager creates and stores the session, which JedisSessionDAO handles
			// when it is configured.
			Session session = this.securityManager.start(sessionContext);
			// The decorated wrapper, not the raw session, is cached and returned.
			this.session = decorate(session);
		}
		return this.session;
	}
}
