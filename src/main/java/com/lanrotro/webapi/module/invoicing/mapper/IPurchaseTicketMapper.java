/*
 * Types EntityMapper to PurchaseTicketEntity, serving as the header mapper given to MapperDao.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IPurchaseTicketMapper extends EntityMapper<PurchaseTicketEntity>
{
}
