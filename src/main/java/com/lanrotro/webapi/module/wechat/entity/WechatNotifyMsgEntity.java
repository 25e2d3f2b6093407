/*
 * JPA mapping of rows in table t_mgr_wechat_notify_msg, a WeChat notify message tied to an org.
 * The mapping annotations sit on the getters, and the id and its mapping come from AutoIdEntity.
 * The setters only store values. Every @Column name repeats its property name exactly.
 */
package com.lanrotro.webapi.module.wechat.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_mgr_wechat_notify_msg")
public class WechatNotifyMsgEntity extends AutoIdEntity {
    /**
     * A plain string column; nothing in this entity loads or checks a class from it.
     */
    private String className;
    private String content;
    private String name;
    private Long notifyTime;
    /**
     * Integer codes here and in sort are stored as given; this entity applies no defaults or range
     * checks.
     */
    private Integer nstate;
    private Long orgId;
    private Integer orgType;
    private Long pid;
    private Integer sort;
    private String userLables;
    private String weixinId;

    /**
     * The column name is fixed in the annotation, so renaming the property or getter does not
     * change the column it reads and writes.
     */
    @Column(name = "className")
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Column(name = "content")
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "notifyTime")
    public Long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(Long notifyTime) {
        this.notifyTime = notifyTime;
    }

    @Column(name = "nstate")
    public Integer getNstate() {
        return nstate;
    }

    public void setNstate(Integer nstate) {
        this.nstate = nstate;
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

    @Column(name = "pid")
    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    @Column(name = "sort")
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * Mapped to the column userLables exactly as written in this annotation.
     */
    @Column(name = "userLables")
    public String getUserLables() {
        return userLables;
    }

    public void setUserLables(String userLables) {
        this.userLables = userLables;
    }

    @Column(name = "weixinId")
    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }
}
