/*
 * Mapper for CorpOrderEntity with no members of its own; every operation comes from EntityMapper.
 */
package com.lanrotro.webapi.module.eshop.order.mapper;

import com.lanrotro.walnut.eshopservice.module.order.entity.CorpOrderEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface ICorpOrderMapper extends EntityMapper<CorpOrderEntity> {

	
}
