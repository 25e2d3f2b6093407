package com.lanrotro.webapi.module.activity.common.mapper;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
 * Declares the EntityMapper for ActivityUserEntity rows; it adds no methods of its own.
 */
public interface ActivityUserMapper extends EntityMapper<ActivityUserEntity> {
}
