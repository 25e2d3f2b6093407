/*
 * Declares the business-logic contract for work order message entities, inheriting every operation
 * from IEntityLogic.
 */
package com.lanrotro.webapi.module.msg.workorder.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.msg.workorder.entity.WorkOrderMsgEntity;

public interface IWorkOrderMsgLogic extends IEntityLogic<WorkOrderMsgEntity> {
}
