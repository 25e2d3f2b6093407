/*
 * Maps a t_platform_role_permission row that links one role to one function id and a permission
 * string. A role bound to several functions therefore needs one row per function.
 */
package com.lanrotro.webapi.module.permission.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_platform_role_permission")
public class PlatformRolePermissionEntity extends AutoIdEntity {
    /**
     * These are plain Long columns with no JPA relationship annotations, so this mapping neither
     * loads nor checks the related rows.
     */
    private Long functionId;
    private String permission;
    private Long roleId;

    @Column(name = "function_id")
    public Long getFunctionId() {
        return functionId;
    }

    public void setFunctionId(Long functionId) {
        this.functionId = functionId;
    }

    @Column(name = "permission")
    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    @Column(name = "role_id")
    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }
}
