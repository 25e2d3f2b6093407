/*
 * Maps a store courier between request and response JSON and CourierUserEntity. The constructor
 * copies every stored field for output, including the inherited orgId and orgType. toWorkEntity
 * copies that same full set back. toUpdateEntity carries only the id, user name, mobile, work flag
 * and creation time.
 */
package com.lanrotro.webapi.module.user.courier.view;

import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 门店快递员
 */
public class CourierUserView extends BaseVO {

    /**
     * Carried into both converters unchanged; it is the only field that identifies which courier
     * an entity refers to.
     */
    private Long id;
    private String userName;
    private String mobile;
    private String weixinId;
    private String openId;
    /** 是否上班 */
    private Integer isWork;
    private Long createTime;

    public CourierUserView() {
    }

    /**
     * Every line dereferences entity, so a null argument throws NullPointerException.
     */
    public CourierUserView(CourierUserEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.userName = entity.getUserName();
        this.mobile = entity.getMobile();
        this.weixinId = entity.getWeixinId();
        this.openId = entity.getOpenId();
        this.isWork = entity.getIsWork();
        this.createTime = entity.getCreateTime();
    }

    /**
     * 全部属性：新建快递员（save）和上下班（work，请求体只带 id、isWork 时其余为 null）都用它
     */
    @JsonIgnore
    public CourierUserEntity toWorkEntity() {
        // Sets the same fields that the entity constructor reads, so a view built from an entity
        // converts back to an entity with equal values.
        CourierUserEntity entity = new CourierUserEntity();
        entity.setId(id);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setUserName(userName);
        entity.setMobile(mobile);
        entity.setWeixinId(weixinId);
        entity.setOpenId(openId);
        entity.setIsWork(isWork);
        entity.setCreateTime(createTime);
        return entity;
    }

    /**
     * 编辑：id 和可改的资料；createTime 原样带回，为 null 时由调用方补上
     */
    @JsonIgnore
    public CourierUserEntity toUpdateEntity() {
        // orgId, orgType, weixinId and openId are not set here, so this entity carries no org or
        // WeChat binding values even when the request sent them.
        CourierUserEntity entity = new CourierUserEntity();
        entity.setId(id);
        entity.setUserName(userName);
        entity.setMobile(mobile);
        entity.setIsWork(isWork);
        entity.setCreateTime(createTime);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Integer getIsWork() {
        return isWork;
    }

    public void setIsWork(Integer isWork) {
        this.isWork = isWork;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
