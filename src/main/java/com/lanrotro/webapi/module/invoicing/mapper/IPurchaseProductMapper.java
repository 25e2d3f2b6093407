/*
 * Types EntityMapper to PurchaseProductEntity for the MapperDao behind the purchase product logic.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IPurchaseProductMapper extends EntityMapper<PurchaseProductEntity>
{
}
