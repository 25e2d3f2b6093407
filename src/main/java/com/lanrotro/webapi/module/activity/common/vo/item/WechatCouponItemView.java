/*
 * Mirrors WechatCouponItemEntity for the JSON layer, holding name, code, weixinId and couponURL.
 * The entity constructor copies those four values in, and toEntity writes the same four into a new
 * entity, so a round trip through both keeps every field.
 */
package com.lanrotro.webapi.module.activity.common.vo.item;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.WechatCouponItemEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 微信卡券
 */
public class WechatCouponItemView {
    @JsonIgnore
    public final  static int itemType = 2;

    private String name;
    private String code;
    private String weixinId;
    private String couponURL; //优惠券field

    public WechatCouponItemView() {
    }

    /**
     * A null entity makes this constructor throw NullPointerException.
     */
    @JsonIgnore
    public WechatCouponItemView(WechatCouponItemEntity entity) {
        this.name = entity.getName();
        this.weixinId = entity.getWeixinId();
        this.couponURL = entity.getCouponURL();
        this.code = entity.getCode();
    }

    /**
     * Each call builds a new entity, so callers can change it without touching this view.
     */
    @JsonIgnore
    public WechatCouponItemEntity toEntity() {
        WechatCouponItemEntity entity = new WechatCouponItemEntity();
        entity.setName(this.name);
        entity.setWeixinId(this.weixinId);
        entity.setCouponURL(this.getCouponURL());
        entity.setCode(this.code);
        return entity;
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

    public String getCouponURL() {
        return couponURL;
    }

    public void setCouponURL(String couponURL) {
        this.couponURL = couponURL;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
