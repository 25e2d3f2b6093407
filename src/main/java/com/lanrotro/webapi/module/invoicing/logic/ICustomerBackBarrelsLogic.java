/*
 * Typed IEntityLogic contract for CustomerBackBarrelsEntity records, declaring no operations of
 * its own.
 */
package com.lanrotro.webapi.module.invoicing.logic;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerBackBarrelsEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface ICustomerBackBarrelsLogic extends IEntityLogic<CustomerBackBarrelsEntity> {
}
