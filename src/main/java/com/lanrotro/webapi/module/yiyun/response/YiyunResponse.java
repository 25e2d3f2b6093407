/*
 * Reply body for a Yiyun order push, holding only the order code this system assigned.
 */
package com.lanrotro.webapi.module.yiyun.response;

/**
 * 易云下单结果
 */
public class YiyunResponse {
    private String orderCode;    // 本系统订单号

    public YiyunResponse() {
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
