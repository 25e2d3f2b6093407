package com.lanrotro.webapi.module.activity.common.mapper;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityRewardLogEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
 * Declares the EntityMapper for ActivityRewardLogEntity rows; it adds no methods of its own.
 */
public interface IActivityRewardLogMapper extends EntityMapper<ActivityRewardLogEntity> {
}
