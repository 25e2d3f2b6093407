/*
 * Implements the courier logic by handing the injected courier mapper and CourierUserEntity class
 * to the MapperDao base constructor. It declares no operations of its own, so every
 * ICourierUserLogic call is served by inherited MapperDao code.
 */
package com.lanrotro.webapi.module.user.courier.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.user.courier.logic.ICourierUserLogic;
import com.lanrotro.webapi.module.user.courier.mapper.ICourierUserMapper;

public class CourierUserLogicImpl extends MapperDao<CourierUserEntity> implements ICourierUserLogic {
    @Inject
    ICourierUserMapper _weixinCourierMapper;

    @Inject
    public CourierUserLogicImpl(ICourierUserMapper mapper) {
        super(mapper, CourierUserEntity.class);
    }

}
