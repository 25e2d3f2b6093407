/*
 * Complaint type mapper, adding nothing to EntityMapper; ComplaintsTypeLogicImpl receives it by
 * injection.
 */
package com.lanrotro.webapi.module.kf.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.kf.entity.ComplaintsTypeEntity;

public interface IComplaintsTypeMapper extends EntityMapper<ComplaintsTypeEntity> {
}
