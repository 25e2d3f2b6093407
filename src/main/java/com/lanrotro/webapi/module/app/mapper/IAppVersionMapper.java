/*
 * Mapper interface binding the generic entity mapper to AppVersionEntity, with no methods of its
 * own.
 */
package com.lanrotro.webapi.module.app.mapper;

import com.lanrotro.walnut.basicservice.module.app.entity.AppVersionEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IAppVersionMapper  extends EntityMapper<AppVersionEntity>{

}
