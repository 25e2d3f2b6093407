/*
 * Types EntityMapper to ShopSupplierEntity so the supplier logic can pass it to MapperDao.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.supplier.entity.ShopSupplierEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IShopSupplierMapper extends EntityMapper<ShopSupplierEntity>
{

}
