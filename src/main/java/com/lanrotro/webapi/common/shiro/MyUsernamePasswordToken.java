/*
 * Shiro username-and-password token that also carries the organisation id and type chosen at
 * login. Both may be null and are fixed at construction, since there are no setters.
 */
package com.lanrotro.webapi.common.shiro;

import org.apache.shiro.authc.UsernamePasswordToken;

/**
 * 登录令牌：用户名、密码及登录的机构。
 */
public class MyUsernamePasswordToken extends UsernamePasswordToken {
	private static final long serialVersionUID = 1L;

	private Long orgId;
	private Integer orgType;

	public MyUsernamePasswordToken(String username, String password, Long orgId, Integer orgType) {
		super(username, password);
		this.orgId = orgId;
		this.orgType = orgType;
	}

	public Long getOrgId() {
		return orgId;
	}


	public Integer getOrgType() {
		return orgType;
	}

}
