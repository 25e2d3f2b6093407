/*
 * JPA entity mapped to table t_mgr_shop_form. It holds order, courier and user counts and two
 * money totals, together with shopId, an organization id and type, and a dayTime value. The
 * primary key comes from AutoIdEntity. @Column sits on each getter rather than on the field, and
 * each column name is the same as its property name. The class does no computation, so any
 * relation between the totals, such as orderMoney against courierMoney, is kept by whatever writes
 * the rows.
 */
package com.lanrotro.webapi.module.statistics.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_mgr_shop_form")
public class ShopFormEntity extends AutoIdEntity {
    /**
     * Money is held as a Long, so it is a whole number with no fractional part; orderMoney works
     * the same way.
     */
    private Long courierMoney;
    private Long courierOrderCount;
    /**
     * A plain Long that this class neither converts nor checks.
     */
    private Long dayTime;
    private Long newUserCount;
    private Long orderCount;
    private Long orderMoney;
    private Long orderUserCount;
    private Long orgId;
    private Integer orgType;
    /**
     * Keeps the shop as its own column, separate from orgId and orgType.
     */
    private Long shopId;

    @Column(name = "courierMoney")
    public Long getCourierMoney() {
        return courierMoney;
    }

    public void setCourierMoney(Long courierMoney) {
        this.courierMoney = courierMoney;
    }

    @Column(name = "courierOrderCount")
    public Long getCourierOrderCount() {
        return courierOrderCount;
    }

    public void setCourierOrderCount(Long courierOrderCount) {
        this.courierOrderCount = courierOrderCount;
    }

    @Column(name = "dayTime")
    public Long getDayTime() {
        return dayTime;
    }

    public void setDayTime(Long dayTime) {
        this.dayTime = dayTime;
    }

    @Column(name = "newUserCount")
    public Long getNewUserCount() {
        return newUserCount;
    }

    public void setNewUserCount(Long newUserCount) {
        this.newUserCount = newUserCount;
    }

    @Column(name = "orderCount")
    public Long getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Long orderCount) {
        this.orderCount = orderCount;
    }

    @Column(name = "orderMoney")
    public Long getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(Long orderMoney) {
        this.orderMoney = orderMoney;
    }

    @Column(name = "orderUserCount")
    public Long getOrderUserCount() {
        return orderUserCount;
    }

    public void setOrderUserCount(Long orderUserCount) {
        this.orderUserCount = orderUserCount;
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

    @Column(name = "shopId")
    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
}
