/*
 * Flattens a ProductEntity into a read-side view by copying identity, brand id, text, image, unit,
 * specs, region, weight and expiry values in its only constructor. Four fields are left null by
 * that constructor: the brand name, the two display names and the price id. Whoever builds the
 * view fills them afterwards through their setters. No method here maps the view back into an
 * entity, so the mapping runs in one direction only.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class CategoryProductView extends BaseVO {
    private Long id;
    private Long brandId;
    /**
     * Only brandId comes from the entity; this stays null until setBrandName is called.
     */
    private String brandName;
    private String name;
    private String desc1;
    private String headImg;
    private String headImgJson;
    private String perunit;//计量单位
    /**
     * Left null by the constructor, unlike perunit, which is copied from the entity.
     */
    private String perunitName;//计量单位
    private String specs;//规格
    /**
     * Left null by the constructor, unlike specs, which is copied from the entity.
     */
    private String specsName;//规格
    private String productRegion;
    private String weight;
    private String expiryDate;
    /**
     * Never set from the entity; it holds whatever a caller passes to setPriceId.
     */
    private Long priceId;

    /**
     * This is the only constructor, so every instance needs a ProductEntity. A null argument fails
     * with a NullPointerException at the first getter call.
     */
    public CategoryProductView(ProductEntity productEntity) {
        this.id = productEntity.getId();
        this.brandId = productEntity.getBrandId();
        this.name = productEntity.getName();
        this.desc1 = productEntity.getDesc1();
        this.headImg = productEntity.getHeadImg();
        this.headImgJson = productEntity.getHeadImgJson();
        this.perunit = productEntity.getPerunit();
        this.specs = productEntity.getSpecs();
        this.productRegion = productEntity.getProductRegion();
        this.weight = productEntity.getWeight();
        this.expiryDate = productEntity.getExpiryDate();
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductRegion() {
        return productRegion;
    }

    public void setProductRegion(String productRegion) {
        this.productRegion = productRegion;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImgJson() {
        return headImgJson;
    }

    public void setHeadImgJson(String headImgJson) {
        this.headImgJson = headImgJson;
    }

    public String getPerunit() {
        return perunit;
    }
    public Long getPriceId() {
        return priceId;
    }

    public void setPriceId(Long priceId) {
        this.priceId = priceId;
    }
    public void setPerunit(String perunit) {
        this.perunit = perunit;
    }

    public String getPerunitName() {
        return perunitName;
    }

    public void setPerunitName(String perunitName) {
        this.perunitName = perunitName;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getSpecsName() {
        return specsName;
    }

    public void setSpecsName(String specsName) {
        this.specsName = specsName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
