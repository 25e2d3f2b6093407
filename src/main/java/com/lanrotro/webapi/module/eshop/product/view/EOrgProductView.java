/*
 * Maps an organization product between OrgProductEntity and a flat view. The entity holds prices
 * as integers in hundredths, while the view holds decimal units, so the entity constructor divides
 * by 100 and both to-entity methods multiply back and round. Prices and delivery settings appear
 * twice, as flat fields and inside a nested ProductPriceView. When an entity is built, the nested
 * values are applied last and win. toUpdateEntity differs from toSaveEntity only by leaving out
 * the ownership and catalog fields.
 */
package com.lanrotro.webapi.module.eshop.product.view;

import com.lanrotro.walnut.eshopservice.module.product.entity.OrgProductEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class EOrgProductView extends BaseVO {
    /**
     * Primary key of the entity; it is the one identifying field that toUpdateEntity copies.
     */
    private Long id;

    private Long productId;


    private Long brandId;


    /**
     * Filled only through its setter; neither the entity constructor nor the to-entity methods
     * read or write it.
     */
    private String brandName;

    /**
     * 是否有品质保障证
     */
    private Integer isReceipt;


    private String category;


    private Long groupId;


    /**
     * Like brandName, this is set only through its setter and is left out of both directions of
     * entity conversion.
     */
    private String groupName;


    private Integer isHot;


    private Integer viewSort;


    private Long inventory;


    private String name;

    //商品简称
    private String shortName;

    /**
     * 商品描述
     */
    private String desc1;


    private String headImg;

    private String headImgJson;

    private String descImgJson;


    private String perunit;


    /**
     * Set only through its setter; the conversions use perunit and ignore this field.
     */
    private String perunitStr;


    private String specs;


    /**
     * Same as perunitStr: the conversions copy specs and never this field.
     */
    private String specsStr;

    /**
     * 产地
     */
    private String productRegion;

    /**
     * 重量
     */
    private String weight;

    /**
     * 保质期
     */
    private String expiryDate;

    /**
     * Read from the entity by the constructor, but not copied back by either to-entity method.
     */
    private Integer nstatus;


    /**
     * No conversion touches this field; only its accessor pair reads or writes it.
     */
    private Integer shelf;



    /**
     * 价格及配送信息
     */
    private ProductPriceView price;


    /**
     * Decimal form of the entity's price field, so a stored 1999 becomes 19.99 here. It stays null
     * when the entity price is null.
     */
    private Double normalPrice;

    /**
     * 特价
     */
    private Double salesPrice;

    /**
     * Uses the same hundredths conversion as normalPrice, applied to the entity's business price.
     */
    private Double businessPrice;


    private Integer expressWay;


    private Integer pickupWay;


    private Long pickupAddress;


    /**
     * Copied unchanged in both directions; unlike the three prices, it is not scaled by 100.
     */
    private Long carriageFee;

    /**
     * Leaves every field null, including the nested price view, so the to-entity methods then copy
     * only the flat fields.
     */
    public EOrgProductView(){};

    /**
     * Copies the entity field by field. brandName, groupName, shortName, perunitStr, specsStr and
     * shelf are left null.
     */
    public EOrgProductView(OrgProductEntity entity){

        this.id=entity.getId();

        // orgId and orgType are not declared in this class, so they are fields of the BaseVO
        // superclass.
        this.orgId=entity.getOrgId();

        this.orgType=entity.getOrgType();

        this.productId=entity.getProductId();

        this.brandId=entity.getBrandId();

        this.category=entity.getCategory();

        this.groupId=entity.getGroupId();

        this.isHot=entity.getIsHot();

        this.viewSort=entity.getViewSort();

        this.inventory=entity.getInventory();

        this.name=entity.getName();

        this.desc1=entity.getDesc1();

        this.headImg=entity.getHeadImg();
        this.headImgJson = entity.getHeadImgJson();

        this.perunit=entity.getPerunit();

        this.specs=entity.getSpecs();

        this.isReceipt=entity.getIsReceipt();

        this.descImgJson=entity.getDescImgJson();
        this.productRegion=entity.getProductRegion();
        this.weight=entity.getWeight();
        this.expiryDate=entity.getExpiryDate();
        this.nstatus=entity.getNstatus();

        if(entity.getPrice() != null){
            // Multiplying by 1.0f gives a float, and dividing by 100.0 widens the result to a
            // double. For example, 1999 becomes 1999.0f and then 19.99.
            this.normalPrice = 1.0f * entity.getPrice()/100.0;
        }
        if(entity.getBusinessPrice() != null){
            this.businessPrice = 1.0f * entity.getBusinessPrice()/100.0;
        }
        if(entity.getSalesPrice() != null){
            this.salesPrice = 1.0f * entity.getSalesPrice()/100.0;
        }

        this.pickupAddress=entity.getPickupAddress();

        this.pickupWay=entity.getPickupWay();

        this.carriageFee=entity.getCarriageFee();

        this.expressWay=entity.getExpressWay();



        // The nested view reads the same entity, so its prices and delivery fields start out equal
        // to the flat ones.
        this.price = new ProductPriceView(entity);
    }

    /**
     * Builds a fresh entity with every field the view maps. The flat prices are converted first,
     * and the nested price view, when present, overwrites them afterwards.
     */
    public OrgProductEntity toSaveEntity(){
        OrgProductEntity entity = new OrgProductEntity();
        entity.setId(this.id);
        entity.setOrgId(this.orgId);
        entity.setOrgType(this.orgType);
        entity.setProductId(this.productId);

        entity.setBrandId(this.brandId);
        entity.setCategory(this.category);

        entity.setGroupId(this.groupId);

        entity.setIsHot(this.isHot);

        entity.setViewSort(this.viewSort);
        entity.setInventory(this.inventory);

        entity.setName(this.name);

        entity.setDesc1(this.desc1);

        entity.setHeadImg(this.headImg);
        entity.setHeadImgJson(this.headImgJson);
        entity.setPerunit(this.perunit);

        entity.setSpecs(this.specs);
        entity.setDescImgJson(this.descImgJson);
        entity.setProductRegion(this.productRegion);

        entity.setWeight(this.weight);
        entity.setExpiryDate(this.expiryDate);
        // A missing receipt flag is stored as 0 rather than null.
        entity.setIsReceipt(this.isReceipt==null?0:this.isReceipt);

        if(normalPrice != null){
            // Multiplying back can land just off the integer: 19.99*100 is 1998.9999999999998, and
            // Math.round restores 1999.
            entity.setPrice(Math.round(this.normalPrice*100));
        }

        if(businessPrice != null){
            entity.setBusinessPrice(Math.round(this.businessPrice*100));
        }

        if(salesPrice != null){
            entity.setSalesPrice(Math.round(this.salesPrice*100));
        }

        entity.setPickupAddress(this.pickupAddress);

        entity.setPickupWay(this.pickupWay);

        entity.setCarriageFee(this.carriageFee);

        entity.setExpressWay(this.expressWay);

        // This runs after the flat fields, so non-null nested prices replace the flat ones. The
        // nested delivery fields replace theirs even when they are null.
        if(this.price != null){
            this.price.copyPrice(entity);
        }

        return entity;
    }


    /**
     * Same mapping as toSaveEntity, but without orgId, orgType, productId, brandId, category,
     * perunit and specs, which all stay null on the returned entity.
     */
    public OrgProductEntity toUpdateEntity(){
        OrgProductEntity entity = new OrgProductEntity();
        entity.setId(this.id);

        entity.setGroupId(this.groupId);

        entity.setIsHot(this.isHot);

        entity.setViewSort(this.viewSort);
        entity.setInventory(this.inventory);

        entity.setName(this.name);

        entity.setDesc1(this.desc1);

        entity.setHeadImg(this.headImg);
        entity.setHeadImgJson(this.headImgJson);

        entity.setDescImgJson(this.descImgJson);
        entity.setProductRegion(this.productRegion);

        entity.setWeight(this.weight);

        // Uses the same null-to-0 default as toSaveEntity, so the returned entity never carries a
        // null receipt flag.
        entity.setIsReceipt(this.isReceipt==null?0:this.isReceipt);
        entity.setExpiryDate(this.expiryDate);

        if(normalPrice != null){
            entity.setPrice(Math.round(this.normalPrice*100));
        }

        if(businessPrice != null){
            entity.setBusinessPrice(Math.round(this.businessPrice*100));
        }

        if(salesPrice != null){
            entity.setSalesPrice(Math.round(this.salesPrice*100));
        }

        entity.setPickupAddress(this.pickupAddress);

        entity.setPickupWay(this.pickupWay);

        entity.setCarriageFee(this.carriageFee);

        entity.setExpressWay(this.expressWay);

        // Applied last, as in toSaveEntity, so the nested view decides the final prices and
        // delivery settings.
        if(this.price != null) {
            this.price.copyPrice(entity);
        }

        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Reads the field inherited from BaseVO.
     */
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

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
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

    public String getCategory() {
        return category;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Integer getIsHot() {
        return isHot;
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

    public Integer getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(Integer isReceipt) {
        this.isReceipt = isReceipt;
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

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public String getDescImgJson() {
        return descImgJson;
    }

    public void setDescImgJson(String descImgJson) {
        this.descImgJson = descImgJson;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getViewSort() {
        return viewSort;
    }

    public void setViewSort(Integer viewSort) {
        this.viewSort = viewSort;
    }

    public Long getInventory() {
        return inventory;
    }

    public void setInventory(Long inventory) {
        this.inventory = inventory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setPerunit(String perunit) {
        this.perunit = perunit;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    /**
     * Returns the nested view itself rather than a copy, so changes made through it affect the
     * next to-entity conversion.
     */
    public ProductPriceView getPrice() {
        return price;
    }

    /**
     * Setting null makes the to-entity methods rely on the flat price and delivery fields alone.
     */
    public void setPrice(ProductPriceView price) {
        this.price = price;
    }

    public Double getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(Double normalPrice) {
        this.normalPrice = normalPrice;
    }

    public Double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public Double getBusinessPrice() {
        return businessPrice;
    }

    public void setBusinessPrice(Double businessPrice) {
        this.businessPrice = businessPrice;
    }

    public Integer getExpressWay() {
        return expressWay;
    }

    public void setExpressWay(Integer expressWay) {
        this.expressWay = expressWay;
    }

    public Integer getPickupWay() {
        return pickupWay;
    }

    public void setPickupWay(Integer pickupWay) {
        this.pickupWay = pickupWay;
    }

    public Long getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(Long pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public Long getCarriageFee() {
        return carriageFee;
    }

    public void setCarriageFee(Long carriageFee) {
        this.carriageFee = carriageFee;
    }

    public String getPerunitStr() {
        return perunitStr;
    }

    public void setPerunitStr(String perunitStr) {
        this.perunitStr = perunitStr;
    }

    public String getSpecsStr() {
        return specsStr;
    }

    public void setSpecsStr(String specsStr) {
        this.specsStr = specsStr;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    /**
     * Null for any view fresh from the entity constructor, because that constructor never sets
     * shelf.
     */
    public Integer getShelf() {
        return shelf;
    }

    public void setShelf(Integer shelf) {
        this.shelf = shelf;
    }
}
