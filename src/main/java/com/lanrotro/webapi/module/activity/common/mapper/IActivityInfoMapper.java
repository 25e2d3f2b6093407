package com.lanrotro.webapi.module.activity.common.mapper;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.SilasActivityInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
 * Declares the EntityMapper for SilasActivityInfoEntity rows; it adds no methods of its own.
 */
public interface IActivityInfoMapper extends EntityMapper<SilasActivityInfoEntity> {
}
