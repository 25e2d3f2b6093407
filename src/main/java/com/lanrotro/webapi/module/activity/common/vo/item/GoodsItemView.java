/*
 * Carries a goods prize's name, code and logoURL between the JSON layer and GoodsItemEntity. The
 * entity constructor copies the three values in, and toEntity copies them back out into a new
 * entity.
 */
package com.lanrotro.webapi.module.activity.common.vo.item;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.GoodsItemEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 商品
 */
public class GoodsItemView {
    @JsonIgnore
    public final   static int itemType = 3;
    private String name;
    private String code;
    private String logoURL;

    public GoodsItemView() {
    }

    /**
     * Reads the entity's getters directly, so a null entity throws NullPointerException.
     */
    @JsonIgnore
    public GoodsItemView(GoodsItemEntity entity) {
        this.name = entity.getName();
        this.logoURL = entity.getLogoURL();
        this.code = entity.getCode();
    }

    @JsonIgnore
    public GoodsItemEntity toEntity() {
        GoodsItemEntity entity = new GoodsItemEntity();
        entity.setName(this.name);
        entity.setLogoURL(this.logoURL);
        entity.setCode(this.code);
        return entity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
