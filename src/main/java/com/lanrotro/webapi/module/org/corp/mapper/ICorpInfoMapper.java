/*
 * Corporation entity mapper that adds nothing to the generic EntityMapper.
 */
package com.lanrotro.webapi.module.org.corp.mapper;

import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface ICorpInfoMapper extends EntityMapper<CorpInfoEntity>{
}
