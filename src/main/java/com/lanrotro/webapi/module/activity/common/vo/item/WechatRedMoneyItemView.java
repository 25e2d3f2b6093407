/*
 * Represents a WeChat red-packet prize for the JSON layer and converts it to and from
 * WechatRedMoneyItemEntity. The entity constructor and toEntity copy the same nine fields in
 * opposite directions, so a view built from an entity turns back into the same values. The amounts
 * and the random flag stay boxed Integers throughout, so a missing value travels as null and is
 * never forced to zero.
 */
package com.lanrotro.webapi.module.activity.common.vo.item;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.WechatRedMoneyItemEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 微信红包
 */
public class WechatRedMoneyItemView {
    @JsonIgnore
    public final  static int itemType = 1;

    private String weixinId;
    private String name; //奖品名称
    private String code; //奖品code
    private Integer money; //固定金额
    private Integer maxMoney; //最大随机金额
    private Integer isRandom;//是否随机
    private String wishing;  //祝福语
    private String senderName; //商家名称
    private String actName; //活动名称

    public WechatRedMoneyItemView() {
    }
    /**
     * Copies all nine fields from the entity without checking any of them, so a maxMoney smaller
     * than money, or a null flag, passes through unchanged.
     */
    @JsonIgnore
    public WechatRedMoneyItemView(WechatRedMoneyItemEntity entity) {
        this.name = entity.getName();
        this.code = entity.getCode();
        this.weixinId = entity.getWeixinId();
        this.money = entity.getMoney();
        this.maxMoney = entity.getMaxMoney();
        this.isRandom = entity.getIsRandom();
        this.wishing = entity.getWishing();
        this.senderName = entity.getSenderName();
        this.actName = entity.getActName();
    }

    /**
     * Fills a new entity with the same nine fields the constructor reads, so adding a field means
     * updating both methods.
     */
    @JsonIgnore
    public WechatRedMoneyItemEntity toEntity() {
        WechatRedMoneyItemEntity entity = new WechatRedMoneyItemEntity();
        entity.setName(this.name);
        entity.setCode(this.code);
        entity.setWeixinId(this.weixinId);
        entity.setMoney(this.money);
        entity.setMaxMoney(this.maxMoney);
        entity.setIsRandom(this.isRandom);
        entity.setWishing(this.wishing);
        entity.setSenderName(this.senderName);
        entity.setActName(this.actName);
        return entity;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public Integer getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(Integer maxMoney) {
        this.maxMoney = maxMoney;
    }

    public Integer getIsRandom() {
        return isRandom;
    }

    public void setIsRandom(Integer isRandom) {
        this.isRandom = isRandom;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWishing() {
        return wishing;
    }

    public void setWishing(String wishing) {
        this.wishing = wishing;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }
}
