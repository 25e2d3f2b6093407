/*
 * Binds OrgUserWealthInfoEntity to its mapper by handing the mapper to MapperDao; every operation
 * comes from MapperDao, since the class declares no methods of its own.
 */
package com.lanrotro.webapi.module.user.common.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserWealthInfoEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.user.common.logic.IOrgUserWealthInfoLogic;
import com.lanrotro.webapi.module.user.common.mappers.IOrgUserWealthInfoMapper;

public class OrgUserWealthInfoLogicImpl extends MapperDao<OrgUserWealthInfoEntity> implements IOrgUserWealthInfoLogic {

    @Inject
    IOrgUserWealthInfoMapper _shopUserAccountMapper;

    @Inject
    public OrgUserWealthInfoLogicImpl(IOrgUserWealthInfoMapper mapper) {
        super(mapper,OrgUserWealthInfoEntity.class);
    }
}
