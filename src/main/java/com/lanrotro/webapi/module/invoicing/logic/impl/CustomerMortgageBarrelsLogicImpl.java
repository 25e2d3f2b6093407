/*
 * Backs the logic interface for CustomerMortgageBarrelsInfoEntity with MapperDao, which receives
 * the injected mapper and the entity class when Guice builds this object.
 */
package com.lanrotro.webapi.module.invoicing.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerMortgageBarrelsInfoEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.invoicing.logic.ICustomerMortgageBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.mapper.ICustomerMortgageBarrelsMapper;

public class CustomerMortgageBarrelsLogicImpl extends MapperDao<CustomerMortgageBarrelsInfoEntity>
		implements ICustomerMortgageBarrelsLogic
{
	/**
	 * Field injection fills this once the constructor has run, so it is not yet set inside the
	 * constructor body.
	 */
	@Inject
	ICustomerMortgageBarrelsMapper _customerMortgageBarrelsMapper;

	@Inject
	public CustomerMortgageBarrelsLogicImpl(ICustomerMortgageBarrelsMapper customerMortgageBarrelsMapper)
	{
		super(customerMortgageBarrelsMapper, CustomerMortgageBarrelsInfoEntity.class);
	}

}
