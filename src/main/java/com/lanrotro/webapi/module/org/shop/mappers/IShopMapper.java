/*
 * Shop entity mapper that adds nothing to the generic EntityMapper.
 */
package com.lanrotro.webapi.module.org.shop.mappers;

import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IShopMapper extends EntityMapper<ShopInfoEntity>{
}
