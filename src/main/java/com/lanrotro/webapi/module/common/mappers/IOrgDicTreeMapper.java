/*
 * Typed mapper for organization dictionary tree entities; every operation comes from EntityMapper.
 */
package com.lanrotro.webapi.module.common.mappers;

import com.lanrotro.walnut.basicservice.module.dic.entity.OrgDicTreeEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IOrgDicTreeMapper extends EntityMapper<OrgDicTreeEntity> {
}
