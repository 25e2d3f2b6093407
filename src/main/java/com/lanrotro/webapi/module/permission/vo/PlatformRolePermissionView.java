/*
 * Carries a role id, a list of function ids and a permission string from a request. Unlike
 * PlatformRolePermissionEntity, which holds one functionId per row, it groups many ids under one
 * role.
 */
package com.lanrotro.webapi.module.permission.vo;

import java.util.List;

/**
 * 角色绑定功能的请求体
 */
public class PlatformRolePermissionView {

    private Long roleId;
    private List<Long> functionIds;
    private String permission;

    public PlatformRolePermissionView() {
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public List<Long> getFunctionIds() {
        return functionIds;
    }

    public void setFunctionIds(List<Long> functionIds) {
        this.functionIds = functionIds;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
