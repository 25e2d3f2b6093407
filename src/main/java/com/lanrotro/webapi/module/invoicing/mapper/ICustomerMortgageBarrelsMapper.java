/*
 * Types EntityMapper to CustomerMortgageBarrelsInfoEntity so the mortgage logic class can receive
 * it by injection.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerMortgageBarrelsInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface ICustomerMortgageBarrelsMapper extends EntityMapper<CustomerMortgageBarrelsInfoEntity>
{

}
