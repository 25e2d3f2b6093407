/*
 * Reads and adjusts per-organization product rows. Inventory changes go straight to the mapper's
 * SQL update, and shop product lookups filter by name, org id and the shop org type.
 */
package com.lanrotro.webapi.module.product.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.product.mapper.IOrgProductMapper;

import java.util.List;

public class OrgProductLogicImpl extends MapperDao<OrgProductEntity> implements IOrgProductLogic {
    @Inject
    IOrgProductMapper _shopProductMapper;

    @Inject
    public OrgProductLogicImpl(IOrgProductMapper mapper) {
        super(mapper, OrgProductEntity.class);
    }

    @Override
    public void updateInventory(Long shopProductId, Long count) {
        _shopProductMapper.updateInventory(shopProductId, count);
    }

    @Override
    public OrgProductEntity getShopProduct(Long shopId, String productName) {
        Wheres where = Wheres.where()
                .equal("name", productName)
                .equal("orgId", shopId)
                .equal("orgType", OrgTypeEnum.shop.getIndex())
                .orderDesc("id");
        List<OrgProductEntity> shopProductEntityList = _shopProductMapper.getWhereEntityList(OrgProductEntity.class,
                where, 0, 3);

        if (shopProductEntityList != null && shopProductEntityList.size() >= 1) {
            return shopProductEntityList.get(0);
        }
        return null;
    }

    @Override
    public OrgProductEntity getShopProductFromCache(Long shopId, String productName) {
        return getShopProduct(shopId, productName);
    }
}
