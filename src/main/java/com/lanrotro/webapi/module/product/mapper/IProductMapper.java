/*
 * Mapper for ProductEntity rows, with every operation inherited from EntityMapper.
 */
package com.lanrotro.webapi.module.product.mapper;

import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IProductMapper extends EntityMapper<ProductEntity> {
}
