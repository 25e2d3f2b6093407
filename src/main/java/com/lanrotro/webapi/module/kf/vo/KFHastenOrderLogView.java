/*
 * Carries a hasten-order record, meaning which user pressed for which order code and when, between
 * the web layer and the basic service's KFHastenOrderLogEntity. The constructor and toEntity copy
 * the same seven values in opposite directions, two of them being orgId and orgType held in
 * BaseVO. KfOrderView2 keeps a list of these views so that an order shown to kf users can carry
 * its hasten history.
 */
package com.lanrotro.webapi.module.kf.vo;

import com.lanrotro.walnut.basicservice.module.kf.entity.KFHastenOrderLogEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;
import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 催单记录
 */
public class KFHastenOrderLogView extends BaseVO {
    private Long id;
    private String orderCode;    // 订单号
    private Long userId;    // 催单用户ID
    private Integer userType;    // 催单用户类型
    /**
     * Copied unchanged in both directions; no clock is read here, so toEntity passes a null
     * through if the field was never set.
     */
    private Long createTime;

    public KFHastenOrderLogView() {
    }

    /**
     * Reads every value from the argument without a null check, so the entity must not be null.
     */
    public KFHastenOrderLogView(KFHastenOrderLogEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.orderCode = entity.getOrderCode();
        this.userId = entity.getUserId();
        this.userType = entity.getUserType();
        this.createTime = entity.getCreateTime();
    }

    @JsonIgnore
    public KFHastenOrderLogEntity toEntity() {
        KFHastenOrderLogEntity entity = new KFHastenOrderLogEntity();
        entity.setId(this.id);
        entity.setOrgId(this.orgId);
        entity.setOrgType(this.orgType);
        entity.setOrderCode(this.orderCode);
        entity.setUserId(this.userId);
        entity.setUserType(this.userType);
        entity.setCreateTime(this.createTime);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
