package com.lanrotro.webapi.module.kf.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.kf.entity.KFComplaintsTypeEntity;

/**
 * 投诉类型表 Mapper
 */
public interface IKFComplaintsTypeMapper extends EntityMapper<KFComplaintsTypeEntity> {

}
