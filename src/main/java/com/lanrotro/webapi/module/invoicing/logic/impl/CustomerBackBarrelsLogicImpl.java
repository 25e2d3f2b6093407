/*
 * Serves CustomerBackBarrelsEntity records to the logic layer by giving MapperDao the injected
 * mapper and entity class at construction.
 */
package com.lanrotro.webapi.module.invoicing.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerBackBarrelsEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.invoicing.logic.ICustomerBackBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.mapper.ICustomerBackBarrelsMapper;

public class CustomerBackBarrelsLogicImpl extends MapperDao<CustomerBackBarrelsEntity> implements ICustomerBackBarrelsLogic
{
	/**
	 * Field injection sets this after construction; the constructor separately passes its own
	 * mapper argument to MapperDao.
	 */
	@Inject
	ICustomerBackBarrelsMapper _customerBackBarrelsMapper;

	@Inject
	public CustomerBackBarrelsLogicImpl(ICustomerBackBarrelsMapper customerBackBarrelsMapper)
	{
		super(customerBackBarrelsMapper, CustomerBackBarrelsEntity.class);
	}

}
