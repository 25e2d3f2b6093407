/*
 * Declares the role logic: generic role entity access plus the user-role links. It exposes its
 * user-role mapper for direct paged queries, finds, saves and deletes role users, and reads a
 * role's permissions.
 */
package com.lanrotro.webapi.module.permission.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRolePermissionEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.permission.mapper.IPlatformUserRoleMapper;

import java.util.List;

public interface IPlatformRoleLogic extends IEntityLogic<PlatformRoleEntity> {
    IPlatformUserRoleMapper getUserRoleMapper();

    List<PlatformUserRoleEntity> findRoleUsers(PlatformUserRoleEntity userRole);

    List<PlatformRolePermissionEntity> findRolePermission(Long roleId);

    void saveRoleUser(PlatformUserRoleEntity roleUserRole);

    void deleteUser(PlatformUserRoleEntity roleUserRole);
}
