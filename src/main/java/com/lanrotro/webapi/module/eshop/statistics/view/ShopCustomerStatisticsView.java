/*
 * Holds a shop's customer counts split into telep/tele and weixin groups: totals, new users, new
 * buyers, buyers and the no- counts. It is a plain set-and-get holder with no defaults or derived
 * values. Every field stays null until its setter is called, and no count is checked against
 * another.
 */
package com.lanrotro.webapi.module.eshop.statistics.view;

import com.lanrotro.webapi.module.common.view.BaseVO;

public class ShopCustomerStatisticsView extends BaseVO {

    private Long shopId;
    private String shopName;
    //客户统计
    private Long telepUserCount;
    private Long weixinUserCount;
    /**
     * The property names exposed by the getters and setters match these field names exactly, for
     * example newTeleUesrCount, so code that reads them by name must use the same form.
     */
    private Integer newTeleUesrCount;
    private Integer newWeixinUserCount;
    private Integer newBuyTeleUesrCount;
    private Integer newBuyWeixinUserCount;
    private Integer buyTelUserCount;
    private Integer buyWeixinUserCount;
    private Integer noTelUserCount;
    private Integer noWeixinUserCount;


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

    public Long getTelepUserCount() {
        return telepUserCount;
    }

    public void setTelepUserCount(Long telepUserCount) {
        this.telepUserCount = telepUserCount;
    }

    public Long getWeixinUserCount() {
        return weixinUserCount;
    }

    public void setWeixinUserCount(Long weixinUserCount) {
        this.weixinUserCount = weixinUserCount;
    }

    public Integer getNewTeleUesrCount() {
        return newTeleUesrCount;
    }

    public void setNewTeleUesrCount(Integer newTeleUesrCount) {
        this.newTeleUesrCount = newTeleUesrCount;
    }

    public Integer getNewWeixinUserCount() {
        return newWeixinUserCount;
    }

    public void setNewWeixinUserCount(Integer newWeixinUserCount) {
        this.newWeixinUserCount = newWeixinUserCount;
    }

    public Integer getBuyTelUserCount() {
        return buyTelUserCount;
    }

    public void setBuyTelUserCount(Integer buyTelUserCount) {
        this.buyTelUserCount = buyTelUserCount;
    }

    public Integer getBuyWeixinUserCount() {
        return buyWeixinUserCount;
    }

    public void setBuyWeixinUserCount(Integer buyWeixinUserCount) {
        this.buyWeixinUserCount = buyWeixinUserCount;
    }

    public Integer getNoTelUserCount() {
        return noTelUserCount;
    }

    public void setNoTelUserCount(Integer noTelUserCount) {
        this.noTelUserCount = noTelUserCount;
    }

    /**
     * Like every getter here, returns the stored value unchanged, null included, with no fallback
     * to 0 as in the accumulating statistics views.
     */
    public Integer getNoWeixinUserCount() {
        return noWeixinUserCount;
    }

    public void setNoWeixinUserCount(Integer noWeixinUserCount) {
        this.noWeixinUserCount = noWeixinUserCount;
    }

    public Integer getNewBuyTeleUesrCount() {
        return newBuyTeleUesrCount;
    }

    public void setNewBuyTeleUesrCount(Integer newBuyTeleUesrCount) {
        this.newBuyTeleUesrCount = newBuyTeleUesrCount;
    }

    public Integer getNewBuyWeixinUserCount() {
        return newBuyWeixinUserCount;
    }

    public void setNewBuyWeixinUserCount(Integer newBuyWeixinUserCount) {
        this.newBuyWeixinUserCount = newBuyWeixinUserCount;
    }
}
