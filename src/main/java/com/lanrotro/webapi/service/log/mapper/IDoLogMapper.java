package com.lanrotro.webapi.service.log.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.service.log.entity.DoLogEntity;

/**
 * 操作日志数据层接口
 *
 */
public interface IDoLogMapper extends EntityMapper<DoLogEntity> {
}
