/*
 * Supplies IAgentInfoLogic by inheriting every operation from MapperDao, set up with the agent
 * mapper and entity class.
 */
package com.lanrotro.webapi.module.org.agent.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.org.agent.entity.AgentInfoEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.org.agent.logic.IAgentInfoLogic;
import com.lanrotro.webapi.module.org.agent.mapper.IAgentInfoMapper;

public class AgentInfoLogicImpl extends MapperDao<AgentInfoEntity> implements IAgentInfoLogic {

	/**
	 * Guice supplies the mapper here, and MapperDao receives it together with the entity class.
	 */
	@Inject
	public AgentInfoLogicImpl(IAgentInfoMapper mapper) {
		super(mapper, AgentInfoEntity.class);
	}
}
