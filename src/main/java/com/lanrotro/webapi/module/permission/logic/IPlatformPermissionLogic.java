/*
 * Declares the permission logic. Beyond generic entity access, it looks up permissions by name and
 * manages the role-permission link rows. It finds those rows by permission name, by permission id
 * plus role name, by function id or by role id, and it saves or deletes them.
 */
package com.lanrotro.webapi.module.permission.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.permission.entity.PlatformPermissionEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRolePermissionEntity;

import java.util.List;

public interface IPlatformPermissionLogic extends IEntityLogic<PlatformPermissionEntity> {
    PlatformPermissionEntity getPermissionByName(String name);
    List<PlatformRolePermissionEntity> findPermissionRole(String permissionName);
    public List<PlatformRolePermissionEntity> findPermissionRoleByFun(long functionId);
    List<PlatformRolePermissionEntity> findPermissionRole(Long permissionId,String roleName);
    void saveRolePermission(PlatformRolePermissionEntity rolePermission);

    void deleteRole(PlatformRolePermissionEntity rolePermission);
    List<PlatformRolePermissionEntity> findRolePremessions(Long roleId);

    void initPermissions();
}
