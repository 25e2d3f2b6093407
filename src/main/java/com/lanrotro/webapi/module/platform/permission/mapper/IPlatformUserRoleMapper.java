/*
 * Mapper for user-role link rows; the role service uses it and exposes it to callers.
 */
package com.lanrotro.webapi.module.platform.permission.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformUserRoleEntity;

public interface IPlatformUserRoleMapper extends EntityMapper<PlatformUserRoleEntity> {

}
