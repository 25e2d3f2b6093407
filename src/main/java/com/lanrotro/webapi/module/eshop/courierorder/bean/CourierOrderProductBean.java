/*
 * Mutable bean for one product line of a courier order, holding a shop product, how many units and
 * a price in yuan; it has no logic, and every field stays null until it is set.
 */
package com.lanrotro.webapi.module.eshop.courierorder.bean;

/**
 * 配送单产品
 */
public class CourierOrderProductBean {
    private Long shopProductId;    // 门店产品ID
    private Integer count;    // 数量
    private Double price;    // 快递价格（元）

    public CourierOrderProductBean() {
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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
