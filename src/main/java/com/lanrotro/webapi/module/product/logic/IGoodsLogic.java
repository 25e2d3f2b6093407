/*
 * Looks up goods of several kinds by type and id, and publishes a central product into shop-level
 * products, as GoodsLogicImpl implements it.
 */
package com.lanrotro.webapi.module.product.logic;

import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.webapi.api.response.MsgResponse;

import java.util.Collection;
import java.util.List;

public interface IGoodsLogic {
    /**
     * GoodsLogicImpl returns null when either argument is null or the type is not one it handles.
     */
    GoodsInfoEntity getGoods(Integer goodsType, Long goodsId);

    List<OrgProductEntity> publishProduct(ProductEntity product, Collection<ShopInfoEntity> shopList, MsgResponse msg) throws Exception;
}
