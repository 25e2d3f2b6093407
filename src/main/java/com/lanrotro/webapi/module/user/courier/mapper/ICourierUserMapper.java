/*
 * Gives courier user entities the shared entity mapper operations and adds no members of its own.
 */
package com.lanrotro.webapi.module.user.courier.mapper;

import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface ICourierUserMapper extends EntityMapper<CourierUserEntity> {
}
