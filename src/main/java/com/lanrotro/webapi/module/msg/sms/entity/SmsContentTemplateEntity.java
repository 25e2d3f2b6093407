/*
 * Maps one row of t_mgr_sms_template, a message template owned by one shop with a name, a type,
 * its content, a description and a review state. SmsContentTemplateView converts to and from this
 * entity; the view's shopName has no column here and is lost on save.
 */
package com.lanrotro.webapi.module.msg.sms.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_mgr_sms_template")
public class SmsContentTemplateEntity extends AutoIdEntity {
    /**
     * The property keeps the snake_case column name, so its accessors are getCheck_state and
     * setCheck_state, and the view's converters call exactly those names.
     */
    private Integer check_state;
    private String content;
    private String desc1;
    private String name;
    /**
     * Boxed, so a template can be stored with no shop; nothing here requires the value.
     */
    private Long shopId;
    private Integer type;

    @Column(name = "check_state")
    public Integer getCheck_state() {
        return check_state;
    }

    public void setCheck_state(Integer check_state) {
        this.check_state = check_state;
    }

    @Column(name = "content")
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Column(name = "desc1")
    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "shopId")
    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    @Column(name = "type")
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
