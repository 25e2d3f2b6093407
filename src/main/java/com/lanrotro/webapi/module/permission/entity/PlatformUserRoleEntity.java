/*
 * Maps a t_platform_user_role row, which assigns a role to a user within one organisation and
 * keeps a copy of the user name alongside the ids.
 */
package com.lanrotro.webapi.module.permission.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_platform_user_role")
public class PlatformUserRoleEntity extends AutoIdEntity {
    /**
     * orgId together with orgType scopes the assignment; both are plain columns with no
     * relationship mapping.
     */
    private Long orgId;
    private Integer orgType;
    private Long roleId;
    private Long userId;
    /**
     * The user name is stored on the row itself rather than looked up, so it holds whatever value
     * was set when the row was written.
     */
    private String userName;

    @Column(name = "org_id")
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    @Column(name = "org_type")
    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    @Column(name = "role_id")
    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    @Column(name = "user_id")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Column(name = "user_name")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
