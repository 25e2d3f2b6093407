/*
 * Typed IEntityLogic contract for shop inventories, adding a lookup of one inventory's detail
 * lines and a save for a single detail.
 */
package com.lanrotro.webapi.module.invoicing.logic;

import com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryDetailEntity;
import com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

import java.util.List;

public interface IShopInventoryLogic extends IEntityLogic<ShopInventoryEntity> {

    public List<ShopInventoryDetailEntity> findDetailsByInventory(Long inventoryId);

    public  long saveInventoryDetail(ShopInventoryDetailEntity detail);

}
