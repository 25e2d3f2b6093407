/*
 * Maps one stock-count line between a ShopInventoryDetailEntity and a view. The entity constructor
 * copies all thirteen fields unchanged, since there are no money fields to rescale. toSaveEntity
 * writes back only id, productId, inventoryId, count and the remark. The product and brand names
 * and images, shopId and createTime are display-only in this direction.
 */
package com.lanrotro.webapi.module.invoicing.view;

import com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryDetailEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class ShopInventoryDetailView extends BaseVO{
    private Long id;
    private Long shopId;
    /**
     * Links this line to its stock-count header record and is copied both ways.
     */
    private Long inventoryId;   // 盘点主表ID
    private Long productId;   // 商品ID
    private String productName;   // 商品名称
    private String productHeadimg;   // 商品头像
    private String brandName;   // 品牌名称
    private String brandHeadimg;   // 品牌头像
    private String perunitName;   // 单位
    private String specsName;   // 规格
    /**
     * Counted quantity, copied unchanged with no scaling or range check; null passes through in
     * both directions.
     */
    private Long count;   // 数量
    private String desc1;   // 备注说明
    private Long createTime;   // 创建时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductHeadimg() {
        return productHeadimg;
    }

    public void setProductHeadimg(String productHeadimg) {
        this.productHeadimg = productHeadimg;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandHeadimg() {
        return brandHeadimg;
    }

    public void setBrandHeadimg(String brandHeadimg) {
        this.brandHeadimg = brandHeadimg;
    }

    public String getPerunitName() {
        return perunitName;
    }

    public void setPerunitName(String perunitName) {
        this.perunitName = perunitName;
    }

    public String getSpecsName() {
        return specsName;
    }

    public void setSpecsName(String specsName) {
        this.specsName = specsName;
    }

    public Long getCount() {
        return count;
    }

    public Long getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(Long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Every field stays null until set; a null id is passed as null into the saved entity.
     */
    public ShopInventoryDetailView(){

    }

    /**
     * The entity must be non-null; every field is a straight copy, nulls included.
     */
    public ShopInventoryDetailView(ShopInventoryDetailEntity entity){
        this.id = entity.getId();
        this.shopId = entity.getShopId();
        this.inventoryId = entity.getInventoryId();
        this.productId = entity.getProductId();
        this.productName = entity.getProductName();
        this.productHeadimg = entity.getProductHeadimg();
        this.brandName = entity.getBrandName();
        this.brandHeadimg = entity.getBrandHeadimg();
        this.perunitName = entity.getPerunitName();
        this.specsName = entity.getSpecsName();
        this.count = entity.getCount();
        this.desc1 = entity.getDesc1();
        this.createTime = entity.getCreateTime();
    }

    /**
     * Returns a new entity each call; shopId and createTime are not set on it, so neither survives
     * a save through this method.
     */
    public ShopInventoryDetailEntity toSaveEntity(){
        ShopInventoryDetailEntity entity = new ShopInventoryDetailEntity();
        entity.setId(this.id);
        entity.setProductId(this.productId);
        entity.setInventoryId(this.inventoryId);
        entity.setCount(this.count);
        entity.setDesc1(this.desc1);

        return entity;
    }
}
