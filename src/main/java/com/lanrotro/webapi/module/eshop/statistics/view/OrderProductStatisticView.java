/*
 * Carries one order-product line for product statistics, filled either through setters or by
 * copying from an OrderProductEntity. The copying constructor takes order, product and customer
 * fields straight from the entity. It seeds the aggregate fields so the line counts as one
 * customer and one order, with a Double total of 0. The entity's price goes into the Long total.
 */
package com.lanrotro.webapi.module.eshop.statistics.view;

import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import org.apache.commons.lang3.StringUtils;

public class OrderProductStatisticView extends BaseVO {

    private String orderCode;
    private String productName;
    private String productHeadImg;
    private Long shopProductId;
    private Integer count;//数量
    private String perunit;
    private String specs;

    private Long customerId;//客户ID
    private Integer customerType;//客户类型

    private Integer customerCount;//客户数
    private Integer orderCount;//订单数
    private Double totalPrice;//金额总价
    private Long totalPrice2;//金额总价

    /**
     * Leaves every field null, including customerCount, orderCount and both totals, unlike the
     * entity constructor.
     */
    public OrderProductStatisticView(){}

    /**
     * Expects a non-null entity, since each field is read from it without a check.
     */
    public OrderProductStatisticView(OrderProductEntity orderProduct){
        this.orderCode = orderProduct.getOrderCode();
        this.productName = orderProduct.getProductName();
        this.productHeadImg = orderProduct.getProductHeadimg();
        if(StringUtils.isEmpty(this.productHeadImg)) {}

        // shopProductId is taken from the entity's goods id, not from a field of the same name.
        this.shopProductId = orderProduct.getGoodsId();
        this.count = orderProduct.getCount();
        this.perunit = orderProduct.getPerunit();
        this.specs = orderProduct.getSpecs();
        this.customerId = orderProduct.getCustomerId();
        this.customerType = orderProduct.getCustomerType();
        // totalPrice2 holds the entity price as a Long, unchanged. totalPrice below is a separate
        // Double that starts at 0.0 and is not derived from the price.
        this.totalPrice2 = orderProduct.getPrice();

        // Each view built from one entity stands for a single line, so both counts start at 1 and
        // summing these fields over n such views gives n.
        this.customerCount = 1;
        this.orderCount = 1;
        this.totalPrice = 0.00d;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductHeadImg() {
        return productHeadImg;
    }

    public void setProductHeadImg(String productHeadImg) {
        this.productHeadImg = productHeadImg;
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

    public String getPerunit() {
        return perunit;
    }

    public void setPerunit(String perunit) {
        this.perunit = perunit;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public Integer getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Integer getCustomerType() {
        return customerType;
    }

    public void setCustomerType(Integer customerType) {
        this.customerType = customerType;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Long getTotalPrice2() {
        return totalPrice2;
    }

    public void setTotalPrice2(Long totalPrice2) {
        this.totalPrice2 = totalPrice2;
    }
}
