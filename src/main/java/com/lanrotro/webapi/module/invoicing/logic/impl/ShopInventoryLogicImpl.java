/*
 * Handles inventory headers through MapperDao, built with the inventory mapper, and keeps
 * inventory detail lines in a second mapper injected as a field. Details belong to a header only
 * through the inventory id that lookups use and saves must carry.
 */
package com.lanrotro.webapi.module.invoicing.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryDetailEntity;
import com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.invoicing.logic.IShopInventoryLogic;
import com.lanrotro.webapi.module.invoicing.mapper.IShopInventoryDetailMapper;
import com.lanrotro.webapi.module.invoicing.mapper.IShopInventoryMapper;

import java.util.List;

public class ShopInventoryLogicImpl extends MapperDao<ShopInventoryEntity> implements IShopInventoryLogic
{
	@Inject
	IShopInventoryMapper _shopInventoryMapper;

	/**
	 * Field injection alone provides this mapper, so the detail methods need Guice to have
	 * populated the object.
	 */
	@Inject
	IShopInventoryDetailMapper _shopInventoryDetailMapper;

	@Inject
	public ShopInventoryLogicImpl(IShopInventoryMapper shopInventoryMapper)
	{
		super(shopInventoryMapper, ShopInventoryEntity.class);
	}

	@Override
	public List<ShopInventoryDetailEntity> findDetailsByInventory(Long inventoryId)
	{
		ShopInventoryDetailEntity tmp = new ShopInventoryDetailEntity();
		tmp.setInventoryId(inventoryId);
		return _shopInventoryDetailMapper.find(tmp, null, null, null);
	}

	@Override
	public long saveInventoryDetail(ShopInventoryDetailEntity detailEntity)
	{
		return _shopInventoryDetailMapper.save(detailEntity);
	}
}
