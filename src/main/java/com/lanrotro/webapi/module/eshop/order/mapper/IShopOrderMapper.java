/*
 * Mapper for ShopOrderEntity with no members of its own; every operation is inherited from
 * EntityMapper.
 */
package com.lanrotro.webapi.module.eshop.order.mapper;

import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IShopOrderMapper extends EntityMapper<ShopOrderEntity> {

}
