/*
 * Mapper for group-to-goods link rows, with every operation inherited from EntityMapper.
 */
package com.lanrotro.webapi.module.product.mapper;

import com.lanrotro.walnut.eshopservice.module.product.entity.GroupGoodsEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IGroupGoodsMapper extends EntityMapper<GroupGoodsEntity> {
}
