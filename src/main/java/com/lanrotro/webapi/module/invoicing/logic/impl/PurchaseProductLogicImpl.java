/*
 * Handles purchase headers through MapperDao, built with the header mapper, while purchase detail
 * lines go through a second, field-injected mapper. Details are linked to a header only by the
 * purchase id that callers look up with or set before saving.
 */
package com.lanrotro.webapi.module.invoicing.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductDetailEntity;
import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.invoicing.logic.IPurchaseProductLogic;
import com.lanrotro.webapi.module.invoicing.mapper.IPurchaseProductDetailMapper;
import com.lanrotro.webapi.module.invoicing.mapper.IPurchaseProductMapper;

import java.util.List;

public class PurchaseProductLogicImpl extends MapperDao<PurchaseProductEntity> implements IPurchaseProductLogic
{
	@Inject
	IPurchaseProductMapper _purchaseProductMapper;

	/**
	 * The detail mapper reaches this class only through field injection, so the detail methods
	 * depend on Guice having populated it.
	 */
	@Inject
	IPurchaseProductDetailMapper _purchaseProductDetailMapper;

	@Inject
	public PurchaseProductLogicImpl(IPurchaseProductMapper purchaseProductMapper)
	{
		super(purchaseProductMapper, PurchaseProductEntity.class);
	}

	@Override
	public List<PurchaseProductDetailEntity> findDetailsByPurchase(Long purchaseId)
	{
		PurchaseProductDetailEntity tmp = new PurchaseProductDetailEntity();
		tmp.setPurchaseId(purchaseId);
		return _purchaseProductDetailMapper.find(tmp, null, null, null);
	}

	@Override
	public long savePurchaseDetail(PurchaseProductDetailEntity detailEntity)
	{
		return _purchaseProductDetailMapper.save(detailEntity);
	}
}
