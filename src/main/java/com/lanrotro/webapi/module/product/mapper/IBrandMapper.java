/*
 * Mapper for BrandEntity rows, inheriting all its operations from EntityMapper.
 */
package com.lanrotro.webapi.module.product.mapper;

import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IBrandMapper extends EntityMapper<BrandEntity> {
}
