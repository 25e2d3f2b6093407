/*
 * Typed IEntityLogic contract for Barrels4ProductEntity records, declaring no operations of its
 * own.
 */
package com.lanrotro.webapi.module.invoicing.logic;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.Barrels4ProductEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IBarrels4ProductLogic extends IEntityLogic<Barrels4ProductEntity> {
}
