/*
 * Typed IEntityLogic contract for purchase products, adding a lookup of the detail lines tied to
 * one purchase id and a save for a single detail line.
 */
package com.lanrotro.webapi.module.invoicing.logic;

import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductDetailEntity;
import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

import java.util.List;

public interface IPurchaseProductLogic extends IEntityLogic<PurchaseProductEntity> {

    public List<PurchaseProductDetailEntity> findDetailsByPurchase(Long purchaseId);

    public  long savePurchaseDetail(PurchaseProductDetailEntity detail);

}
