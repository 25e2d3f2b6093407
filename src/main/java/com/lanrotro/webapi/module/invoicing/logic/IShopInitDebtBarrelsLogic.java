/*
 * Declares lookups, filtered page listings, counts and save-or-update calls for opening
 * debt-barrel records, kept separately for customers and suppliers.
 */
package com.lanrotro.webapi.module.invoicing.logic;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerInitDebtBarrelsEntity;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.SupplyerInitDebtBarrelsEntity;
import com.lanrotro.webapi.common.mapper.where.Wheres;

import java.util.List;

/**
 * <p>Title:IShopInitDebtBarrelsLogic</p>
 */
public interface IShopInitDebtBarrelsLogic {
    /**
     * Takes a Wheres filter plus pageNo and pageSize, so callers can page through matching
     * customer records.
     */
    List<CustomerInitDebtBarrelsEntity> getCustomerInitDebtBarrelsList(Wheres where, Integer pageNo, Integer pageSize);

    /**
     * Accepts the same Wheres filter as the list call, so the two can be paired for paging totals.
     */
    long getCustomerInitDebtBarrelsCount(Wheres where);

    List<SupplyerInitDebtBarrelsEntity> getSupplyInitDebtBarrelsList(Wheres where, Integer pageNo, Integer pageSize);

    long getSupplyInitDebtBarrelsCount(Wheres where);

    /**
     * Overloaded with the supplier version below; the compile-time type of the argument picks
     * which one is called.
     */
    Long saveOrupdate(CustomerInitDebtBarrelsEntity debtEntity);

    Long saveOrupdate(SupplyerInitDebtBarrelsEntity debtEntity);

    CustomerInitDebtBarrelsEntity getCustomerInitDebt(long id);

    SupplyerInitDebtBarrelsEntity getSupplyInitDebt(long id);
}
