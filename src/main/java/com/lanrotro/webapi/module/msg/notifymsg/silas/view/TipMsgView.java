/*
 * Copies a TipMsgEntity into a view for output: the constructor takes id, organization id and
 * type, title, message text, level and handling type. There is no conversion back to an entity,
 * and unlike KFHastenOrderLogView it declares orgId and orgType itself instead of inheriting them
 * from BaseVO.
 */
package com.lanrotro.webapi.module.msg.notifymsg.silas.view;

import com.lanrotro.walnut.basicservice.module.msg.tipmsg.entity.TipMsgEntity;

/**
 * 提示消息
 */
public class TipMsgView {

    private Long id; // 主键
    private Long orgId; // 所属门店或机构
    private Integer orgType; // 机构类型
    private String title; // 标题
    private String msg; // 内容
    /**
     * level and doType are copied as raw integers; nothing here maps them to named values or
     * checks their range.
     */
    private Integer level; // 级别
    private Integer doType; // 处理类型

    public TipMsgView() {
    }

    /**
     * Reads every value from the argument, so the entity must not be null; the setters still allow
     * filling a view field by field.
     */
    public TipMsgView(TipMsgEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.title = entity.getTitle();
        this.msg = entity.getMsg();
        this.level = entity.getLevel();
        this.doType = entity.getDoType();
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getDoType() {
        return doType;
    }

    public void setDoType(Integer doType) {
        this.doType = doType;
    }
}
