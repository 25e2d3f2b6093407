/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a product line of a shop's purchase.
 */
package com.lanrotro.walnut.invoicingservice.module.purchase.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_invoicing_purchase_product_detail")
public class PurchaseProductDetailEntity extends AutoIdEntity {
	private String brandHeadimg;
	private Long brandId;
	private String brandName;
	private Long count;
	private Long createTime;
	private String desc1;
	private Long money;
	private Integer nstatus;
	private Long oweCount;
	private String perunit;
	private String perunitName;
	private Long price;
	private String productHeadimg;
	private Long productId;
	private String productName;
	private Long purchaseId;
	private Long recepitCount;
	private Long shopId;
	private Long shopProductId;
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

	@Column(name = "money")
	public Long getMoney() {
		return money;
	}

	public void setMoney(Long money) {
		this.money = money;
	}

	@Column(name = "nstatus")
	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
	}

	@Column(name = "owe_count")
	public Long getOweCount() {
		return oweCount;
	}

	public void setOweCount(Long oweCount) {
		this.oweCount = oweCount;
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

	@Column(name = "price")
	public Long getPrice() {
		return price;
	}

	public void setPrice(Long price) {
		this.price = price;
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

	@Column(name = "purchase_id")
	public Long getPurchaseId() {
		return purchaseId;
	}

	public void setPurchaseId(Long purchaseId) {
		this.purchaseId = purchaseId;
	}

	@Column(name = "recepit_count")
	public Long getRecepitCount() {
		return recepitCount;
	}

	public void setRecepitCount(Long recepitCount) {
		this.recepitCount = recepitCount;
	}

	@Column(name = "shop_id")
	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	@Column(name = "shop_product_id")
	public Long getShopProductId() {
		return shopProductId;
	}

	public void setShopProductId(Long shopProductId) {
		this.shopProductId = shopProductId;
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
