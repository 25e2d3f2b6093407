/*
 * Stores and reads authorization and user objects as attributes of the current Shiro subject's
 * session, under two fixed attribute keys. Each method fetches the session again on every call,
 * and does nothing or returns null when no session comes back.
 */
package com.lanrotro.webapi.common.shiro.utils;

import com.lanrotro.webapi.common.shiro.info.AuthenInfo;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.session.Session;

public class SessionUtil {
	
	private static final String CACHE_AUTH_INFO = "authInfo";
	private static final String CACHE_USER_INFO = "userInfo";
	
	
	public final static AuthorizationInfo getAuthorInfo(){
		Session session = SecurityUtils.getSubject().getSession();
		if (session == null) {
			return null;
		}
		Object subobject = session.getAttribute(CACHE_AUTH_INFO);
		if (subobject != null) {
			// If anything other than an AuthorizationInfo was stored under this key, this cast
			// throws ClassCastException.
			return (AuthorizationInfo)subobject;
		}
		return null;
	}
	
	public static void setAuthorInfo(AuthorizationInfo info) {
		Session session = SecurityUtils.getSubject().getSession();
		if (session == null) {
			return;
		}
		session.setAttribute(CACHE_AUTH_INFO,info);
	}

	public static  void setUserInfo(AuthenInfo auth) {
		Session session = SecurityUtils.getSubject().getSession();
		if (session == null) {
			return;
		}
		session.setAttribute(CACHE_USER_INFO,auth);
	}
	
}
