/*
 * Data mapper for product group entities; it declares nothing beyond the generic EntityMapper
 * operations.
 */
package com.lanrotro.webapi.module.eshop.product.mapper;

import com.lanrotro.walnut.eshopservice.module.product.entity.ProductGroupEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IProductGroupMapper  extends EntityMapper<ProductGroupEntity> {
}
