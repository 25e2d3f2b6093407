/*
 * Accumulates per-shop business figures. Money totals and product, receipt and ticket counts grow
 * through add methods that treat null as zero. Order, customer and coupon figures and income money
 * are replaced by setters. Every field except the shop id and name starts at 0, so sums begin from
 * a defined value. The money, cost and courier getters divide their stored totals by 100, while
 * income and coupon money are returned as stored.
 */
package com.lanrotro.webapi.module.eshop.statistics.view;

import com.lanrotro.webapi.module.common.view.BaseVO;

public class ShopBusinessStatisticsView extends BaseVO {

    private Long shopId;
    private String shopName;
    private Integer shopOrderCount = 0;
    private Integer telephoneOrderCount = 0;
    private Integer courierOrderCount = 0;
    private Integer productCount = 0;
    private Integer customerCount = 0;
    private Integer receiptCount = 0;
    private Integer receiptTicketCount = 0;

    /**
     * money, costMoney and courierMoney accumulate undivided and only their getters scale them, so
     * adding many small values loses no fraction before the read.
     */
    private Long money = 0L;
    private Long costMoney = 0L;
    private Long incomeMoney = 0L;
    private Long courierMoney = 0L;

    private Integer couponCount = 0;
    private Long couponMoney = 0L;

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Integer getShopOrderCount() {
        return shopOrderCount;
    }

    public void setShopOrderCount(Integer shopOrderCount) {
        this.shopOrderCount = shopOrderCount;
    }

    public Integer getTelephoneOrderCount() {
        return telephoneOrderCount;
    }

    public void setTelephoneOrderCount(Integer telephoneOrderCount) {
        this.telephoneOrderCount = telephoneOrderCount;
    }

    public Integer getCourierOrderCount() {
        return courierOrderCount;
    }

    public void setCourierOrderCount(Integer courierOrderCount) {
        this.courierOrderCount = courierOrderCount;
    }

    public Integer getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }

    /**
     * Long division truncates toward zero: a stored 12345 reads as 123 and a stored 99 as 0.
     */
    public Long getMoney() {
        return money / 100;
    }

    /**
     * A null amount adds nothing; addCostMoney and addCourierMoney below apply the same rule to
     * their totals.
     */
    public void addMoney(Long money) {
        if(money == null)
            money = 0L;
        this.money += money;
    }

    public Long getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(Long incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public Integer getReceiptCount() {
        return receiptCount;
    }

    public void addReceiptCount(Integer receiptCount) {
        if(receiptCount == null)
            receiptCount = 0;
        this.receiptCount += receiptCount;
    }

    public Integer getReceiptTicketCount() {
        return receiptTicketCount;
    }

    public void addReceiptTicketCount(Integer receiptTicketCount) {
        if(receiptTicketCount == null)
            receiptTicketCount = 0;
        this.receiptTicketCount += receiptTicketCount;
    }

    public Long getCostMoney() {
        return costMoney / 100l;
    }

    public void addCostMoney(Long costMoney) {
        if(costMoney == null)
            costMoney = 0L;
        this.costMoney += costMoney;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void addProductCount(Integer productCount) {
        if(productCount == null)
            productCount = 0;
        this.productCount += productCount;
    }

    public Long getCourierMoney() {
        return courierMoney / 100;
    }

    public void addCourierMoney(Long courierMoney) {
        if(courierMoney == null)
            courierMoney = 0L;
        this.courierMoney += courierMoney;
    }

    public Integer getCouponCount() {
        return couponCount;
    }

    /**
     * Setters here replace the value, and a null argument leaves the getter returning null, unlike
     * the add methods.
     */
    public void setCouponCount(Integer couponCount) {
        this.couponCount = couponCount;
    }

    public Long getCouponMoney() {
        return couponMoney;
    }

    /**
     * couponMoney is returned by its getter without the division by 100 that is applied to money.
     */
    public void setCouponMoney(Long couponMoney) {
        this.couponMoney = couponMoney;
    }
}
