/*
 * Two-way mapping for a WeChat public account record between JSON and WeixinAccountEntity. The
 * constructor and toEntity copy the same nine fields, the secret among them, in both directions. A
 * view built from an entity therefore converts back to an entity with equal values.
 */
package com.lanrotro.webapi.module.wechat.vo;

import com.lanrotro.walnut.basicservice.module.wechat.entity.WeixinAccountEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 微信公众号
 */
public class WeixinAccountView {

    private Long id;
    private String name;
    private String weixinId;
    private String secret;
    private String qrurl;
    private Integer type;
    private Integer nstatus;
    /**
     * orgId and orgType are declared here rather than inherited, because this class does not
     * extend BaseVO.
     */
    private Long orgId;
    private Integer orgType;

    public WeixinAccountView() {
    }

    /**
     * Every line dereferences entity, so passing null throws NullPointerException.
     */
    public WeixinAccountView(WeixinAccountEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
        this.weixinId = entity.getWeixinId();
        this.secret = entity.getSecret();
        this.qrurl = entity.getQrurl();
        this.type = entity.getType();
        this.nstatus = entity.getNstatus();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
    }

    @JsonIgnore
    public WeixinAccountEntity toEntity() {
        // Builds a new entity per call; any field the request left out is null on it.
        WeixinAccountEntity entity = new WeixinAccountEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setWeixinId(weixinId);
        // The secret is passed to the entity unchanged.
        entity.setSecret(secret);
        entity.setQrurl(qrurl);
        entity.setType(type);
        entity.setNstatus(nstatus);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getQrurl() {
        return qrurl;
    }

    public void setQrurl(String qrurl) {
        this.qrurl = qrurl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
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
}
