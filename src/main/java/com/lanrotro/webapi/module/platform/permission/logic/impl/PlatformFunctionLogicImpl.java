/*
 * Service for platform function records that inherits all of its data access from MapperDao, bound
 * to the injected function mapper and the function entity class; it adds no methods of its own.
 */
package com.lanrotro.webapi.module.platform.permission.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformFunctionEntity;
import com.lanrotro.webapi.module.platform.permission.logic.IPlatformFunctionLogic;
import com.lanrotro.webapi.module.platform.permission.mapper.IPlatformFunctionMapper;

public class PlatformFunctionLogicImpl extends MapperDao<PlatformFunctionEntity> implements IPlatformFunctionLogic {

    @Inject
    IPlatformFunctionMapper _sysFunctionMapper;

    @Inject
    public PlatformFunctionLogicImpl(IPlatformFunctionMapper mapper) {
        super(mapper, PlatformFunctionEntity.class);
    }
}
