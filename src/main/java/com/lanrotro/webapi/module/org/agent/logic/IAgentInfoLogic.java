/*
 * Binds the generic entity-logic contract to AgentInfoEntity and adds no operations of its own.
 */
package com.lanrotro.webapi.module.org.agent.logic;

import com.lanrotro.walnut.basicservice.module.org.agent.entity.AgentInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IAgentInfoLogic extends IEntityLogic<AgentInfoEntity> {
}
