package com.lanrotro.webapi.module.activity.common.mapper;

import com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.UserLuckyDrawLogEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
 * Declares the EntityMapper for UserLuckyDrawLogEntity rows; it adds no methods of its own.
 */
public interface IUserLuckyDrawLogMapper extends EntityMapper<UserLuckyDrawLogEntity> {
}
