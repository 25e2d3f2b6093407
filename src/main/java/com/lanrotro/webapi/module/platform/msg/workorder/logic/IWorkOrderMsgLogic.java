/*
 * Declares the work-order message logic contract, which takes every entity operation from
 * IEntityLogic and adds none.
 */
package com.lanrotro.webapi.module.platform.msg.workorder.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.platform.msg.workorder.entity.WorkOrderMsgEntity;

public interface IWorkOrderMsgLogic extends IEntityLogic<WorkOrderMsgEntity> {

}
