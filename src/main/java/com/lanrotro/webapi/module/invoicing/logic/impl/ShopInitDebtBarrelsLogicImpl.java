/*
 * Serves opening debt-barrel records for customers and suppliers by handing every call to one of
 * two injected mappers, passing the entity class so the mapper knows which type to query or load.
 * The list and count methods take the same Wheres filter, so a caller can fetch a page and the
 * matching total from one filter. Saving chooses insert or update by whether the entity already
 * carries an id.
 */
package com.lanrotro.webapi.module.invoicing.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerInitDebtBarrelsEntity;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.SupplyerInitDebtBarrelsEntity;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.invoicing.logic.IShopInitDebtBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.mapper.ICustomerInitDebtBarrelsMapper;
import com.lanrotro.webapi.module.invoicing.mapper.ISupplyerInitDebtBarrelsMapper;

import java.util.List;

/**
 * Keeps no state beyond the two mappers, which Guice fills by field injection, so they stay null
 * if the class is built without the injector.
 */
public class ShopInitDebtBarrelsLogicImpl implements IShopInitDebtBarrelsLogic
{
	@Inject
	ICustomerInitDebtBarrelsMapper _customerMap;
	@Inject
	ISupplyerInitDebtBarrelsMapper _supplyMap;

	@Override
	public List<CustomerInitDebtBarrelsEntity> getCustomerInitDebtBarrelsList(Wheres wes, Integer pageNum, Integer pageSize)
	{
		// pageNum and pageSize are passed through unchanged to the mapper.
		return _customerMap.getWhereEntityList(CustomerInitDebtBarrelsEntity.class, wes, pageNum, pageSize);
	}

	@Override
	public long getCustomerInitDebtBarrelsCount(Wheres wes)
	{
		return _customerMap.getCountWhere(CustomerInitDebtBarrelsEntity.class, wes);
	}

	@Override
	public List<SupplyerInitDebtBarrelsEntity> getSupplyInitDebtBarrelsList(Wheres wes, Integer pageNum, Integer pageSize)
	{
		return _supplyMap.getWhereEntityList(SupplyerInitDebtBarrelsEntity.class, wes, pageNum, pageSize);
	}

	@Override
	public long getSupplyInitDebtBarrelsCount(Wheres wes)
	{
		return _supplyMap.getCountWhere(SupplyerInitDebtBarrelsEntity.class, wes);
	}

	@Override
	public Long saveOrupdate(CustomerInitDebtBarrelsEntity entity)
	{
		// A non-null id routes to update, which leaves nstatus and createTime as the caller set
		// them.
		if (entity.getId() != null)
		{
			return _customerMap.update(entity);
		}
		else
		{
			// New records get nstatus 1 and a creation time in epoch milliseconds before the save,
			// overwriting any values the caller set.
			entity.setNstatus(1);
			entity.setCreateTime(System.currentTimeMillis());
			return _customerMap.save(entity);
		}
	}

	@Override
	public Long saveOrupdate(SupplyerInitDebtBarrelsEntity entity)
	{
		// Same insert-or-update rule as the customer overload, applied through the supplier
		// mapper.
		if (entity.getId() != null)
		{
			return _supplyMap.update(entity);
		}
		else
		{
			entity.setNstatus(1);
			entity.setCreateTime(System.currentTimeMillis());
			return _supplyMap.save(entity);
		}
	}

	@Override
	public CustomerInitDebtBarrelsEntity getCustomerInitDebt(long id)
	{
		return _customerMap.get(CustomerInitDebtBarrelsEntity.class, id);
	}

	@Override
	public SupplyerInitDebtBarrelsEntity getSupplyInitDebt(long id)
	{
		return _supplyMap.get(SupplyerInitDebtBarrelsEntity.class, id);
	}
}
