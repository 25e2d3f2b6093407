/*
 * Supplies the IWorkOrderMsgLogic implementation by reusing the generic MapperDao, so each entity
 * operation runs through the injected IWorkOrderMsgMapper against WorkOrderMsgEntity with no extra
 * logic in this class.
 */
package com.lanrotro.webapi.module.msg.workorder.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.msg.workorder.entity.WorkOrderMsgEntity;
import com.lanrotro.webapi.module.msg.workorder.logic.IWorkOrderMsgLogic;
import com.lanrotro.webapi.module.msg.workorder.mappers.IWorkOrderMsgMapper;

public class WorkOrderMsgLogicImpl extends MapperDao<WorkOrderMsgEntity> implements IWorkOrderMsgLogic {
    @Inject
    public WorkOrderMsgLogicImpl(IWorkOrderMsgMapper mapper) {
        // Guice supplies the mapper through this constructor, and both it and the entity class go
        // straight to MapperDao.
        super(mapper, WorkOrderMsgEntity.class);
    }
}
