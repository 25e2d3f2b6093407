/*
 * Carries a notification message and its child messages between the web layer and the entity form.
 * One view holds a parent with its children in msgList; toEntity and toSubMsgList split it into
 * the parent entity and the child entities that the save logic expects, while the entity
 * constructor plus setSubMsgList rebuild the nested view after a read. Organization fields come
 * from the base view and are copied only toward entities.
 */
package com.lanrotro.webapi.module.wechat.vo;

import com.google.common.collect.Lists;
import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.wechat.entity.WechatNotifyMsgEntity;

import java.util.List;

public class WechatNotifyMsgView extends BaseVO {

    private Long id;
    private Long pid;

    private String weixinId;
    private Integer sort;
    private String name;
    private String className;
    private String content;
    private Integer nstate;
    private Long notifyTime;
    private String userLables;

    /**
     * Child views; null until set, and nested views built from entities leave their own list null.
     */
    List<WechatNotifyMsgView> msgList;

    public WechatNotifyMsgView() {
    }

    /**
     * Copies the display fields only; organization id and type are not read from the entity, and
     * msgList stays null.
     */
    public WechatNotifyMsgView(WechatNotifyMsgEntity entity) {
        this.id = entity.getId();
        this.pid = entity.getPid();
        this.sort = entity.getSort();
        this.weixinId = entity.getWeixinId();
        this.name = entity.getName();
        this.className = entity.getClassName();
        this.content = entity.getContent();
        this.nstate = entity.getNstate();
        this.notifyTime = entity.getNotifyTime();
        this.userLables = entity.getUserLables();
    }

    /**
     * Always replaces msgList with a new list, so a null input gives an empty list rather than
     * keeping the old children.
     */
    public void setSubMsgList(List<WechatNotifyMsgEntity> subList) {
        this.msgList = Lists.newArrayList();
        if (subList == null) {
            return;
        }
        for (WechatNotifyMsgEntity entity : subList) {
            WechatNotifyMsgView view = new WechatNotifyMsgView(entity);
            this.msgList.add(view);
        }
    }

    public WechatNotifyMsgEntity toEntity() {
        WechatNotifyMsgEntity entity = new WechatNotifyMsgEntity();
        entity.setId(this.id);
        // Pid is forced to 0, marking the result as a top-level message; toSubMsgList overwrites
        // it for children.
        entity.setPid(0l);
        entity.setOrgId(this.orgId);
        entity.setOrgType(this.orgType);
        entity.setWeixinId(this.weixinId);
        entity.setName(this.name);
        entity.setSort(this.sort);
        entity.setClassName(this.className);
        entity.setContent(this.content);
        entity.setNotifyTime(this.notifyTime);
        entity.setUserLables(this.userLables);
        // A missing state is stored as 0.
        entity.setNstate(this.nstate == null ? 0 : this.nstate);
        return entity;
    }

    /**
     * Returns an empty list, never null, when there are no children.
     */
    public List<WechatNotifyMsgEntity> toSubMsgList() {
        List<WechatNotifyMsgEntity> entityList = Lists.newArrayList();
        if (this.msgList == null) {
            return entityList;
        }
        // Each child inherits the parent's id, state and organization, so its own values for these
        // are ignored. If this.id is null, as for a new parent, pid stays null here; the save
        // logic then sets it from the saved parent.
        for (WechatNotifyMsgView view : msgList) {
            WechatNotifyMsgEntity entity = view.toEntity();
            entity.setPid(this.id);
            entity.setNstate(this.nstate == null ? 0 : this.nstate);
            entity.setOrgId(this.orgId);
            entity.setOrgType(this.orgType);
            entityList.add(entity);
        }
        return entityList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getNstate() {
        return nstate;
    }

    public void setNstate(Integer nstate) {
        this.nstate = nstate;
    }

    public Long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(Long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getUserLables() {
        return userLables;
    }

    public void setUserLables(String userLables) {
        this.userLables = userLables;
    }

    public List<WechatNotifyMsgView> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<WechatNotifyMsgView> msgList) {
        this.msgList = msgList;
    }
}
