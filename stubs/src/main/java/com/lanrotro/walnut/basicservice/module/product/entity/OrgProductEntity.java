/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a product as a shop or company sells it (price, stock, delivery).
 */
package com.lanrotro.walnut.basicservice.module.product.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_org_product")
public class OrgProductEntity extends GoodsInfoEntity {
	private Long brandId;
	private String brandName;
	private Long businessPrice;
	private Long carriageFee;
	private String category;
	private String desc1;
	private String descImgJson;
	private String expiryDate;
	private Integer expressWay;
	private Long groupId;
	private String headImgJson;
	private Long inventory;
	private Integer isHot;
	private Integer isReceipt;
	private Integer nstatus;
	private Long orgId;
	private Integer orgType;
	private String perunit;
	private Long pickupAddress;
	private Integer pickupWay;
	private Long price;
	private Long productId;
	private String productRegion;
	private Integer productType;
	private Long salesPrice;
	private Long salesVolume;
	private String specs;
	private Long viewsalesCount;
	private Integer viewSort;
	private String weight;

	@Column(name = "brand_id")
	public Long getBrandId() {
		return brandId;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	@Column(name = "brand_name")
	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	@Column(name = "business_price")
	public Long getBusinessPrice() {
		return businessPrice;
	}

	public void setBusinessPrice(Long businessPrice) {
		this.businessPrice = businessPrice;
	}

	@Column(name = "carriage_fee")
	public Long getCarriageFee() {
		return carriageFee;
	}

	public void setCarriageFee(Long carriageFee) {
		this.carriageFee = carriageFee;
	}

	@Column(name = "category")
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Column(name = "desc1")
	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	@Column(name = "desc_img_json")
	public String getDescImgJson() {
		return descImgJson;
	}

	public void setDescImgJson(String descImgJson) {
		this.descImgJson = descImgJson;
	}

	@Column(name = "expiry_date")
	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	@Column(name = "express_way")
	public Integer getExpressWay() {
		return expressWay;
	}

	public void setExpressWay(Integer expressWay) {
		this.expressWay = expressWay;
	}

	@Column(name = "group_id")
	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Column(name = "head_img_json")
	public String getHeadImgJson() {
		return headImgJson;
	}

	public void setHeadImgJson(String headImgJson) {
		this.headImgJson = headImgJson;
	}

	@Column(name = "inventory")
	public Long getInventory() {
		return inventory;
	}

	public void setInventory(Long inventory) {
		this.inventory = inventory;
	}

	@Column(name = "is_hot")
	public Integer getIsHot() {
		return isHot;
	}

	public void setIsHot(Integer isHot) {
		this.isHot = isHot;
	}

	@Column(name = "is_receipt")
	public Integer getIsReceipt() {
		return isReceipt;
	}

	public void setIsReceipt(Integer isReceipt) {
		this.isReceipt = isReceipt;
	}

	@Column(name = "nstatus")
	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
	}

	@Column(name = "org_id")
	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	@Column(name = "org_type")
	public Integer getOrgType() {
		return orgType;
	}

	public void setOrgType(Integer orgType) {
		this.orgType = orgType;
	}

	@Column(name = "perunit")
	public String getPerunit() {
		return perunit;
	}

	public void setPerunit(String perunit) {
		this.perunit = perunit;
	}

	@Column(name = "pickup_address")
	public Long getPickupAddress() {
		return pickupAddress;
	}

	public void setPickupAddress(Long pickupAddress) {
		this.pickupAddress = pickupAddress;
	}

	@Column(name = "pickup_way")
	public Integer getPickupWay() {
		return pickupWay;
	}

	public void setPickupWay(Integer pickupWay) {
		this.pickupWay = pickupWay;
	}

	@Column(name = "price")
	public Long getPrice() {
		return price;
	}

	public void setPrice(Long price) {
		this.price = price;
	}

	@Column(name = "product_id")
	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	@Column(name = "product_region")
	public String getProductRegion() {
		return productRegion;
	}

	public void setProductRegion(String productRegion) {
		this.productRegion = productRegion;
	}

	@Column(name = "product_type")
	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	@Column(name = "sales_price")
	public Long getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(Long salesPrice) {
		this.salesPrice = salesPrice;
	}

	@Column(name = "sales_volume")
	public Long getSalesVolume() {
		return salesVolume;
	}

	public void setSalesVolume(Long salesVolume) {
		this.salesVolume = salesVolume;
	}

	@Column(name = "specs")
	public String getSpecs() {
		return specs;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}

	@Column(name = "viewsales_count")
	public Long getViewsalesCount() {
		return viewsalesCount;
	}

	public void setViewsalesCount(Long viewsalesCount) {
		this.viewsalesCount = viewsalesCount;
	}

	@Column(name = "view_sort")
	public Integer getViewSort() {
		return viewSort;
	}

	public void setViewSort(Integer viewSort) {
		this.viewSort = viewSort;
	}

	@Column(name = "weight")
	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
