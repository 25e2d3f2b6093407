/*
 * Organization-level product access; getShopProduct finds a shop's product by name, which
 * GoodsLogicImpl uses to choose between update and insert.
 */
package com.lanrotro.webapi.module.product.logic;

import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IOrgProductLogic extends IEntityLogic<OrgProductEntity> {
    void updateInventory(Long id, Long typeKey);

    OrgProductEntity getShopProduct(Long orgId, String productName);

    OrgProductEntity getShopProductFromCache(Long orgId, String productName);
}
