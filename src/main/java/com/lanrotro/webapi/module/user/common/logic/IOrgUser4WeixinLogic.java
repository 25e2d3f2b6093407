/*
 * Declares operations on records linking a Weixin identity (weixinId plus openId) to an
 * organization: paged queries, counting, add, update, delete, a single-record lookup and direct
 * access to the underlying mapper.
 */
package com.lanrotro.webapi.module.user.common.logic;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.user.common.mappers.IOrgUser4WeixinMapper;

import java.util.List;

public interface IOrgUser4WeixinLogic extends IEntityLogic<OrgUser4WeixinEntity> {

    IOrgUser4WeixinMapper getDaoMapper();

    List<OrgUser4WeixinEntity> getOrgUser(Wheres where, Integer pageNum, Integer pageSize);

    long getShopUserCount(Wheres where);

    long deleteOrgUser(Long orgId, Integer orgType, String weixinId, String openId);

    OrgUser4WeixinEntity addShopUser(OrgUser4WeixinEntity entity);

    long updateShopUser(OrgUser4WeixinEntity entity);

    /**
     * Returns the first record matching all four keys, or null.
     */
    OrgUser4WeixinEntity getOrgUser(String weixinId, String openId, Long orgId, Integer orgType);
}
