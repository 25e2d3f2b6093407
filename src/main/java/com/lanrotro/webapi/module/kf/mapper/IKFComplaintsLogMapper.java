package com.lanrotro.webapi.module.kf.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.kf.entity.KFComplaintsLogEntity;

/**
 * 投诉记录表 Mapper
 **/
public interface IKFComplaintsLogMapper extends EntityMapper<KFComplaintsLogEntity> {

}
