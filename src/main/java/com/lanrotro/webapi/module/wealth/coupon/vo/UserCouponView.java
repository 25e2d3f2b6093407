/*
 * Read-only projection of a coupon held by a user. The constructor copies the six stored fields
 * from UserCouponEntity, and no method converts back to an entity.
 */
package com.lanrotro.webapi.module.wealth.coupon.vo;

import com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserCouponEntity;

/**
 * 用户持有的优惠券
 */
public class UserCouponView {

    private Long id; // 主键
    /**
     * Declared here rather than inherited, because this class does not extend BaseVO.
     */
    private Long orgId; // 所属门店或机构
    private Integer orgType; // 机构类型
    private Long userId; // 用户
    private Integer userType; // 用户类型
    private Long couponId; // 优惠券

    public UserCouponView() {
    }

    /**
     * Copies all six fields one to one; each line calls the entity, so a null argument throws
     * NullPointerException.
     */
    public UserCouponView(UserCouponEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.userId = entity.getUserId();
        this.userType = entity.getUserType();
        this.couponId = entity.getCouponId();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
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

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }
}
