/*
 * Brand data access with only the generic IEntityLogic operations on BrandEntity.
 */
package com.lanrotro.webapi.module.product.logic;

import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IBrandLogic extends IEntityLogic<BrandEntity> {
}
