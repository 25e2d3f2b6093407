/*
 * Data-access mapper for the ShopFormEntity rows that the shop statistics script saves.
 */
package com.lanrotro.webapi.module.statistics.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.statistics.entity.ShopFormEntity;

public interface IShopFormMapper extends EntityMapper<ShopFormEntity> {


}
