/*
 * Reads shops two ways: direct mapper queries, by code or by owning organization with paging, and
 * cached reads through a remote RPC proxy that returns JSON parsed into ShopInfoEntity. Both
 * cached reads catch every exception, log it and return null, so null covers both not-found and
 * failure.
 */
package com.lanrotro.webapi.module.org.shop.logic.impl;

import com.google.inject.Inject;
import com.my.comservice.utils.CacheUtils;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.shop.logic.IShopLogic;
import com.lanrotro.webapi.module.org.shop.mappers.IShopMapper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShopLogicImpl extends MapperDao<ShopInfoEntity> implements IShopLogic {
    protected static final Logger logger = LoggerFactory.getLogger(ShopLogicImpl.class);
    @Inject
    IShopMapper _shopMapper;
    @Inject
    ZerocCenterRPCService _zerocCoreService;

    @Inject
    public ShopLogicImpl(IShopMapper shopMapper) {
        super(shopMapper, ShopInfoEntity.class);
    }


    /**
     * Rows with this code are ordered by id descending and only the first is returned, so
     * duplicate codes resolve to the highest id; a null or empty list gives null.
     */
    ShopInfoEntity getShopByCode(String shopCode) {
        Wheres where = Wheres.where().equal("code", shopCode).orderDesc("id");
        List<ShopInfoEntity> shopList = _shopMapper.getWhereEntityList(ShopInfoEntity.class, where, 0, 3);
        if (shopList == null || shopList.size() < 1) {
            return null;
        }
        return shopList.get(0);
    }

    @Override
    public ShopInfoEntity getShopByCodeFromCache(String shopCode) {

        try {
            // The key formats the shop code into a fixed template, and a probe entity carrying
            // only that code is sent as JSON along with the key and class name.
            String subkey = CacheUtils.genCacheKey(
                    "v1.5.5_org_shop_code_sub_cache_%s",
                    new Object[]{shopCode});
            ShopInfoEntity param = new ShopInfoEntity();
            param.setCode(shopCode);
            String findentityjson = _zerocCoreService.getCoreOrderPrx().getEntityByIndex(subkey, ShopInfoEntity.class.getName(), JSONUtil.obj2Json(param));
            // Null or empty JSON means no cached shop, so null is returned without parsing.
            if (!StringUtils.isNotEmpty(findentityjson)) {
                return null;
            }
            return (ShopInfoEntity) JSONUtil.json2Obj(findentityjson,ShopInfoEntity.class);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return null;
    }

    @Override
    public ShopInfoEntity getShopByIDFromCache(Long id) {
        try {
            // Looks up by id and entity class name alone, with no key template.
            String findentityjson = _zerocCoreService.getCoreOrderPrx().getEntity(id,ShopInfoEntity.class.getName());
            if (!StringUtils.isNotEmpty(findentityjson)) {
                return null;
            }
            return (ShopInfoEntity) JSONUtil.json2Obj(findentityjson,ShopInfoEntity.class);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return null;
    }

    @Override
    public List<ShopInfoEntity> getShopsByCorp(long orgId, int orgType, Integer pageNum, Integer pageSize) {
        // Only rows matching owner id, owner type and nstatus 0 are listed, highest id first;
        // pageNum and pageSize go to the mapper unchanged.
        Wheres where = Wheres.where().equal("orgId", orgId).equal("orgType", orgType).equal("nstatus", 0).orderDesc("id");
        List<ShopInfoEntity> shopList = _shopMapper.getWhereEntityList(ShopInfoEntity.class, where, pageNum, pageSize);
        // An empty page comes back as null, not as an empty list, so callers must check for null
        // before iterating.
        if (shopList == null || shopList.size() < 1) {
            return null;
        }

        return shopList;
    }
}
