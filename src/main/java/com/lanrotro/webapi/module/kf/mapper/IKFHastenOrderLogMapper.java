package com.lanrotro.webapi.module.kf.mapper;

import com.lanrotro.walnut.basicservice.module.kf.entity.KFHastenOrderLogEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
 * 时时催单日志表 Mapper
 **/
public interface IKFHastenOrderLogMapper extends EntityMapper<KFHastenOrderLogEntity> {

}
