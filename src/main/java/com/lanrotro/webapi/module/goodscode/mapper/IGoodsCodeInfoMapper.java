/*
 * Mapper for GoodsCodeInfoEntity; it adds no methods and inherits whatever EntityMapper declares
 * for that entity.
 */
package com.lanrotro.webapi.module.goodscode.mapper;

import com.lanrotro.walnut.basicservice.module.goodscode.entity.GoodsCodeInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IGoodsCodeInfoMapper extends EntityMapper<GoodsCodeInfoEntity> {
}
