package com.lanrotro.webapi.module.kf.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.kf.entity.KFBookOrderLogEntity;

/**
 * 客服预约单日志 Mapper
 */
public interface IKFBookOrderLogMapper extends EntityMapper<KFBookOrderLogEntity> {

}
