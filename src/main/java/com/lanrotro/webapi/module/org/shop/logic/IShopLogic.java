/*
 * Shop entity operations plus cached lookup by code or id, and paged listing of an organization's
 * status-zero shops.
 */
package com.lanrotro.webapi.module.org.shop.logic;

import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

import java.util.List;

public interface IShopLogic extends IEntityLogic<ShopInfoEntity> {

    ShopInfoEntity getShopByCodeFromCache(String shopCode);
    ShopInfoEntity getShopByIDFromCache(Long id);

    List<ShopInfoEntity> getShopsByCorp(long orgId, int orgType, Integer pageNum, Integer pageSize);

}
