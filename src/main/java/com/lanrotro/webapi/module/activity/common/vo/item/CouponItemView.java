/*
 * Holds a coupon prize's name, code, corpName, desc1 and couponURL as a bean that Jackson reads
 * and writes through the getters and setters. The entity constructor copies those five values in
 * from CouponItemEntity, and toEntity copies the same five back out.
 */
package com.lanrotro.webapi.module.activity.common.vo.item;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.CouponItemEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * //优惠券
 */
public class CouponItemView {
    @JsonIgnore
    public final   static int itemType = 4;
    private String name;
    private String code;
    private String corpName;
    private String desc1;
    private String couponURL;

    public CouponItemView() {
    }

    @JsonIgnore
    public CouponItemView(CouponItemEntity entity) {
        this.name = entity.getName();
        this.code = entity.getCode();
        this.corpName = entity.getCorpName();
        this.desc1 = entity.getDesc1();
        this.couponURL = entity.getCouponURL();
    }

    @JsonIgnore
    public CouponItemEntity toEntity() {
        // Each call builds a new entity, so a caller can change the result without touching this
        // view.
        CouponItemEntity entity = new CouponItemEntity();

        entity.setName(this.name);
        entity.setCode(this.code);
        entity.setCorpName(this.corpName);
        entity.setDesc1(this.desc1);
        entity.setCouponURL(this.couponURL);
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

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getCouponURL() {
        return couponURL;
    }

    public void setCouponURL(String couponURL) {
        this.couponURL = couponURL;
    }
}
