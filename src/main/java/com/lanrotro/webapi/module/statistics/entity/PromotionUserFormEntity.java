/*
 * JPA entity mapped to table t_mgr_promotion_user_form. It holds numeric counts and a money total
 * together with a userid, an organization id and type, and a dayTime value. The primary key comes
 * from AutoIdEntity. @Column sits on each getter rather than on the field, and every column name
 * is the same as its property name.
 */
package com.lanrotro.webapi.module.statistics.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_mgr_promotion_user_form")
public class PromotionUserFormEntity extends AutoIdEntity {
    private Long customerCount;
    /**
     * A plain Long that this class neither converts nor checks.
     */
    private Long dayTime;
    /**
     * Held as a Long, so the amount is a whole number rather than a decimal. This class fixes no
     * unit for it.
     */
    private Long orderMoney;
    private Long orgId;
    private Integer orgType;
    private Long shopOrderCount;
    private Long userid;

    @Column(name = "customerCount")
    public Long getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(Long customerCount) {
        this.customerCount = customerCount;
    }

    @Column(name = "dayTime")
    public Long getDayTime() {
        return dayTime;
    }

    public void setDayTime(Long dayTime) {
        this.dayTime = dayTime;
    }

    @Column(name = "orderMoney")
    public Long getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(Long orderMoney) {
        this.orderMoney = orderMoney;
    }

    @Column(name = "orgId")
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    @Column(name = "orgType")
    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    @Column(name = "shopOrderCount")
    public Long getShopOrderCount() {
        return shopOrderCount;
    }

    public void setShopOrderCount(Long shopOrderCount) {
        this.shopOrderCount = shopOrderCount;
    }

    @Column(name = "userid")
    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
