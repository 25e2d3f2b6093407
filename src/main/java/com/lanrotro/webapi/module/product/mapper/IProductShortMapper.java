/*
 * Mapper for ProductShortNameEntity rows, with every operation inherited from EntityMapper.
 */
package com.lanrotro.webapi.module.product.mapper;

import com.lanrotro.walnut.eshopservice.module.product.entity.ProductShortNameEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IProductShortMapper extends EntityMapper<ProductShortNameEntity> {
}
