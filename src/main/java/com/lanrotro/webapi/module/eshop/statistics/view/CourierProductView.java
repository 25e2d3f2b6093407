/*
 * Holds one product row of a courier statistics result: a product name, a shop product id and a
 * count, all nullable and carried as plain properties with no derived values.
 */
package com.lanrotro.webapi.module.eshop.statistics.view;

import com.lanrotro.webapi.module.common.view.BaseVO;

public class CourierProductView extends BaseVO {

    private String productName;
    private Long shopProductId;
    private Integer count;

    public CourierProductView(){}

    /**
     * Arguments map in order to productName, shopProductId and count; the no-argument constructor
     * leaves all three null.
     */
    public CourierProductView(String name, Long id, Integer count){
        this.productName = name;
        this.shopProductId = id;
        this.count = count;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getShopProductId() {
        return shopProductId;
    }

    public void setShopProductId(Long shopProductId) {
        this.shopProductId = shopProductId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
