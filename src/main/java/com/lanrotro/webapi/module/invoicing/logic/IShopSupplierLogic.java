/*
 * Typed IEntityLogic contract for ShopSupplierEntity; the supplier controller calls only
 * operations inherited from IEntityLogic.
 */
package com.lanrotro.webapi.module.invoicing.logic;

import com.lanrotro.walnut.invoicingservice.module.supplier.entity.ShopSupplierEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IShopSupplierLogic extends IEntityLogic<ShopSupplierEntity> {
}
