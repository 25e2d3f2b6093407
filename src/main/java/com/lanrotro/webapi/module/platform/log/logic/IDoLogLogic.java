/*
 * Declares the operation log service, whose addDoLog records an action a user took within an
 * organization, described by a log reason and its parameters.
 */
package com.lanrotro.webapi.module.platform.log.logic;

import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.common.log.LogReasons;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.platform.log.entity.DoLogEntity;

public interface IDoLogLogic extends IEntityLogic<DoLogEntity> {
     void addDoLog(PlatformUserEntity user, Long orgId, Integer orgType, LogReasons.ILogReason logReason, Object... params);
}
