/*
 * Types the shared EntityMapper for Barrels4ProductEntity so Guice can inject it by interface.
 */
package com.lanrotro.webapi.module.invoicing.mapper;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.Barrels4ProductEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IBarrels4ProductMapper extends EntityMapper<Barrels4ProductEntity>
{

}
