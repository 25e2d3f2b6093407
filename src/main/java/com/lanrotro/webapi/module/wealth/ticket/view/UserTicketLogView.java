/*
 * Carries one user ticket log record between UserTicketLogEntity and the API layer. One
 * constructor copies every field from an entity, and toEntity copies them back into a new entity.
 * The no-argument constructor plus the setters let a caller fill the view one field at a time.
 * orgId and orgType are not declared here; they are inherited from BaseVO and still take part in
 * both copies.
 */
package com.lanrotro.webapi.module.wealth.ticket.view;

import com.lanrotro.walnut.eshopservice.module.wealth.user.log.UserTicketLogEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class UserTicketLogView extends BaseVO {

    private Long id;// 主键ID
    private Long userId;// 用户ID
    private Integer userType;// 用户类型
    private Long ticketId;// 票券ID
    private String ticketName;// 票券名称
    private String ticketBgurl;// 票券背景图地址
    private Long goodsId;// 商品ID
    private Integer goodsType;// 商品类型
    private String goodsName;// 商品名称
    private Integer count;// 数量
    private Long doUserId;// 操作用户ID
    private Integer doUserType;// 操作用户类型
    private Integer doType;// 动作事件
    private Long doTime;// 操作时间


    /**
     * Leaves every field null so that the view can be filled later through the setters.
     */
    public UserTicketLogView() {

    }

    /**
     * Copies field by field, including the inherited orgId and orgType. A null entity throws
     * NullPointerException on the first getter.
     */
    public UserTicketLogView(UserTicketLogEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.userId = entity.getUserId();
        this.userType = entity.getUserType();
        this.ticketId = entity.getTicketId();
        this.ticketName = entity.getTicketName();
        this.ticketBgurl = entity.getTicketBgurl();
        this.goodsId = entity.getGoodsId();
        this.goodsType = entity.getGoodsType();
        this.goodsName = entity.getGoodsName();
        this.count = entity.getCount();
        this.doUserId = entity.getDoUserId();
        this.doUserType = entity.getDoUserType();
        this.doType = entity.getDoType();
        this.doTime = entity.getDoTime();
    }

    /**
     * Builds a fresh entity on each call, so later changes to the view do not reach an entity
     * returned earlier. Fields left null in the view stay null in the entity, id included.
     */
    public UserTicketLogEntity toEntity() {
        UserTicketLogEntity entity = new UserTicketLogEntity();
        entity.setId(id);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setUserId(userId);
        entity.setUserType(userType);
        entity.setTicketId(ticketId);
        entity.setTicketName(ticketName);
        entity.setTicketBgurl(ticketBgurl);
        entity.setGoodsId(goodsId);
        entity.setGoodsType(goodsType);
        entity.setGoodsName(goodsName);
        entity.setCount(count);
        entity.setDoUserId(doUserId);
        entity.setDoUserType(doUserType);
        entity.setDoType(doType);
        entity.setDoTime(doTime);
        return entity;
    }

    /**
     * Plain accessors follow; none of them checks or converts its value.
     */
    public Long getId() {
        return id;
    }


    public void setId(Long id) {
        this.id = id;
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


    public String getTicketName() {
        return ticketName;
    }


    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }


    public String getTicketBgurl() {
        return ticketBgurl;
    }


    public void setTicketBgurl(String ticketBgurl) {
        this.ticketBgurl = ticketBgurl;
    }


    public Long getGoodsId() {
        return goodsId;
    }


    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }


    public Integer getGoodsType() {
        return goodsType;
    }


    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }


    public String getGoodsName() {
        return goodsName;
    }


    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }


    public Integer getCount() {
        return count;
    }


    public void setCount(Integer count) {
        this.count = count;
    }


    public Long getDoUserId() {
        return doUserId;
    }


    public void setDoUserId(Long doUserId) {
        this.doUserId = doUserId;
    }


    public Integer getDoUserType() {
        return doUserType;
    }


    public void setDoUserType(Integer doUserType) {
        this.doUserType = doUserType;
    }


    public Integer getDoType() {
        return doType;
    }


    public void setDoType(Integer doType) {
        this.doType = doType;
    }


    public Long getDoTime() {
        return doTime;
    }


    public void setDoTime(Long doTime) {
        this.doTime = doTime;
    }

}
