/*
 * Binds EntityMapper to SupplyerInitDebtBarrelsEntity for the supplier side of the opening-debt
 * logic.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.SupplyerInitDebtBarrelsEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface ISupplyerInitDebtBarrelsMapper extends EntityMapper<SupplyerInitDebtBarrelsEntity>
{

}
