/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a product line of a shop's stock-taking.
 */
package com.lanrotro.walnut.invoicingservice.module.invoicing.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_invoicing_shop_inventory_detail")
public class ShopInventoryDetailEntity extends AutoIdEntity {
	private String brandHeadimg;
	private Long brandId;
	private String brandName;
	private Long count;
	private Long createTime;
	private String desc1;
	private Long inventoryId;
	private Integer nstatus;
	private String perunit;
	private String perunitName;
	private String productHeadimg;
	private Long productId;
	private String productName;
	private Long shopId;
	private String specs;
	private String specsName;

	@Column(name = "brand_headimg")
	public String getBrandHeadimg() {
		return brandHeadimg;
	}

	public void setBrandHeadimg(String brandHeadimg) {
		this.brandHeadimg = brandHeadimg;
	}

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

	@Column(name = "count")
	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	@Column(name = "create_time")
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	@Column(name = "desc1")
	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	@Column(name = "inventory_id")
	public Long getInventoryId() {
		return inventoryId;
	}

	public void setInventoryId(Long inventoryId) {
		this.inventoryId = inventoryId;
	}

	@Column(name = "nstatus")
	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
	}

	@Column(name = "perunit")
	public String getPerunit() {
		return perunit;
	}

	public void setPerunit(String perunit) {
		this.perunit = perunit;
	}

	@Column(name = "perunit_name")
	public String getPerunitName() {
		return perunitName;
	}

	public void setPerunitName(String perunitName) {
		this.perunitName = perunitName;
	}

	@Column(name = "product_headimg")
	public String getProductHeadimg() {
		return productHeadimg;
	}

	public void setProductHeadimg(String productHeadimg) {
		this.productHeadimg = productHeadimg;
	}

	@Column(name = "product_id")
	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	@Column(name = "product_name")
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Column(name = "shop_id")
	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	@Column(name = "specs")
	public String getSpecs() {
		return specs;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}

	@Column(name = "specs_name")
	public String getSpecsName() {
		return specsName;
	}

	public void setSpecsName(String specsName) {
		this.specsName = specsName;
	}
}
