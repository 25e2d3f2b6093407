/*
 * Exposes the stored Barrels4ProductEntity records through the shared MapperDao behaviour, built
 * from the injected mapper and the entity class.
 */
package com.lanrotro.webapi.module.invoicing.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.Barrels4ProductEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.invoicing.logic.IBarrels4ProductLogic;
import com.lanrotro.webapi.module.invoicing.mapper.IBarrels4ProductMapper;

public class Barrels4ProductLogicImpl extends MapperDao<Barrels4ProductEntity> implements IBarrels4ProductLogic
{
	/**
	 * Field injection fills this after the constructor has already handed the same mapper type to
	 * MapperDao.
	 */
	@Inject
	IBarrels4ProductMapper _barrels4ProductMapper;

	@Inject
	public Barrels4ProductLogicImpl(IBarrels4ProductMapper barrels4ProductMapper)
	{
		super(barrels4ProductMapper, Barrels4ProductEntity.class);
	}

}
