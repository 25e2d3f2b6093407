/*
 * Converts an organisation's product listing between OrgProductEntity and a view object. Reading
 * goes through the entity constructor, which copies the entity fields, turns the three prices from
 * cents into yuan and builds a nested ProductPriceView from the same entity, so a fresh view holds
 * each price twice. Writing goes through toSaveEntity, which copies the full field set, or
 * toUpdateEntity, which copies a smaller one. Both build a new entity, convert yuan back to cents,
 * and then let the nested price view overwrite the flat price and delivery values. Org id and org
 * type are inherited from BaseVO.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class OrgProductView extends BaseVO {
    private Long id;
    private Integer sort;//排序
    /**
     * Set equal to id by the entity constructor and never written back to an entity.
     */
    private Long goodsId;
    /**
     * Fixed to the orgProduct index of GoodsTypeEnum by the entity constructor and not written
     * back.
     */
    private Integer goodsType;
    private Long productId;
    private Long brandId;
    /**
     * Copied from the entity on read, but neither to*Entity method writes it back, so changing it
     * here does not reach the entity.
     */
    private String brandName;
    private Integer isReceipt;
    private String category;//分类名称
    private String groupName;//分组名称
    /**
     * isHot, viewSort, sort, shortName, groupName and shelf are not set by the entity constructor
     * and not written by either to*Entity method; they travel only through their getters and
     * setters.
     */
    private Integer isHot;
    private Integer viewSort;//页面排序
    private Long inventory;//库存
    private String name;//名称
    private String shortName;//简称
    private String desc1;//描述
    private String headImg;
    private String headImgJson;
    private String descImgJson;
    private String perunit;//计量单位
    private String specs;//规格
    private String productRegion;
    private String weight;
    private String expiryDate;
    private Integer nstatus;
    private Integer shelf;
    /**
     * Nested copy of the price and delivery fields below. When it is non-null it takes precedence
     * over them in both to*Entity methods, because copyPrice runs after the flat values are
     * written.
     */
    private ProductPriceView price;
    /**
     * Flat yuan price. The entity calls it price, and the nested ProductPriceView also names its
     * own copy price.
     */
    private Double normalPrice;
    private Double salesPrice;
    private Double businessPrice;
    private Integer expressWay;
    private Integer pickupWay;
    private Long pickupAddress;
    private Long carriageFee;
    /**
     * Maps to the entity's salesVolume field in both directions.
     */
    private Long salesCount;	//销量
    private Long viewsalesCount;//虚拟销量

    public OrgProductView(){}

    /**
     * A null argument fails at the first getter. Each price is converted only when the entity
     * value is non-null, so a missing price stays null here rather than becoming 0.0.
     */
    public OrgProductView(OrgProductEntity orgProductEntity){
        id = orgProductEntity.getId();
        orgId = orgProductEntity.getOrgId();
        orgType = orgProductEntity.getOrgType();
        productId = orgProductEntity.getProductId();
        goodsId = orgProductEntity.getId();
        goodsType = GoodsTypeEnum.orgProduct.getIndex();
        brandId = orgProductEntity.getBrandId();
        brandName = orgProductEntity.getBrandName();
        category = orgProductEntity.getCategory();
        inventory = orgProductEntity.getInventory();
        name = orgProductEntity.getName();
        desc1 = orgProductEntity.getDesc1();
        headImg = orgProductEntity.getHeadImg();
        headImgJson = orgProductEntity.getHeadImgJson();
        perunit = orgProductEntity.getPerunit();
        specs = orgProductEntity.getSpecs();
        isReceipt = orgProductEntity.getIsReceipt();
        descImgJson = orgProductEntity.getDescImgJson();
        productRegion = orgProductEntity.getProductRegion();
        weight = orgProductEntity.getWeight();
        expiryDate = orgProductEntity.getExpiryDate();
        nstatus = orgProductEntity.getNstatus();
        //实体中价格以分存储,此处转为元
        if (orgProductEntity.getPrice()!=null){
            // For example, 1999 cents becomes 19.99 yuan.
            normalPrice = orgProductEntity.getPrice()*1f/100.0;
        }
        if (orgProductEntity.getBusinessPrice()!= null){
            businessPrice = orgProductEntity.getBusinessPrice()*1f/100.0;
        }
        if (orgProductEntity.getSalesPrice()!=null){
            salesPrice = orgProductEntity.getSalesPrice()*1f/100.0;
        }
        pickupAddress = orgProductEntity.getPickupAddress();
        pickupWay = orgProductEntity.getPickupWay();
        carriageFee = orgProductEntity.getCarriageFee();
        expressWay = orgProductEntity.getExpressWay();
        // Built from the same entity, so right after construction its prices and delivery fields
        // equal the flat ones on this view.
        price = new ProductPriceView(orgProductEntity);
        salesCount = orgProductEntity.getSalesVolume();
        viewsalesCount = orgProductEntity.getViewsalesCount();
    }

    /**
     * Copies the full writable field set into a new entity, including org id, org type, product
     * id, category, unit and specs. goodsId, goodsType, brandName and the view-only fields are not
     * carried.
     */
    public OrgProductEntity toSaveEntity(){
        OrgProductEntity orgProductEntity = new OrgProductEntity();
        orgProductEntity.setId(id);
        orgProductEntity.setOrgId(orgId);
        orgProductEntity.setOrgType(orgType);
        orgProductEntity.setProductId(productId);
        orgProductEntity.setBrandId(brandId);
        orgProductEntity.setCategory(category);
        orgProductEntity.setInventory(inventory);
        orgProductEntity.setName(name);
        orgProductEntity.setDesc1(desc1);
        orgProductEntity.setHeadImg(headImg);
        orgProductEntity.setHeadImgJson(headImgJson);
        orgProductEntity.setPerunit(perunit);
        orgProductEntity.setSpecs(specs);
        orgProductEntity.setDescImgJson(descImgJson);
        orgProductEntity.setProductRegion(productRegion);
        orgProductEntity.setWeight(weight);
        orgProductEntity.setExpiryDate(expiryDate);
        // A missing receipt flag is stored as 0 rather than null.
        orgProductEntity.setIsReceipt(isReceipt==null?0:isReceipt);

        //元转为分
        if (normalPrice!=null){
            // Math.round is used rather than a cast because yuan times 100 can land just below a
            // whole number: 19.99 * 100 gives 1998.9999999999998, and a cast would drop a cent. A
            // null price leaves the entity's price unset.
            orgProductEntity.setPrice(Math.round(normalPrice *100));
        }
        if (businessPrice!= null){
            orgProductEntity.setBusinessPrice(Math.round(businessPrice*100));
        }
        if (salesPrice!=null){
            orgProductEntity.setSalesPrice(Math.round(salesPrice * 100));
        }
        // These values are provisional when price is non-null: copyPrice rewrites all four
        // afterwards, even with nulls.
        orgProductEntity.setPickupAddress(pickupAddress);
        orgProductEntity.setPickupWay(pickupWay);
        orgProductEntity.setCarriageFee(carriageFee);
        orgProductEntity.setExpressWay(expressWay);
        // Must run after the flat prices are written. Only its non-null prices overwrite them,
        // while its delivery fields always overwrite.
        if (price!=null){
            price.copyPrice(orgProductEntity);
        }
        orgProductEntity.setViewsalesCount(viewsalesCount);
        orgProductEntity.setSalesVolume(salesCount);
        return orgProductEntity;
    }

    /**
     * Writes a narrower set than toSaveEntity. Org id, org type, product id, category, unit and
     * specs are not copied and stay as a new OrgProductEntity leaves them. Prices, delivery fields
     * and counts follow the same rules as in toSaveEntity, including the nested price view
     * overriding the flat values.
     */
    public OrgProductEntity toUpdateEntity(){
        OrgProductEntity orgProductEntity = new OrgProductEntity();
        orgProductEntity.setId(id);
        orgProductEntity.setBrandId(brandId);
        orgProductEntity.setInventory(inventory);
        orgProductEntity.setName(name);
        orgProductEntity.setDesc1(desc1);
        orgProductEntity.setHeadImg(headImg);
        orgProductEntity.setHeadImgJson(headImgJson);
        orgProductEntity.setDescImgJson(descImgJson);
        orgProductEntity.setProductRegion(productRegion);
        orgProductEntity.setWeight(weight);
        // Null becomes 0 here too, so the entity never carries a null receipt flag.
        orgProductEntity.setIsReceipt(isReceipt==null?0:isReceipt);
        orgProductEntity.setExpiryDate(expiryDate);
        //元转为分
        if (normalPrice!=null){
            orgProductEntity.setPrice(Math.round(normalPrice *100));
        }
        if (businessPrice!= null){
            orgProductEntity.setBusinessPrice(Math.round(businessPrice*100));
        }
        if (salesPrice!=null){
            orgProductEntity.setSalesPrice(Math.round(salesPrice * 100));
        }
        orgProductEntity.setPickupAddress(pickupAddress);
        orgProductEntity.setPickupWay(pickupWay);
        orgProductEntity.setCarriageFee(carriageFee);
        orgProductEntity.setExpressWay(expressWay);
        if (price!=null){
            price.copyPrice(orgProductEntity);
        }
        // Counts are copied as given, nulls included.
        orgProductEntity.setViewsalesCount(viewsalesCount);
        orgProductEntity.setSalesVolume(salesCount);
        return orgProductEntity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Overrides BaseVO's accessor while still using the inherited orgId field; the four org
     * accessors act as plain getters and setters.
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
     * Returns the nested ProductPriceView, not a number; the flat yuan price is read through
     * getNormalPrice.
     */
    public ProductPriceView getPrice() {
        return price;
    }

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

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public Integer getShelf() {
        return shelf;
    }

    public void setShelf(Integer shelf) {
        this.shelf = shelf;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(Long salesCount) {
        this.salesCount = salesCount;
    }

    public Long getViewsalesCount() {
        return viewsalesCount;
    }

    public void setViewsalesCount(Long viewsalesCount) {
        this.viewsalesCount = viewsalesCount;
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
}
