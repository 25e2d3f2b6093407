/*
 * Holds two product lists for one response: shop products as EOrgProductView and corporate
 * products as ProductView, each kept and replaced only through its own accessor.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

public class GroupProductsView extends BaseVO {

  private List<EOrgProductView> shopProducts;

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
