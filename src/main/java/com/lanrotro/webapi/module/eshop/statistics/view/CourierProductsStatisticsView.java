/*
 * Per-courier product statistics: the courier's ID, name and telephone, plus a map from a Long key
 * to a CourierProductView entry. It has no logic, and every field is null until it is set.
 */
package com.lanrotro.webapi.module.eshop.statistics.view;

import java.util.Map;

/**
 * 快递员配送产品统计
 */
public class CourierProductsStatisticsView {
    private Long courierId;
    private String courierName;
    private String courierTelephone;
    private Map<Long, CourierProductView> productList;    // 门店产品ID → 配送数量

    public CourierProductsStatisticsView() {
    }

    public Long getCourierId() {
        return courierId;
    }

    public void setCourierId(Long courierId) {
        this.courierId = courierId;
    }

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getCourierTelephone() {
        return courierTelephone;
    }

    public void setCourierTelephone(String courierTelephone) {
        this.courierTelephone = courierTelephone;
    }

    public Map<Long, CourierProductView> getProductList() {
        return productList;
    }

    /**
     * Keeps the given map itself, so later changes by the caller show through getProductList.
     */
    public void setProductList(Map<Long, CourierProductView> productList) {
        this.productList = productList;
    }
}
