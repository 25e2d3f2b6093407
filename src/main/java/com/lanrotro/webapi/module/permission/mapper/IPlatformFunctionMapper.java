/*
 * Ties the platform function entity to the shared EntityMapper operations, adding no queries.
 */
package com.lanrotro.webapi.module.permission.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.permission.entity.PlatformFunctionEntity;

public interface IPlatformFunctionMapper extends EntityMapper<PlatformFunctionEntity>{

}
