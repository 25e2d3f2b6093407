/*
 * Read-only projection of an electronic ticket held by a user. The constructor copies the six
 * stored fields from UserTicketEntity, and no method converts back to an entity.
 */
package com.lanrotro.webapi.module.wealth.ticket.view;

import com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserTicketEntity;

/**
 * 用户持有的电子票
 */
public class UserTicketView {

    private Long id; // 主键
    /**
     * Declared here rather than inherited, because this class does not extend BaseVO.
     */
    private Long orgId; // 所属门店或机构
    private Integer orgType; // 机构类型
    private Long userId; // 用户
    private Integer userType; // 用户类型
    private Long ticketId; // 电子票

    public UserTicketView() {
    }

    /**
     * Copies all six fields one to one; each line calls the entity, so a null argument throws
     * NullPointerException.
     */
    public UserTicketView(UserTicketEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.userId = entity.getUserId();
        this.userType = entity.getUserType();
        this.ticketId = entity.getTicketId();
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

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }
}
