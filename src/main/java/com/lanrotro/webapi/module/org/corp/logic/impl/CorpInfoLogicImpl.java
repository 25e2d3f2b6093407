/*
 * Corporation entity access through the generic MapperDao, with shop queries handed to the
 * injected shop logic. getShops fetches the requested shops one at a time and keeps only those the
 * corporation owns. getShopIds runs one query for every shop whose orgId matches.
 */
package com.lanrotro.webapi.module.org.corp.logic.impl;

import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.corp.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.org.corp.mapper.ICorpInfoMapper;
import com.lanrotro.webapi.module.org.shop.logic.IShopLogic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CorpInfoLogicImpl extends MapperDao<CorpInfoEntity> implements ICorpInfoLogic {

    @Inject
    private ICorpInfoMapper _corpdao;
    @Inject
    IShopLogic _shopLogic;

    @Inject
    public CorpInfoLogicImpl(ICorpInfoMapper mapper) {
        super(mapper, CorpInfoEntity.class);
    }


    @Override
    public Collection<ShopInfoEntity> getShops(long corpId, List<Long> shopIdList) {
        // Keyed by shop id, so repeated ids collapse: input [5, 5, 7] yields at most two shops,
        // returned in hash order rather than input order.
        Map<Long, ShopInfoEntity> shopList = Maps.newHashMap();
        // A null list throws NullPointerException, and so does a null element, because each Long
        // is unboxed to long.
        for (long shopId : shopIdList) {
            ShopInfoEntity shopEntity = _shopLogic.get(shopId);
            // Ids with no stored shop are skipped without error.
            if (shopEntity == null) {
                continue;
            }
            if (shopEntity.getOrgId()!=corpId) {
                continue;
            }

            shopList.put(shopEntity.getId(),shopEntity);
        }
        return shopList.values();
    }

    @Override
    public List<Long> getShopIds(Long corpId) {
        List<Long> shopIds = new ArrayList<>();
        // Filters on orgId alone, with no status or orgType condition, unlike getShopsByCorp.
        for (ShopInfoEntity shop : _shopLogic.findWhere(ShopInfoEntity.class, Wheres.where().equal("orgId", corpId), null, null)) {
            shopIds.add(shop.getId());
        }
        return shopIds;
    }
}
