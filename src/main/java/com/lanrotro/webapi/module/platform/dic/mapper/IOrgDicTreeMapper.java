/*
 * Binds the generic entity mapper to organization dictionary tree entries, adding no methods.
 */
package com.lanrotro.webapi.module.platform.dic.mapper;

import com.lanrotro.walnut.basicservice.module.dic.entity.OrgDicTreeEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IOrgDicTreeMapper extends EntityMapper<OrgDicTreeEntity> {
}
