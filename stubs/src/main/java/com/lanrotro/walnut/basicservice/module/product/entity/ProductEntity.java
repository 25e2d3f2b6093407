/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a product of the catalogue.
 */
package com.lanrotro.walnut.basicservice.module.product.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_product")
public class ProductEntity extends GoodsInfoEntity {
	private Long brandId;
	private String brandName;
	private String category;
	private String desc1;
	private String descImgJson;
	private String expiryDate;
	private Long groupId;
	private String headImgJson;
	private Integer isReceipt;
	private Integer nstatus;
	private Long orgId;
	private Integer orgType;
	private String perunit;
	private Long price;
	private String productRegion;
	private Long salesCount;
	private String specs;
	private String subCategory;
	private Long viewsalesCount;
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

	@Column(name = "price")
	public Long getPrice() {
		return price;
	}

	public void setPrice(Long price) {
		this.price = price;
	}

	@Column(name = "product_region")
	public String getProductRegion() {
		return productRegion;
	}

	public void setProductRegion(String productRegion) {
		this.productRegion = productRegion;
	}

	@Column(name = "sales_count")
	public Long getSalesCount() {
		return salesCount;
	}

	public void setSalesCount(Long salesCount) {
		this.salesCount = salesCount;
	}

	@Column(name = "specs")
	public String getSpecs() {
		return specs;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}

	@Column(name = "sub_category")
	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	@Column(name = "viewsales_count")
	public Long getViewsalesCount() {
		return viewsalesCount;
	}

	public void setViewsalesCount(Long viewsalesCount) {
		this.viewsalesCount = viewsalesCount;
	}

	@Column(name = "weight")
	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
