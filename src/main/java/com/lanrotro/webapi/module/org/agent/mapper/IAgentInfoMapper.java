/*
 * Declares the mapper for AgentInfoEntity, taking all of its operations from the generic
 * EntityMapper.
 */
package com.lanrotro.webapi.module.org.agent.mapper;

import com.lanrotro.walnut.basicservice.module.org.agent.entity.AgentInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IAgentInfoMapper extends EntityMapper<AgentInfoEntity> {
}
