/*
 * Ties the user-role link entity to the shared EntityMapper operations, adding no queries.
 */
package com.lanrotro.webapi.module.permission.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;

public interface IPlatformUserRoleMapper extends EntityMapper<PlatformUserRoleEntity> {

}
