/*
 * Two-way mapping for an org's gift bag. The constructor copies five fields from OrgGiftBagEntity
 * for output, and toEntity copies the same five into a fresh entity, so these values survive a
 * round trip from entity to view and back.
 */
package com.lanrotro.webapi.module.wealth.giftbag.view;

import com.lanrotro.walnut.eshopservice.module.wealth.giftbag.entity.OrgGiftBagEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 机构礼包
 */
public class OrgGiftBagView {

    private Long id; // 主键
    /**
     * Declared here, not inherited, because this class does not extend BaseVO.
     */
    private Long orgId; // 所属门店或机构
    private Integer orgType; // 机构类型
    private String name; // 名称
    private Integer nstate; // 状态

    public OrgGiftBagView() {
    }

    /**
     * Each line dereferences entity, so passing null throws NullPointerException.
     */
    public OrgGiftBagView(OrgGiftBagEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.name = entity.getName();
        this.nstate = entity.getNstate();
    }

    @JsonIgnore
    public OrgGiftBagEntity toEntity() {
        // A new entity is built per call, and any field the request omitted, nstate included, is
        // null on it.
        OrgGiftBagEntity entity = new OrgGiftBagEntity();
        entity.setId(id);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setName(name);
        entity.setNstate(nstate);
        return entity;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNstate() {
        return nstate;
    }

    public void setNstate(Integer nstate) {
        this.nstate = nstate;
    }
}
