/*
 * Corporation entity operations, plus two ways to find a corporation's shops: filter a given list
 * of shop ids, or list every shop it owns.
 */
package com.lanrotro.webapi.module.org.corp.logic;

import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

import java.util.Collection;
import java.util.List;

public interface ICorpInfoLogic extends IEntityLogic<CorpInfoEntity> { Collection<ShopInfoEntity> getShops(long corpId, List<Long> shopIdList);

    /** 企业下所有门店的 id */
    List<Long> getShopIds(Long corpId);

}
