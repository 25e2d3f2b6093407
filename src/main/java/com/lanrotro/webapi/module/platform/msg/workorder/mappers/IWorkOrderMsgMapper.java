/*
 * Declares the mapper for work-order message entities; every operation comes from EntityMapper and
 * none are added.
 */
package com.lanrotro.webapi.module.platform.msg.workorder.mappers;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.platform.msg.workorder.entity.WorkOrderMsgEntity;

public interface IWorkOrderMsgMapper extends EntityMapper<WorkOrderMsgEntity> {
	
}
