/*
 * Mapper for platform permission rows, inheriting every operation from the generic EntityMapper
 * interface.
 */
package com.lanrotro.webapi.module.platform.permission.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformPermissionEntity;

public interface IPlatformPermissionMapper extends EntityMapper<PlatformPermissionEntity> {

}
