/*
 * Database mapper for district records, with all operations inherited from EntityMapper.
 */
package com.lanrotro.webapi.service.district.mappers;

import com.lanrotro.walnut.basicservice.module.district.entity.DistrictAreaEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface DistrictAreaMapper extends EntityMapper<DistrictAreaEntity> {
}
