/*
 * Entity logic for organization products. It adds a stock adjustment and name-based lookups on top
 * of the generic operations inherited from IEntityLogic.
 */
package com.lanrotro.webapi.module.eshop.product.logic;

import com.lanrotro.walnut.eshopservice.module.product.entity.OrgProductEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IShopProductLogic extends IEntityLogic<OrgProductEntity> {

    /**
     * 增加商户商品的库存数量
     */
    void updateInventory(Long shopProductId, Long count);

    /**
     * 依据商品名称， 获取商户的商品
     */
    OrgProductEntity getShopProduct(Long orgId, String productName);

    /**
     * 获取商户产品，目前直接从DB中获取
     */
    OrgProductEntity getShopProductFromCache(Long orgId, String name);
}
