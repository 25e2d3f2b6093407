/*
 * Typed mapper for common-type dictionary entities; every operation comes from EntityMapper.
 */
package com.lanrotro.webapi.module.common.mappers;

import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IDicCommonTypeMapper extends EntityMapper<DicCommonTypeEntity> {
}
