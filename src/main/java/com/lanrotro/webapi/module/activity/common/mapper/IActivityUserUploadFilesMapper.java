package com.lanrotro.webapi.module.activity.common.mapper;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserUploadFilesEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
 * Declares the EntityMapper for ActivityUserUploadFilesEntity rows; it adds no methods of its own.
 */
public interface IActivityUserUploadFilesMapper extends EntityMapper<ActivityUserUploadFilesEntity> {
}
