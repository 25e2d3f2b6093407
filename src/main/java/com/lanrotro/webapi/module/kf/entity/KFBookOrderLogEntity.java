/*
 * Maps one row of the t_mgr_kf_book_order_log table: an order code tied to the kf user who booked
 * it (id and name), the owning organization's id and type, and a creation time. The id comes from
 * AutoIdEntity, and each column mapping sits on its getter and names a column identical to the
 * property name.
 */
package com.lanrotro.webapi.module.kf.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_mgr_kf_book_order_log")
public class KFBookOrderLogEntity extends AutoIdEntity {
    /**
     * All fields are boxed types, so any column can be left null when a row is written.
     */
    private Long createTime;
    private Long kfUserId;
    private String kfUserName;
    private String orderCode;
    private Long orgId;
    private Integer orgType;

    /**
     * Stored as a plain Long; nothing in this class sets it, so the caller must supply the value
     * before saving.
     */
    @Column(name = "createTime")
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Column(name = "kfUserId")
    public Long getKfUserId() {
        return kfUserId;
    }

    public void setKfUserId(Long kfUserId) {
        this.kfUserId = kfUserId;
    }

    @Column(name = "kfUserName")
    public String getKfUserName() {
        return kfUserName;
    }

    public void setKfUserName(String kfUserName) {
        this.kfUserName = kfUserName;
    }

    @Column(name = "orderCode")
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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
}
