/*
 * Details of the logged-in user (id, user name, organisation id and type), fixed at construction.
 */
package com.lanrotro.webapi.common.shiro.info;

import java.io.Serializable;

/**
 * 登录用户信息（shiro principal，随会话序列化到 Redis）。
 */
public class AuthenInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String username;
	private Long orgId;
	private Integer orgType;

	public AuthenInfo(Long id, String username, Long orgId, Integer orgType) {
		this.id = id;
		this.username = username;
		this.orgId = orgId;
		this.orgType = orgType;
	}

	public Long getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public Long getOrgId() {
		return orgId;
	}

	public Integer getOrgType() {
		return orgType;
	}

	@Override
	public String toString() {
		// Only the user name is returned, so anything that prints this object shows just the name.
		return username;
	}
}
