/*
 * Holds one group's products split into two lists: shop products as EOrgProductView and company
 * products as ProductView. It only stores the lists, and each stays null until its setter is
 * called.
 */
package com.lanrotro.webapi.module.eshop.product.view;

import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.product.view.ProductView;

import java.util.List;

/**
 * 同一个组内的商品
 */
public class GroupProductsView extends BaseVO {

    /**
     * 商铺的商品
     */
    private List<EOrgProductView> shopProducts;

    /**
     * 公司的商品
     */
    private List<ProductView> corpProducts;

    public List<EOrgProductView> getShopProducts() {
        return shopProducts;
    }

    public void setShopProducts(List<EOrgProductView> shopProducts) {
        this.shopProducts = shopProducts;
    }

    public List<ProductView> getCorpProducts() {
        return corpProducts;
    }

    public void setCorpProducts(List<ProductView> corpProducts) {
        this.corpProducts = corpProducts;
    }
}
