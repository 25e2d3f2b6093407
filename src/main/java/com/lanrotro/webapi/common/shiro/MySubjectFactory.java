/*
 * Makes Shiro build every subject as MyDelegatingSubject. It passes on the principals,
 * authenticated flag, host, session, session-creation flag and security manager resolved from the
 * context.
 */
package com.lanrotro.webapi.common.shiro;

import org.apache.shiro.mgt.DefaultSubjectFactory;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.SubjectContext;

public class MySubjectFactory extends DefaultSubjectFactory {

	@Override
	public Subject createSubject(SubjectContext context) {
		return new MyDelegatingSubject(context.resolvePrincipals(), context.resolveAuthenticated(),
				context.resolveHost(), context.resolveSession(), context.isSessionCreationEnabled(),
				context.resolveSecurityManager());
	}
}
