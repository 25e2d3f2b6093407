/*
 * Entity logic for app version records, plus a lookup of the newest record matching four filters.
 */
package com.lanrotro.webapi.module.app.logic;

import com.lanrotro.walnut.basicservice.module.app.entity.AppVersionEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IAppVersionLogic extends IEntityLogic<AppVersionEntity> {
    AppVersionEntity getLastVersion(Integer type,Integer platform,Long orgId,Integer orgType);
}
