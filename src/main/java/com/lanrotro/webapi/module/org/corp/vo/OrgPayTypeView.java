/*
 * Presents one OrgDicTreeEntity row as a payment-type view, with the constructor copying all
 * eleven fields straight across. The class offers no way back to an entity, so changes made
 * through its setters are never written back by this class.
 */
package com.lanrotro.webapi.module.org.corp.vo;

import com.lanrotro.walnut.basicservice.module.dic.entity.OrgDicTreeEntity;

/**
 * 机构的支付方式（机构字典 orgPayType）
 */
public class OrgPayTypeView {

    private Long id;
    private Long orgId;
    private Integer orgType;
    private String dtype;
    private String name;
    private String value;
    private String icon;
    private String desc1;
    private Integer isLeaf;
    private Integer sort;
    private Integer nstatus;

    /**
     * This empty constructor lets a serializer or a caller create the view and fill it through the
     * setters.
     */
    public OrgPayTypeView() {
    }

    /**
     * Reads each entity getter once and converts or defaults nothing, so a null in the entity
     * stays null in the view. A null entity argument throws NullPointerException at the first
     * getter call.
     */
    public OrgPayTypeView(OrgDicTreeEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.dtype = entity.getDtype();
        this.name = entity.getName();
        this.value = entity.getValue();
        this.icon = entity.getIcon();
        this.desc1 = entity.getDesc1();
        this.isLeaf = entity.getIsLeaf();
        this.sort = entity.getSort();
        this.nstatus = entity.getNstatus();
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

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public Integer getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(Integer isLeaf) {
        this.isLeaf = isLeaf;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }
}
