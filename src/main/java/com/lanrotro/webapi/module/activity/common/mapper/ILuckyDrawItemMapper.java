package com.lanrotro.webapi.module.activity.common.mapper;

import com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.LuckDrawItemEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
 * Declares the EntityMapper for LuckDrawItemEntity rows; it adds no methods of its own.
 */
public interface ILuckyDrawItemMapper extends EntityMapper<LuckDrawItemEntity> {
}
