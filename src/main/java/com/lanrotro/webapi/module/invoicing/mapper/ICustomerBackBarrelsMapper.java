/*
 * Types EntityMapper to CustomerBackBarrelsEntity, giving the matching logic class its injectable
 * data-access dependency.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerBackBarrelsEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface ICustomerBackBarrelsMapper extends EntityMapper<CustomerBackBarrelsEntity>
{

}
