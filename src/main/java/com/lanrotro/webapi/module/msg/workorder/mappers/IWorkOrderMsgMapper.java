/*
 * Declares the data mapper for work order message entities, taking every mapping operation from
 * EntityMapper.
 */
package com.lanrotro.webapi.module.msg.workorder.mappers;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.msg.workorder.entity.WorkOrderMsgEntity;

public interface IWorkOrderMsgMapper extends EntityMapper<WorkOrderMsgEntity> {
}
