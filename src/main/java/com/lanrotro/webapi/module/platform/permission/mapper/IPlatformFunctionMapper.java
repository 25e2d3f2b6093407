/*
 * Mapper for platform function rows; all operations come from the generic EntityMapper.
 */
package com.lanrotro.webapi.module.platform.permission.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformFunctionEntity;

public interface IPlatformFunctionMapper extends EntityMapper<PlatformFunctionEntity> {

}
