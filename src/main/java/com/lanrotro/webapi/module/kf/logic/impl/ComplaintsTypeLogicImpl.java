/*
 * Implements the complaint type logic entirely through the generic MapperDao base, which is bound
 * to the complaint type mapper and entity class.
 */
package com.lanrotro.webapi.module.kf.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.kf.entity.ComplaintsTypeEntity;
import com.lanrotro.webapi.module.kf.logic.IComplaintsTypeLogic;
import com.lanrotro.webapi.module.kf.mapper.IComplaintsTypeMapper;

public class ComplaintsTypeLogicImpl extends MapperDao<ComplaintsTypeEntity> implements IComplaintsTypeLogic {

    /**
     * Guice supplies the mapper through this constructor, and MapperDao receives both the mapper
     * and the entity class.
     */
    @Inject
    public ComplaintsTypeLogicImpl(IComplaintsTypeMapper complaintsTypeMapper) {
        super(complaintsTypeMapper, ComplaintsTypeEntity.class);
    }
}
