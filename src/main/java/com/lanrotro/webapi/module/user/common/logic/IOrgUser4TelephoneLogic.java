/*
 * Declares the operations on records linking a telephone user to an organization: paged and
 * counted queries by Wheres, lookups by organization and user, and shop-scoped add, update and
 * delete, all implemented in OrgUser4TelephoneLogicImpl.
 */
package com.lanrotro.webapi.module.user.common.logic;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.common.mapper.where.Wheres;

import java.util.List;

public interface IOrgUser4TelephoneLogic extends IEntityLogic<OrgUser4TelephoneEntity> {

    List<OrgUser4TelephoneEntity> getShopUser(Wheres where, Integer pageNum, Integer pageSize);

    long getShopUserCount(Wheres where);

    long deleteShopUser(Long shopid, Long userid);

    OrgUser4TelephoneEntity addShopUser(OrgUser4TelephoneEntity entity);

    long updateShopUser(OrgUser4TelephoneEntity entity);

    OrgUser4TelephoneEntity getShopUser(Long shopid, Long userid);

    OrgUser4TelephoneEntity getOrgUser(long orgId, int orgType, Long userid);

    List<OrgUser4TelephoneEntity> getOrgUser(Long userid, int orgType);

    /**
     * Inserts the link when no row exists for this organization and user, otherwise updates that
     * row; returns false on any failure.
     */
    boolean updateUser(long orgId, int orgType, OrgUser4TelephoneEntity user);
}
