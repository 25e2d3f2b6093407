/*
 * Holds one goods entry of a group, copied from a GroupGoodsEntity. It carries the group link
 * (groupId, groupName), the goods' own id, type, name, image and sort, and the organization
 * fields. Unlike GroupInfoView it does not extend BaseVO, so it declares orgId and orgType itself.
 * Data flows one way, from entity to view; there is no method that builds an entity back.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.walnut.eshopservice.module.product.entity.GroupGoodsEntity;

/**
 * 分组内的商品（GroupGoodsView.goodsList 的元素）
 */
public class GoodsInfoView {

    /**
     * Taken from the entity's own getId(); goodsId is a separate value taken from getGoodsId().
     */
    private Long id;
    private Long groupId;
    private String groupName;
    private Long goodsId;
    private Integer goodsType;
    private String goodsName;
    private String goodsImg;
    /**
     * Passed through as is; this class does no ordering of its own.
     */
    private Integer sort;
    private Long orgId;
    private Integer orgType;

    public GoodsInfoView() {
    }

    /**
     * Copies all ten fields straight across, so a null in the entity stays null in the view. A
     * null entity throws NullPointerException at the first getter.
     */
    public GoodsInfoView(GroupGoodsEntity entity) {
        this.id = entity.getId();
        this.groupId = entity.getGroupId();
        this.groupName = entity.getGroupName();
        this.goodsId = entity.getGoodsId();
        this.goodsType = entity.getGoodsType();
        this.goodsName = entity.getGoodsName();
        this.goodsImg = entity.getGoodsImg();
        this.sort = entity.getSort();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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
