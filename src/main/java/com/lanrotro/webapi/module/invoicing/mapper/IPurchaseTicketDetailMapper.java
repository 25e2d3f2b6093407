/*
 * Types EntityMapper to PurchaseTicketDetailEntity; the purchase ticket logic uses it to find and
 * save detail lines.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketDetailEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IPurchaseTicketDetailMapper extends EntityMapper<PurchaseTicketDetailEntity>
{

}
