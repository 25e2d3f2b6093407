/*
 * Binds EntityMapper to CustomerInitDebtBarrelsEntity for the customer side of the opening-debt
 * logic.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerInitDebtBarrelsEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface ICustomerInitDebtBarrelsMapper extends EntityMapper<CustomerInitDebtBarrelsEntity>
{

}
