/*
 * Mapper for DoLogEntity records; every operation comes from EntityMapper, none added.
 */
package com.lanrotro.webapi.module.platform.log.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.platform.log.entity.DoLogEntity;

public interface IDoLogMapper extends EntityMapper<DoLogEntity> {
}
