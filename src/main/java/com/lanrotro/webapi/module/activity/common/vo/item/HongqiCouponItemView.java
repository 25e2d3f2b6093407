/*
 * JSON view of a coupon item that copies name, code and weixinId to and from its entity. The item
 * type constant is shared by the class and kept out of JSON.
 */
package com.lanrotro.webapi.module.activity.common.vo.item;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.HongqiCouponItemEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 红旗优惠券
 */
public class HongqiCouponItemView {
    @JsonIgnore
    public final static int itemType = 5;

    private String name;
    private String code;
    private String weixinId;

    public HongqiCouponItemView() {
    }

    @JsonIgnore
    public HongqiCouponItemView(HongqiCouponItemEntity entity) {
        this.name = entity.getName();
        this.code = entity.getCode();
        this.weixinId = entity.getWeixinId();
    }

    @JsonIgnore
    public HongqiCouponItemEntity toEntity() {
        // Builds a fresh entity that holds only these three fields; every other entity property
        // keeps its default.
        HongqiCouponItemEntity entity = new HongqiCouponItemEntity();
        entity.setName(name);
        entity.setCode(code);
        entity.setWeixinId(weixinId);
        return entity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }
}
