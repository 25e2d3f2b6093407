/*
 * Carries a product between the web API and the stored product entity: the constructor copies an
 * entity's fields into this view, and toEntity builds a new entity from the view. Prices cross the
 * boundary with a factor of 100. They are divided on the way in and multiplied and rounded on the
 * way out, so a stored 1999 shows as 19.99 and goes back as 1999. Organisation id and type live in
 * fields inherited from BaseVO, which the overridden accessors below read and write. Some fields
 * travel one way only, so a view built from an entity and converted back loses its goods id, goods
 * type, brand name, short name and group name.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class ProductView extends BaseVO {
    /**
     * When built from an entity this equals goodsId; it is the only id that toEntity writes back.
     */
    private Long id;

    //增加产品ID
    private Long goodsId;  //取得就是产品ID

    //GoodsTypeEnum
    private Integer goodsType; // 参考 GoodsTypeEnum

    //保存默认价格
    private Double defaultPrice;

    private Long brandId;

    /**
     * The constructor turns a null entity value into 0, but toEntity passes this value through
     * unchanged, so a null set on the view reaches the entity as null.
     */
    private Integer isReceipt;

    private String brandName;

    private String name;

    private String shortName; //短名称

    private String category;

    private String subCategory;

    private String desc1;

    private String headImg;

    private String headImgJson;

    private String descImgJson;

    private String perunit;

    private String specs;

    private String productRegion;

    private String weight;

    private String expiryDate;

    private Integer nstatus;

    //用于分组
    private String groupName;

    /**
     * Both sales counters are copied unchanged in each direction, with no default for null.
     */
    private Long viewsalesCount;

    private Long salesCount;

    /**
     * Leaves every field null, including defaultPrice, which toEntity then stores as a price of 0.
     */
    public ProductView() {

    }

    /**
     * The argument must not be null, because the first getter call would throw. goodsId mirrors
     * the entity id and goodsType is fixed to GoodsTypeEnum.product, so every view built here is
     * marked as a product.
     */
    public ProductView(ProductEntity entity) {
        this.setId(entity.getId());

        //增加产品ID
        this.setGoodsId(entity.getId());
        this.setGoodsType(GoodsTypeEnum.product.getIndex());

        this.setBrandId(entity.getBrandId());
        this.setOrgId(entity.getOrgId());
        this.setOrgType(entity.getOrgType());
        this.setBrandName(entity.getBrandName());
        this.setName(entity.getName());
        this.setDesc1(entity.getDesc1());
        this.setHeadImg(entity.getHeadImg());
        this.setHeadImgJson(entity.getHeadImgJson());
        this.setPerunit(entity.getPerunit());
        this.setSpecs(entity.getSpecs());
        this.setNstatus(entity.getNstatus());

        // A null price becomes 0.0. Otherwise the stored value is divided by 100, so 1999 gives
        // 19.99. Casting 100 to double forces floating-point division, so the fraction is kept.
        this.setDefaultPrice(entity.getPrice() == null ? 0d : (entity.getPrice() / (double) 100));
        this.setDescImgJson(entity.getDescImgJson());
        this.setProductRegion(entity.getProductRegion());
        this.setWeight(entity.getWeight());
        this.setExpiryDate(entity.getExpiryDate());
        // A missing receipt flag defaults to 0 on the view side only.
        this.setIsReceipt(entity.getIsReceipt() == null ? 0 : entity.getIsReceipt());
        this.setCategory(entity.getCategory());
        this.setSubCategory(entity.getSubCategory());

        this.setViewsalesCount(entity.getViewsalesCount());
        this.setSalesCount(entity.getSalesCount());
    }

    /**
     * Builds a fresh entity on each call. Fields not set here, such as brandName, keep whatever a
     * new ProductEntity starts with.
     */
    public ProductEntity toEntity() {

        ProductEntity entity = new ProductEntity();

        entity.setId(this.getId());
        entity.setBrandId(this.getBrandId());
        entity.setOrgId(this.getOrgId());
        entity.setOrgType(this.getOrgType());
        entity.setName(this.getName());
        entity.setDesc1(this.getDesc1());
        // Reverses the constructor's scaling by multiplying by 100 and rounding to the nearest
        // whole value. For example, 19.99 times 100 is 1998.9999999999998 in double, and rounding
        // still gives 1999. A null price is stored as 0.
        entity.setPrice(Math.round(this.defaultPrice == null ? 0d : this.defaultPrice * 100d));
        entity.setHeadImg(this.getHeadImg());
        entity.setHeadImgJson(this.getHeadImgJson());
        entity.setCategory(this.category);
        entity.setSubCategory(this.subCategory);
        entity.setPerunit(this.getPerunit());
        entity.setSpecs(this.getSpecs());
        entity.setNstatus(this.getNstatus());
        entity.setDescImgJson(this.getDescImgJson());
        entity.setIsReceipt(this.getIsReceipt());
        entity.setProductRegion(this.productRegion);
        entity.setWeight(this.weight);
        entity.setExpiryDate(this.expiryDate);
        entity.setViewsalesCount(this.viewsalesCount);
        entity.setSalesCount(this.salesCount);

        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Double getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(Double defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    /**
     * orgId and orgType are fields inherited from BaseVO, and these overrides access them
     * directly.
     */
    @Override
    public Long getOrgId() {
        return orgId;
    }

    @Override
    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    @Override
    public Integer getOrgType() {
        return orgType;
    }

    @Override
    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    public Integer getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(Integer isReceipt) {
        this.isReceipt = isReceipt;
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

    public String getDesc1() {
        return desc1;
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
    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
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

    public String getCategory() {
        return category;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDescImgJson() {
        return descImgJson;
    }

    public void setDescImgJson(String descImgJson) {
        this.descImgJson = descImgJson;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getViewsalesCount() {
        return viewsalesCount;
    }

    public void setViewsalesCount(Long viewsalesCount) {
        this.viewsalesCount = viewsalesCount;
    }

    public Long getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(Long salesCount) {
        this.salesCount = salesCount;
    }
}
