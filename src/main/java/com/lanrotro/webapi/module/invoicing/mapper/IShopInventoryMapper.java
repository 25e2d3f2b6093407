/*
 * Types EntityMapper to ShopInventoryEntity for the MapperDao behind the inventory logic.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IShopInventoryMapper extends EntityMapper<ShopInventoryEntity>
{
}
