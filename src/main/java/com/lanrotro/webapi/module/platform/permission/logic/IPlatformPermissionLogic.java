/*
 * Extends the generic entity logic for permissions with a lookup by name, queries on
 * role-permission links by permission, by function id or by role, saving and deleting of those
 * links, and a no-argument initialisation method.
 */
package com.lanrotro.webapi.module.platform.permission.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformPermissionEntity;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformRolePermissionEntity;

import java.util.List;

public interface IPlatformPermissionLogic extends IEntityLogic<PlatformPermissionEntity> {

    PlatformPermissionEntity getPermissionByName(String name);

    List<PlatformRolePermissionEntity> findPermissionRole(String permission);

    List<PlatformRolePermissionEntity> findPermissionRoleByFun(long funId);

    /**
     * Narrows the single-argument overload to the links of one role for the given permission.
     */
    List<PlatformRolePermissionEntity> findPermissionRole(Long roleId, String permission);

    void saveRolePermission(PlatformRolePermissionEntity rolePermission);

    void deleteRole(PlatformRolePermissionEntity rolePermission);

    /**
     * Returns every permission link held by one role.
     */
    List<PlatformRolePermissionEntity> findRolePremessions(Long roleId);

    void initPermissions();
}
