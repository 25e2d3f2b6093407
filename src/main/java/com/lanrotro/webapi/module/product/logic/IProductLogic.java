/*
 * Product data access offering only the generic IEntityLogic operations on ProductEntity.
 */
package com.lanrotro.webapi.module.product.logic;

import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IProductLogic extends IEntityLogic<ProductEntity> {
}
