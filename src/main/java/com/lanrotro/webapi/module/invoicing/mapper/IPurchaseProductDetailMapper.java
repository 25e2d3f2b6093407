/*
 * Types EntityMapper to PurchaseProductDetailEntity; the purchase product logic uses it for detail
 * lookups and saves.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductDetailEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IPurchaseProductDetailMapper extends EntityMapper<PurchaseProductDetailEntity>
{
}
