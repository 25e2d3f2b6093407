/*
 * Declares the courier logic contract as the generic entity logic for CourierUserEntity, with no
 * extra methods.
 */
package com.lanrotro.webapi.module.user.courier.logic;

import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface ICourierUserLogic extends IEntityLogic<CourierUserEntity> {
}
