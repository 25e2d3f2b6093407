/*
 * Product group entity logic; it declares no operations beyond those inherited from IEntityLogic.
 */
package com.lanrotro.webapi.module.eshop.product.logic;

import com.lanrotro.walnut.eshopservice.module.product.entity.ProductGroupEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IProductGroupLogic extends IEntityLogic<ProductGroupEntity> {
}
