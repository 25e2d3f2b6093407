/*
 * Two-way mapping for an org's electronic ticket between JSON and OrgTicketEntity. The constructor
 * and toEntity copy the same sixteen values: the fourteen declared here plus orgId and orgType
 * inherited from BaseVO. Converting an entity to a view and back therefore keeps every one of
 * those values. The goods fields are stored on the ticket itself next to goodsId; nothing here
 * looks them up through that id.
 */
package com.lanrotro.webapi.module.wealth.ticket.view;

import com.lanrotro.walnut.eshopservice.module.wealth.ticket.entity.OrgTicketEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 机构电子票
 */
public class OrgTicketView extends BaseVO {

    /**
     * Copied as sent by toEntity, so whether the entity is new or existing depends on whether the
     * request supplied an id.
     */
    private Long id; // 主键
    private String name; // 名称
    private String headImg; // 图片
    private String bgurl; // 背景图片 url
    private Long goodsId; // 商品
    private Integer goodsType; // 商品类型
    private String goodsName; // 商品名称
    private String goodsHeadImg; // 商品图片
    /**
     * Kept as a raw JSON string; nothing here parses it, so it holds whatever text the client or
     * the entity supplied.
     */
    private String goodsDescImgJson; // 商品详情图片
    private String category; // 分类
    private String perunit; // 计量单位
    private String specs; // 规格
    /**
     * An Integer code passed through unchanged in both directions; nothing in this class checks
     * its range.
     */
    private Integer nstatus; // 状态
    /**
     * toEntity copies it as received, so a create request without it yields an entity with a null
     * creation time.
     */
    private Long createTime; // 创建时间

    public OrgTicketView() {
    }

    /**
     * Fills the inherited orgId and orgType along with the fourteen local fields; a null entity
     * throws NullPointerException on the first line.
     */
    public OrgTicketView(OrgTicketEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.name = entity.getName();
        this.headImg = entity.getHeadImg();
        this.bgurl = entity.getBgurl();
        this.goodsId = entity.getGoodsId();
        this.goodsType = entity.getGoodsType();
        this.goodsName = entity.getGoodsName();
        this.goodsHeadImg = entity.getGoodsHeadImg();
        this.goodsDescImgJson = entity.getGoodsDescImgJson();
        this.category = entity.getCategory();
        this.perunit = entity.getPerunit();
        this.specs = entity.getSpecs();
        this.nstatus = entity.getNstatus();
        this.createTime = entity.getCreateTime();
    }

    @JsonIgnore
    public OrgTicketEntity toEntity() {
        // A fresh entity is built each call, so edits to the returned object do not change this
        // view.
        OrgTicketEntity entity = new OrgTicketEntity();
        entity.setId(id);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setName(name);
        entity.setHeadImg(headImg);
        entity.setBgurl(bgurl);
        entity.setGoodsId(goodsId);
        entity.setGoodsType(goodsType);
        entity.setGoodsName(goodsName);
        entity.setGoodsHeadImg(goodsHeadImg);
        entity.setGoodsDescImgJson(goodsDescImgJson);
        entity.setCategory(category);
        entity.setPerunit(perunit);
        entity.setSpecs(specs);
        entity.setNstatus(nstatus);
        entity.setCreateTime(createTime);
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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getBgurl() {
        return bgurl;
    }

    public void setBgurl(String bgurl) {
        this.bgurl = bgurl;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsHeadImg() {
        return goodsHeadImg;
    }

    public void setGoodsHeadImg(String goodsHeadImg) {
        this.goodsHeadImg = goodsHeadImg;
    }

    public String getGoodsDescImgJson() {
        return goodsDescImgJson;
    }

    public void setGoodsDescImgJson(String goodsDescImgJson) {
        this.goodsDescImgJson = goodsDescImgJson;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPerunit() {
        return perunit;
    }

    public void setPerunit(String perunit) {
        this.perunit = perunit;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
