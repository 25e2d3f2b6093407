package com.lanrotro.webapi.module.org.company.mapper;

import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
 * <p>
 * 公司 Mapper 接口
 * </p>
 *
 */
public interface ICorpInfoMapper extends EntityMapper<CorpInfoEntity> {

}
