/*
 * Mapper for GroupInfoEntity rows, with every operation inherited from EntityMapper.
 */
package com.lanrotro.webapi.module.product.mapper;

import com.lanrotro.walnut.eshopservice.module.product.entity.GroupInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IGroupInfoMapper extends EntityMapper<GroupInfoEntity> {
}
