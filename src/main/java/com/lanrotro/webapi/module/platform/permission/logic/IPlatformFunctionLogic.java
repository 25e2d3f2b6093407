/*
 * Declares logic for function entities; it adds nothing to the generic entity operations it
 * inherits.
 */
package com.lanrotro.webapi.module.platform.permission.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformFunctionEntity;

public interface IPlatformFunctionLogic extends IEntityLogic<PlatformFunctionEntity> {
}
