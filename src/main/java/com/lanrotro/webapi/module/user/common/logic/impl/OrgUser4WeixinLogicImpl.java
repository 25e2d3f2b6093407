/*
 * Stores links between a Weixin identity and an organization through the injected
 * IOrgUser4WeixinMapper, which getDaoMapper also hands to callers. Records are identified by
 * orgId, orgType, weixinId and openId: deleteOrgUser and the four-argument getOrgUser build an
 * entity from exactly those four values, while the paged query and count take an arbitrary Wheres.
 */
package com.lanrotro.webapi.module.user.common.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4WeixinLogic;
import com.lanrotro.webapi.module.user.common.mappers.IOrgUser4WeixinMapper;

import java.util.List;

public class OrgUser4WeixinLogicImpl extends MapperDao<OrgUser4WeixinEntity> implements IOrgUser4WeixinLogic {

    /**
     * Mapper used by all methods below; the constructor passes its own mapper argument to
     * MapperDao separately.
     */
    @Inject
    IOrgUser4WeixinMapper _daoMapper;

    @Override
    public IOrgUser4WeixinMapper getDaoMapper() { return _daoMapper; }

    @Inject
    public OrgUser4WeixinLogicImpl(IOrgUser4WeixinMapper mapper) {
        super(mapper,OrgUser4WeixinEntity.class);
    }

    @Override
    public List<OrgUser4WeixinEntity> getOrgUser(Wheres where, Integer pageNum, Integer pageSize) {
        return _daoMapper.getWhereEntityList(OrgUser4WeixinEntity.class,where,pageNum,pageSize);
    }

    @Override
    public long getShopUserCount(Wheres where) {
        // Counts whatever the Wheres selects; no shop restriction is added here.
        return _daoMapper.getCountWhere(OrgUser4WeixinEntity.class,where);
    }

    @Override
    public long deleteOrgUser(Long orgId, Integer orgType,String weixinId,String openId) {
        OrgUser4WeixinEntity entity = new OrgUser4WeixinEntity();
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setWeixinId(weixinId);
        entity.setOpenId(openId);
        return _daoMapper.delete(entity);
    }

    @Override
    public OrgUser4WeixinEntity addShopUser(OrgUser4WeixinEntity entity) {
        long row = _daoMapper.save(entity);
        // Returns null when the save reports no affected row, otherwise the same entity instance.
        if(row<1)return null;
        return entity;
    }

    @Override
    public long updateShopUser(OrgUser4WeixinEntity entity) {
        return _daoMapper.update(entity);
    }

    @Override
    public OrgUser4WeixinEntity getOrgUser(String weixinId, String openId, Long orgId, Integer orgType) {
        OrgUser4WeixinEntity entity = new OrgUser4WeixinEntity();
        entity.setWeixinId(weixinId);
        entity.setOpenId(openId);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        List<OrgUser4WeixinEntity> list = _daoMapper.find(entity,null,null,null);
        // The first row wins when several match; null for a null or empty result.
        if(list!=null&&!list.isEmpty())return list.get(0);
        return null;
    }
}
