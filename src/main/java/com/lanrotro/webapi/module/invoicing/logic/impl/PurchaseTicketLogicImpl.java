/*
 * Handles purchase ticket headers through MapperDao, built with the ticket mapper, and keeps
 * ticket detail lines in a separate, field-injected mapper. Detail rows connect to their ticket
 * through the purchase id alone.
 */
package com.lanrotro.webapi.module.invoicing.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketDetailEntity;
import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.invoicing.logic.IPurchaseTicketLogic;
import com.lanrotro.webapi.module.invoicing.mapper.IPurchaseTicketDetailMapper;
import com.lanrotro.webapi.module.invoicing.mapper.IPurchaseTicketMapper;

import java.util.List;

public class PurchaseTicketLogicImpl extends MapperDao<PurchaseTicketEntity> implements IPurchaseTicketLogic
{
	@Inject
	IPurchaseTicketMapper _purchaseTicketMapper;

	/**
	 * Only field injection supplies this mapper, so the detail methods rely on Guice populating it
	 * after construction.
	 */
	@Inject
	IPurchaseTicketDetailMapper _purchaseTicketDetailMapper;

	@Inject
	public PurchaseTicketLogicImpl(IPurchaseTicketMapper purchaseTicketMapper)
	{
		super(purchaseTicketMapper, PurchaseTicketEntity.class);
	}

	@Override
	public List<PurchaseTicketDetailEntity> findDetailsByPurchase(Long purchaseId)
	{
		PurchaseTicketDetailEntity tmp = new PurchaseTicketDetailEntity();
		tmp.setPurchaseId(purchaseId);
		return _purchaseTicketDetailMapper.find(tmp, null, null, null);
	}

	@Override
	public long savePurchaseDetail(PurchaseTicketDetailEntity detailEntity)
	{
		return _purchaseTicketDetailMapper.save(detailEntity);
	}
}
