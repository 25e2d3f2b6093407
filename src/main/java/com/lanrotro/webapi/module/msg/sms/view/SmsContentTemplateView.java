/*
 * Carries an SMS template between the web layer and SmsContentTemplateEntity. The constructor and
 * toEntity copy the same seven columns in opposite directions. shopName is display data that
 * neither method touches, so a view built from an entity shows a null shopName until a caller sets
 * it, and a shopName sent in a request never reaches the entity.
 */
package com.lanrotro.webapi.module.msg.sms.view;

import com.lanrotro.webapi.module.msg.sms.entity.SmsContentTemplateEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 短信模版
 */
public class SmsContentTemplateView {

    private Long id; // 主键
    private Long shopId; // 所属门店
    private String name; // 模版名称
    private Integer type; // 模版类型
    private String content; // 模版内容
    private String desc1; // 描述
    /**
     * Copied in both directions, so a value supplied on the view is written into the entity
     * exactly as given.
     */
    private Integer check_state; // 审核状态
    /**
     * Has no counterpart in the entity; it is filled only through its setter.
     */
    private String shopName; // 门店名称

    public SmsContentTemplateView() {
    }

    /**
     * Reads every value from the argument without a null check, so the entity must not be null.
     */
    public SmsContentTemplateView(SmsContentTemplateEntity entity) {
        this.id = entity.getId();
        this.shopId = entity.getShopId();
        this.name = entity.getName();
        this.type = entity.getType();
        this.content = entity.getContent();
        this.desc1 = entity.getDesc1();
        this.check_state = entity.getCheck_state();
    }

    @JsonIgnore
    public SmsContentTemplateEntity toEntity() {
        SmsContentTemplateEntity entity = new SmsContentTemplateEntity();
        entity.setId(id);
        entity.setShopId(shopId);
        entity.setName(name);
        entity.setType(type);
        entity.setContent(content);
        entity.setDesc1(desc1);
        entity.setCheck_state(check_state);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public Integer getCheck_state() {
        return check_state;
    }

    public void setCheck_state(Integer check_state) {
        this.check_state = check_state;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
