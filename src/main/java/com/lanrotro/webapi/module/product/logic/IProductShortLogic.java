/*
 * Short-name data access with only the generic IEntityLogic operations on ProductShortNameEntity.
 */
package com.lanrotro.webapi.module.product.logic;

import com.lanrotro.walnut.eshopservice.module.product.entity.ProductShortNameEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IProductShortLogic extends IEntityLogic<ProductShortNameEntity> {
}
