/*
 * Extends the generic role logic with access to the user-role mapper, lookups of a role's users
 * and permissions, and saving and deleting of user-role links. The shop role controller uses the
 * mapper directly to count and page bindings.
 */
package com.lanrotro.webapi.module.platform.permission.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformRolePermissionEntity;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.platform.permission.mapper.IPlatformUserRoleMapper;

import java.util.List;

public interface IPlatformRoleLogic extends IEntityLogic<PlatformRoleEntity> {

    /**
     * Exposes the mapper so callers can run where-queries on user-role rows directly.
     */
    IPlatformUserRoleMapper getUserRoleMapper();

    List<PlatformUserRoleEntity> findRoleUsers(PlatformUserRoleEntity userRole);

    List<PlatformRolePermissionEntity> findRolePermission(Long roleId);

    void saveRoleUser(PlatformUserRoleEntity userRole);

    void deleteUser(PlatformUserRoleEntity userRole);
}
