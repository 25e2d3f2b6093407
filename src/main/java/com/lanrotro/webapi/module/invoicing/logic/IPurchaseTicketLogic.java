/*
 * Typed IEntityLogic contract for purchase tickets, adding a lookup of the detail lines tied to
 * one purchase id and a save for one detail.
 */
package com.lanrotro.webapi.module.invoicing.logic;

import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketDetailEntity;
import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

import java.util.List;

public interface IPurchaseTicketLogic extends IEntityLogic<PurchaseTicketEntity> {

    public List<PurchaseTicketDetailEntity> findDetailsByPurchase(Long purchaseId);

    public  long savePurchaseDetail(PurchaseTicketDetailEntity detail);

}
