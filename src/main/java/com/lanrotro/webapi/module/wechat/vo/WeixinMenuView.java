/*
 * Mirrors a menu entity as a flat view with a two-way copy: the constructor reads an entity and
 * toEntity writes a new one. The same eight fields go each way, so a round trip keeps them;
 * jumpURL is held only on the view and neither direction touches it, and the inherited base view
 * fields are not copied.
 */
package com.lanrotro.webapi.module.wechat.vo;

import com.lanrotro.walnut.basicservice.module.wechat.entity.WechatMenuEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class WeixinMenuView extends BaseVO {

    private Long id;
    /**
     * pid is copied as is in both directions with no default, unlike the notification view, which
     * forces 0.
     */
    private Long pid;
    private String weixinid;
    private String menuName;
    private Integer menuType;
    private String menuContent;
    private String jumpURL;

    private Integer menuPos;
    private Long createTime;

    public WeixinMenuView() {

    }

    /**
     * Every getter result is copied unchanged, nulls included; the entity must not be null.
     */
    public WeixinMenuView(WechatMenuEntity entity) {
        this.id = entity.getId();
        this.pid = entity.getPid();
        this.weixinid = entity.getWeixinid();
        this.menuName = entity.getMenuName();
        this.menuType = entity.getMenuType();
        this.menuContent = entity.getMenuContent();
        this.menuPos = entity.getMenuPos();
        this.createTime = entity.getCreateTime();
    }

    /**
     * Builds a fresh entity on each call, so changes to it do not affect this view, and fields set
     * here after the call do not reach it.
     */
    public WechatMenuEntity toEntity() {
        WechatMenuEntity entity = new WechatMenuEntity();
        entity.setId(this.id);
        entity.setPid(this.pid);
        entity.setWeixinid(this.weixinid);
        entity.setMenuName(this.menuName);
        entity.setMenuContent(this.menuContent);
        entity.setMenuType(this.menuType);
        entity.setMenuPos(this.menuPos);
        entity.setCreateTime(this.createTime);
        return entity;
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

    public String getWeixinid() {
        return weixinid;
    }

    public void setWeixinid(String weixinid) {
        this.weixinid = weixinid;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public Integer getMenuType() {
        return menuType;
    }

    public void setMenuType(Integer menuType) {
        this.menuType = menuType;
    }

    public String getMenuContent() {
        return menuContent;
    }

    public void setMenuContent(String menuContent) {
        this.menuContent = menuContent;
    }

    public String getJumpURL() {
        return jumpURL;
    }

    public void setJumpURL(String jumpURL) {
        this.jumpURL = jumpURL;
    }

    public Integer getMenuPos() {
        return menuPos;
    }

    public void setMenuPos(Integer menuPos) {
        this.menuPos = menuPos;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
