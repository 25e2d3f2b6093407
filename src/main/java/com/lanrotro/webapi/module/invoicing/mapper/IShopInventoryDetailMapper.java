/*
 * Types EntityMapper to ShopInventoryDetailEntity; the inventory logic finds detail lines with it
 * by inventory id.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryDetailEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IShopInventoryDetailMapper extends EntityMapper<ShopInventoryDetailEntity>
{
}
