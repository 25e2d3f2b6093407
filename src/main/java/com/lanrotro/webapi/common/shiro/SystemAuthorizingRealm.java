/*
 * A Shiro realm that logs users in by name and password and builds their string permissions from
 * their roles. On login it looks up the user, compares the submitted password with the stored one
 * and records a token for the current session id. It returns an AuthenInfo principal holding the
 * user id, name, org id and org type. Authorization reads that principal back, loads the user's
 * roles for the same org and collects the permissions of active roles. getAuthorizationInfo keeps
 * the result in SessionUtil and computes it only when SessionUtil holds none.
 */
package com.lanrotro.webapi.common.shiro;

import com.beust.jcommander.internal.Maps;
import com.google.inject.Inject;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.common.shiro.info.AuthenInfo;
import com.lanrotro.webapi.common.shiro.utils.SessionUtil;
import com.lanrotro.webapi.module.permission.entity.PlatformPermissionEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRolePermissionEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.permission.logic.IPlatformPermissionLogic;
import com.lanrotro.webapi.module.permission.logic.IPlatformRoleLogic;
import com.lanrotro.webapi.module.user.common.logic.IPlatformUserLogic;
import com.lanrotro.webapi.service.global.impl.GlobalServiceImpl;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 认证登陆
 *
 */
public class SystemAuthorizingRealm extends AuthorizingRealm implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private final static Logger logger = LoggerFactory.getLogger(SystemAuthorizingRealm.class);
	
	@Inject
	private IPlatformUserLogic sysUserLogic;
	@Inject
	private IPlatformRoleLogic sysRoleLogic;
	@Inject
	private IPlatformPermissionLogic _sysPermissionLogic;
	
	/**
	 * 默认构造函数
	 */
	public SystemAuthorizingRealm() {

		// With Shiro's own realm caching off, the SessionUtil lookup in getAuthorizationInfo is
		// the only reuse of authorization results here.
		setCachingEnabled(false);
	}
	
	/**
	 * <p>通过代理类的调用获取用户角色信息</p>
	 * @see org.apache.shiro.realm.AuthorizingRealm#getAuthorizationInfo(org.apache.shiro.subject.PrincipalCollection)
	 * 
	 */
	@Override
	protected AuthorizationInfo getAuthorizationInfo(
			PrincipalCollection principals) {

		if(principals==null) {
			return null;
		}
		
		// A null result from doGetAuthorizationInfo is stored too, so the next call finds null
		// again and recomputes.
		AuthorizationInfo info=SessionUtil.getAuthorInfo();
		if (info==null) {
			info= doGetAuthorizationInfo(principals);
			SessionUtil.setAuthorInfo(info);
		}
		return info;
	}

	/**
	 * <p>登陆授权</p>
	 * @param principals
	 * @return the permissions of the user's active roles, or null if the user or roles are missing
	 */
	protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
		// The primary principal must be the AuthenInfo built at login; any other type throws
		// ClassCastException, because this cast sits outside the try.
		AuthenInfo auth = (AuthenInfo) principals.getPrimaryPrincipal();
		try {
			PlatformUserEntity userEntity = sysUserLogic.get(auth.getId());
			if(userEntity==null)return null;
			
			// Keyed by permission name, so a permission reached through several roles appears
			// once.
			Map<String,PlatformPermissionEntity> permessionMap = Maps.newHashMap();
			
			// Roles are filtered by org id and org type as well as user id, so the same user can
			// have different roles per org.
			PlatformUserRoleEntity param = new PlatformUserRoleEntity();
			param.setUserId(userEntity.getId());
			param.setOrgId(auth.getOrgId());
			param.setOrgType(auth.getOrgType());
			List<PlatformUserRoleEntity> roles = sysUserLogic.findUserRoles(param);
			// A user with no roles in this org gets no AuthorizationInfo at all.
			if (roles==null||roles.size()<1) {
				GlobalServiceImpl.ErrorLogger.error(" 没有任何角色:"+JSONUtil.obj2Json(auth));
				return null;
			}
			// More than one role is only logged; every role is still processed below.
			if (roles.size()>1) {
				GlobalServiceImpl.ErrorLogger.error(" 多角色错误:"+JSONUtil.obj2Json(auth));				
			}
			SessionUtil.setUserInfo(auth);
			SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
			for (PlatformUserRoleEntity miss : roles) {
				PlatformRoleEntity role = sysRoleLogic.get(miss.getRoleId());
				// Roles are skipped when missing or when nstatus is anything but null or 0; for
				// example, nstatus 1 contributes nothing.
				if(role!=null&&(role.getNstatus()==null||role.getNstatus()==0)) {
					// A null list here throws inside the try, and the whole method then returns
					// null.
					List<PlatformRolePermissionEntity> premessions = _sysPermissionLogic.findRolePremessions(miss.getRoleId());
					for (PlatformRolePermissionEntity ropress : premessions) {
						// The role link's name is resolved to a permission entity; names with no
						// entity are skipped, and the map key comes from the entity.
						PlatformPermissionEntity premiss = _sysPermissionLogic.getPermissionByName(ropress.getPermission());
						if(premiss==null){
							continue;
						}
						permessionMap.put(premiss.getPermission(),premiss);
					}
					// The whole map is re-added after each role, but SimpleAuthorizationInfo keeps
					// permissions in a set, so repeats collapse.
					for (String prem : permessionMap.keySet()) {
						if (StringUtils.isEmpty(prem)) {
							continue;
						}
						info.addStringPermission(prem);
					}
				}
			}
			return info;
		} catch (Exception e) {
			// Any failure, including in lookups, yields null and therefore no permissions.
			e.printStackTrace();
		}
		return null;  
	}
	
	/**
	 * <p>登陆验证</p>
	 * @see org.apache.shiro.realm.AuthenticatingRealm#doGetAuthenticationInfo(org.apache.shiro.authc.AuthenticationToken)
	 * 
	 */
	@Override
	protected AuthenticationInfo doGetAuthenticationInfo(
			AuthenticationToken token) throws AuthenticationException {
		// The token must be a MyUsernamePasswordToken, which carries the org id and type stored in
		// the principal.
		MyUsernamePasswordToken statelessToken = (MyUsernamePasswordToken) token;
		String username = statelessToken.getUsername();
		String password = new String(statelessToken.getPassword());
		Long orgId=statelessToken.getOrgId();
		Integer orgType=statelessToken.getOrgType();
		try{
			PlatformUserEntity userEntity = sysUserLogic.getUserByName(username);
			// The submitted password is compared as-is with the stored value, and an unknown user
			// gets the same message as a wrong password.
			if (userEntity==null||!password.equals(userEntity.getPassword())) {
				throw new AuthenticationException("用户名或密码错误，请重新输入！");
			}else
			{
				// getSession() creates a session if none exists, so a session id is always
				// available here. The id is turned into a string by concatenation.
				sysUserLogic.createToken(SecurityUtils.getSubject().getSession().getId()+"", userEntity.getId());
			}
			
			// This principal is what doGetAuthorizationInfo later casts back to AuthenInfo.
			AuthenInfo auth = new AuthenInfo(userEntity.getId(),username,orgId,orgType);
			// The submitted password is returned as the credential, so Shiro's default equals
			// matcher passes; the check above is what rejects wrong passwords.
			return new SimpleAuthenticationInfo(auth,password, this.getName());
		}catch(Exception e){
			// Every failure, including createToken errors, is reported with the same
			// wrong-credentials message.
			e.printStackTrace();
			throw new AuthenticationException("用户名或密码错误，请重新输入！");
		}
	}

	
}
