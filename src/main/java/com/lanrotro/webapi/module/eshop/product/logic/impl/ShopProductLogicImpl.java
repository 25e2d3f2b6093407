/*
 * Organization product logic on top of MapperDao. The constructor hands the mapper to the generic
 * base, while the custom methods call the field-injected mapper. A stock change becomes a single
 * database-side increment. A name lookup filters rows by name, organization and the shop
 * organization type, and keeps the match with the highest id.
 */
package com.lanrotro.webapi.module.eshop.product.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.eshopservice.module.product.entity.OrgProductEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.product.logic.IShopProductLogic;
import com.lanrotro.webapi.module.eshop.product.mapper.IShopProductMapper;

import java.util.List;

public class ShopProductLogicImpl extends MapperDao<OrgProductEntity>
                                  implements IShopProductLogic {
    /**
     * Guice sets this field after construction, so it is still null inside the constructor. Both
     * custom methods below depend on it.
     */
    @Inject
    IShopProductMapper _shopProductMapper;

    @Inject
    public ShopProductLogicImpl(IShopProductMapper mapper) {
        super(mapper, OrgProductEntity.class);
    }

    @Override
    public void updateInventory(Long shopProductId, Long count) {
        _shopProductMapper.updateInventory(shopProductId, count);
    }

    @Override
    public OrgProductEntity getShopProduct(Long orgId, String productName) {
        Wheres where = Wheres.where()
                .equal("name", productName)
                .equal("orgId", orgId)
                .equal("orgType", OrgTypeEnum.shop.getIndex())
                .orderDesc("id")
                ;
        // Rows arrive in descending id order, so index 0 is the newest match. For example, if rows
        // with ids 12 and 7 both match, the result is id 12.
        List<OrgProductEntity> shopProductEntityList
                = _shopProductMapper.getWhereEntityList(OrgProductEntity.class,
                 where, 0, 3);
        // A null or empty list means the organization has no shop product with that name, and the
        // caller gets null rather than an exception.
        if(shopProductEntityList!=null && shopProductEntityList.size()>=1){
            return shopProductEntityList.get(0);
        }

        return null;
    }

    @Override
    public OrgProductEntity getShopProductFromCache(Long orgId, String name) {
        // No cache is consulted here: each call runs the same database query as getShopProduct.
        return this.getShopProduct(orgId, name);
    }
}
