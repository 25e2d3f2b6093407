/*
 * Supplies ShopSupplierEntity data access by passing the injected mapper and the entity class to
 * MapperDao when the object is built.
 */
package com.lanrotro.webapi.module.invoicing.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.invoicingservice.module.supplier.entity.ShopSupplierEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.invoicing.logic.IShopSupplierLogic;
import com.lanrotro.webapi.module.invoicing.mapper.IShopSupplierMapper;

public class ShopSupplierLogicImpl extends MapperDao<ShopSupplierEntity> implements IShopSupplierLogic
{
	/**
	 * Field injection sets this after construction, separately from the mapper passed to the
	 * constructor.
	 */
	@Inject
	IShopSupplierMapper _shopSupplierMapper;

	@Inject
	public ShopSupplierLogicImpl(IShopSupplierMapper shopSupplierMapper)
	{
		super(shopSupplierMapper, ShopSupplierEntity.class);
	}

}
