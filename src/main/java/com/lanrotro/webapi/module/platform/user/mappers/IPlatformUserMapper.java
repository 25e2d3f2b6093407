/*
 * Binds the generic entity mapper to user entities and adds no queries of its own.
 */
package com.lanrotro.webapi.module.platform.user.mappers;

import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IPlatformUserMapper extends EntityMapper<PlatformUserEntity> {

	
}
