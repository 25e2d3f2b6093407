/*
 * Persists links between telephone users and organizations by building lookup entities from ids
 * and passing them to the injected IOrgUser4TelephoneMapper. Shop methods fix orgType to
 * OrgTypeEnum.shop's index and otherwise reuse the general organization methods, so
 * getShopUser(shopid, userid) runs the same lookup as getOrgUser. updateUser is an upsert: it
 * looks the link up first, then saves or updates, and reports the outcome as a boolean instead of
 * throwing.
 */
package com.lanrotro.webapi.module.user.common.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.mappers.IOrgUser4TelephoneMapper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrgUser4TelephoneLogicImpl extends MapperDao<OrgUser4TelephoneEntity> implements IOrgUser4TelephoneLogic {
    protected static final Logger logger = LoggerFactory.getLogger( OrgUser4TelephoneLogicImpl.class );

    /**
     * Mapper used by every method below; the constructor separately passes its own mapper argument
     * to MapperDao for the inherited operations.
     */
    @Inject
    IOrgUser4TelephoneMapper _daoMapper;

    @Inject
    public OrgUser4TelephoneLogicImpl(IOrgUser4TelephoneMapper mapper) {
        super(mapper,OrgUser4TelephoneEntity.class);
    }

    @Override
    public List<OrgUser4TelephoneEntity> getShopUser(Wheres where, Integer pageNum, Integer pageSize) {
        return _daoMapper.getWhereEntityList(OrgUser4TelephoneEntity.class,where,pageNum,pageSize);
    }

    @Override
    public long getShopUserCount(Wheres where) {
        return _daoMapper.getCountWhere(OrgUser4TelephoneEntity.class,where);
    }

    @Override
    public long deleteShopUser(Long shopid, Long userid) {
        OrgUser4TelephoneEntity entity = new OrgUser4TelephoneEntity();
        entity.setOrgId(shopid);
        entity.setOrgType(OrgTypeEnum.shop.getIndex());
        entity.setTelephoneUserid(userid);
        return _daoMapper.delete(entity);
    }

    /**
     * shopid is unboxed into getOrgUser's long parameter, so a null shopid throws
     * NullPointerException.
     */
    public OrgUser4TelephoneEntity getShopUser(Long shopid, Long userid)
    {
        return getOrgUser(shopid,OrgTypeEnum.shop.getIndex(),userid);
    }
    public OrgUser4TelephoneEntity getOrgUser(long orgId, int orgType,Long userid)
    {
        OrgUser4TelephoneEntity entity = new OrgUser4TelephoneEntity();
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setTelephoneUserid(userid);
        List<OrgUser4TelephoneEntity> list = _daoMapper.find(entity,null,null,null);
        // Returns the first row when several match, and null when the result is null or empty.
        if(list!=null&&!list.isEmpty())return list.get(0);
        return null;
    }
    @Override
    public OrgUser4TelephoneEntity addShopUser(OrgUser4TelephoneEntity entity) {
        long row = _daoMapper.save(entity);
        // A save reporting fewer than one affected row yields null; otherwise the same entity
        // object passed in is returned.
        if(row<1)return null;
        return entity;
    }

    @Override
    public long updateShopUser(OrgUser4TelephoneEntity entity) {
        return _daoMapper.update(entity);
    }

    @Override
    public boolean updateUser(long orgId, int orgType, OrgUser4TelephoneEntity user) {
        try{
            // The caller's entity is changed in place: orgId and orgType are overwritten with the
            // arguments before the lookup and the write.
            user.setOrgId(orgId);
            user.setOrgType(orgType);
            // A nickname consisting of a single backslash character is replaced with "unknown"
            // before it is written.
            if(StringUtils.isNotEmpty(user.getNickName())&&user.getNickName().equalsIgnoreCase("\\"))
                user.setNickName("unknown");
            OrgUser4TelephoneEntity orgUser = getOrgUser(orgId,orgType,user.getTelephoneUserid());
            if(orgUser==null){//新增
                long relt = _daoMapper.save(user);
                return relt>0;
            }
            // The existing row's id is copied in so the update targets that row, and createTime is
            // set to null before the update.
            user.setId(orgUser.getId());
            user.setCreateTime(null);
            long relt = _daoMapper.update(user);
            return relt>0;
        }catch (Exception e){
            // Any exception, including a NullPointerException from a null user, is logged at info
            // level and reported as false.
            logger.info(e.getMessage(),e);
            return false;
        }
    }

    @Override
    public List<OrgUser4TelephoneEntity> getOrgUser(Long userid, int orgType) {
        OrgUser4TelephoneEntity entity = new OrgUser4TelephoneEntity();
        entity.setOrgType(orgType);
        entity.setTelephoneUserid(userid);
        // Unlike the single lookup, orgId is left unset; rows are requested in "id desc" order
        // with paging arguments 0 and 50.
        List<OrgUser4TelephoneEntity> list = _daoMapper.find(entity,"id desc",0,50);
        return list;
    }
}
