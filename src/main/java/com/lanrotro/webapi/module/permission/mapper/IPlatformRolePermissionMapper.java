/*
 * Ties the role-permission link entity to the shared EntityMapper operations, adding no queries.
 */
package com.lanrotro.webapi.module.permission.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.permission.entity.PlatformRolePermissionEntity;

public interface IPlatformRolePermissionMapper extends EntityMapper<PlatformRolePermissionEntity>{

}
