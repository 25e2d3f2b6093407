/*
 * Presents a user-role assignment. The entity constructor copies the six stored columns, and
 * userView and roleView are separate slots that callers fill with details of the user and the
 * role.
 */
package com.lanrotro.webapi.module.permission.vo;

import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.user.common.vo.PlatformUserView;

/**
 * 用户角色绑定
 */
public class PlatformUserRoleView {

    private Long id;
    private Long roleId;
    private Long userId;
    /**
     * userName is copied from the assignment row, separately from any name carried in userView.
     */
    private String userName;
    private Long orgId;
    private Integer orgType;

    /**
     * Neither constructor sets these two fields, so they stay null until setUserView or
     * setRoleView is called. They have no counterpart in the entity.
     */
    private PlatformUserView userView;
    private PlatformRoleView roleView;

    public PlatformUserRoleView() {
    }

    /**
     * A null entity argument fails at the first getter call, while null columns simply become null
     * fields.
     */
    public PlatformUserRoleView(PlatformUserRoleEntity entity) {
        this.id = entity.getId();
        this.roleId = entity.getRoleId();
        this.userId = entity.getUserId();
        this.userName = entity.getUserName();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    public PlatformUserView getUserView() {
        return userView;
    }

    public void setUserView(PlatformUserView userView) {
        this.userView = userView;
    }

    public PlatformRoleView getRoleView() {
        return roleView;
    }

    public void setRoleView(PlatformRoleView roleView) {
        this.roleView = roleView;
    }
}
