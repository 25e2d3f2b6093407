/*
 * Typed IEntityLogic contract for CustomerMortgageBarrelsInfoEntity records; all of its operations
 * come from IEntityLogic.
 */
package com.lanrotro.webapi.module.invoicing.logic;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerMortgageBarrelsInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface ICustomerMortgageBarrelsLogic extends IEntityLogic<CustomerMortgageBarrelsInfoEntity> {
}
