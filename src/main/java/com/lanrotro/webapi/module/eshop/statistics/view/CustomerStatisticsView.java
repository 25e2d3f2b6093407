/*
 * Accumulates per-customer statistics. Identity fields are set once. Order, real, receipt, ticket
 * and owe counts grow through add methods that can be called repeatedly as rows are merged. Every
 * counter starts at 0, so the first add never unboxes a null field, and a null argument adds
 * nothing. The press count is the one counter that its setter replaces instead of summing.
 */
package com.lanrotro.webapi.module.eshop.statistics.view;

import com.lanrotro.webapi.module.common.view.BaseVO;

public class CustomerStatisticsView extends BaseVO {

    private Long customerId;
    private String telephone;
    private String name;
    private Integer orderCount = 0;
    private Integer pressCount = 0;
    private Integer realCount = 0;
    private Integer receiptCount = 0;
    private Integer ticketCount = 0;
    private Integer oweCount = 0;
    private Long createTime;
    private String brandName;

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPressCount() {
        return pressCount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    /**
     * Null counts as zero, so addOrderCount(2), addOrderCount(null), addOrderCount(3) leaves
     * orderCount at 5; the other add methods below follow the same rule.
     */
    public void addOrderCount(Integer orderCount) {
        if(orderCount == null)
            orderCount = 0;
        this.orderCount += orderCount;
    }

    /**
     * Overwrites rather than adds, so a later call discards an earlier value; passing null leaves
     * getPressCount returning null.
     */
    public void setPressCount(Integer pressCount) {
        this.pressCount = pressCount;
    }

    public Integer getRealCount() {
        return realCount;
    }

    public void addRealCount(Integer realCount) {
        if(realCount == null)
            realCount = 0;
        this.realCount += realCount;
    }

    public Integer getReceiptCount() {
        return receiptCount;
    }

    public void addReceiptCount(Integer receiptCount) {
        if(receiptCount == null)
            receiptCount = 0;
        this.receiptCount += receiptCount;
    }

    public Integer getTicketCount() {
        return ticketCount;
    }

    public void addTicketCount(Integer ticketCount) {
        if(ticketCount == null)
            ticketCount = 0;
        this.ticketCount += ticketCount;
    }

    public Integer getOweCount() {
        return oweCount;
    }

    public void addOweCount(Integer oweCount) {
        if(oweCount == null)
            oweCount = 0;
        this.oweCount += oweCount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
