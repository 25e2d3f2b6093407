/*
 * Declares the entity logic for platform function records, adding nothing beyond IEntityLogic.
 */
package com.lanrotro.webapi.module.permission.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.permission.entity.PlatformFunctionEntity;

public interface IPlatformFunctionLogic extends IEntityLogic<PlatformFunctionEntity> {
}
