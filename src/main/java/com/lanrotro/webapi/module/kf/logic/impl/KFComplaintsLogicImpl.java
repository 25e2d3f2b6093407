/*
 * Implements complaint logic on MapperDao, with the log mapper as the base class's data source.
 * The type and log mappers are injected as fields after construction and are returned by the
 * getters, so callers can run queries directly on either table.
 */
package com.lanrotro.webapi.module.kf.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.kf.entity.KFComplaintsLogEntity;
import com.lanrotro.webapi.module.kf.logic.IKFComplaintsLogic;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsLogMapper;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsTypeMapper;

public class KFComplaintsLogicImpl extends MapperDao<KFComplaintsLogEntity> implements IKFComplaintsLogic {

    @Inject
    IKFComplaintsLogMapper _kfLogMapper ;

    @Inject
    IKFComplaintsTypeMapper _complaintsTypeMapper ;

    /**
     * Guice supplies the log mapper here for the base class; the _kfLogMapper field is filled in
     * separately by field injection.
     */
    @Inject
    public KFComplaintsLogicImpl(IKFComplaintsLogMapper mapper) {
        super(mapper, KFComplaintsLogEntity.class);
    }

    @Override
    public IKFComplaintsTypeMapper getComplaintsTypeMapper() {
        return _complaintsTypeMapper;
    }

    @Override
    public IKFComplaintsLogMapper getComplaintsLogMapper() {
        return _kfLogMapper;
    }
}
