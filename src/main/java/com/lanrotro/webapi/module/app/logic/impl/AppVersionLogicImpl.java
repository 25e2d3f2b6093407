/*
 * Implements the app version logic on top of the generic MapperDao, which receives the
 * constructor-injected mapper. getLastVersion instead queries through a separately field-injected
 * mapper of the same type.
 */
package com.lanrotro.webapi.module.app.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.app.entity.AppVersionEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.app.logic.IAppVersionLogic;
import com.lanrotro.webapi.module.app.mapper.IAppVersionMapper;

import java.util.List;

public class AppVersionLogicImpl extends MapperDao<AppVersionEntity> implements IAppVersionLogic {

    @Inject
    IAppVersionMapper _appVersionMapper;

    @Inject
    public AppVersionLogicImpl(IAppVersionMapper _Mapper) {
        super(_Mapper, AppVersionEntity.class);
    }


    @Override
    public AppVersionEntity getLastVersion(Integer appType,Integer platform,Long orgId,Integer orgType) {
        // Every filter is an equality test, and rows are sorted by createTime descending, so the
        // first row returned is the most recently created match.
        Wheres where = Wheres.where()
                .equal("type",appType)
                .equal("platform",platform)
                .equal("orgId",orgId)
                .equal("orgType",orgType)
                .orderDesc("createTime");
        List<AppVersionEntity> list = _appVersionMapper.getWhereEntityList(AppVersionEntity.class,where,0,2);
        // Returns null when the mapper yields null or no rows.
        if (list != null && list.isEmpty() == false) {
            return list.get(0);
        }
        return null;
    }
}
