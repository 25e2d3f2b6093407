/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a product line a courier delivers and gets signed for.
 */
package com.lanrotro.walnut.eshopservice.module.courier.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_courier_order_receipt")
public class CourierOrderReceiptEntity extends AutoIdEntity {
	private String brandHeadimg;
	private Long brandId;
	private String brandName;
	private Integer buyCount;
	private String courierCode;
	private Long courierId;
	private String courierName;
	private String courierTelephone;
	private Long createTime;
	private String desc1;
	private Long goodsId;
	private Integer goodsType;
	private Integer isCourier;
	private Integer nstatus;
	private Long orderProductId;
	private Long orgId;
	private Integer orgType;
	private Integer oweCount;
	private String perunit;
	private Long price;
	private String productHeadimg;
	private Long productId;
	private String productName;
	private Integer realCount;
	private Integer receiptCount;
	private Long receiptLat;
	private Long receiptLng;
	private Integer receiptTicketcount;
	private Long shopProductid;
	private String specs;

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

	@Column(name = "buy_count")
	public Integer getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}

	@Column(name = "courier_code")
	public String getCourierCode() {
		return courierCode;
	}

	public void setCourierCode(String courierCode) {
		this.courierCode = courierCode;
	}

	@Column(name = "courier_id")
	public Long getCourierId() {
		return courierId;
	}

	public void setCourierId(Long courierId) {
		this.courierId = courierId;
	}

	@Column(name = "courier_name")
	public String getCourierName() {
		return courierName;
	}

	public void setCourierName(String courierName) {
		this.courierName = courierName;
	}

	@Column(name = "courier_telephone")
	public String getCourierTelephone() {
		return courierTelephone;
	}

	public void setCourierTelephone(String courierTelephone) {
		this.courierTelephone = courierTelephone;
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

	@Column(name = "goods_id")
	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	@Column(name = "goods_type")
	public Integer getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(Integer goodsType) {
		this.goodsType = goodsType;
	}

	@Column(name = "is_courier")
	public Integer getIsCourier() {
		return isCourier;
	}

	public void setIsCourier(Integer isCourier) {
		this.isCourier = isCourier;
	}

	@Column(name = "nstatus")
	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
	}

	@Column(name = "order_product_id")
	public Long getOrderProductId() {
		return orderProductId;
	}

	public void setOrderProductId(Long orderProductId) {
		this.orderProductId = orderProductId;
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

	@Column(name = "owe_count")
	public Integer getOweCount() {
		return oweCount;
	}

	public void setOweCount(Integer oweCount) {
		this.oweCount = oweCount;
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

	@Column(name = "real_count")
	public Integer getRealCount() {
		return realCount;
	}

	public void setRealCount(Integer realCount) {
		this.realCount = realCount;
	}

	@Column(name = "receipt_count")
	public Integer getReceiptCount() {
		return receiptCount;
	}

	public void setReceiptCount(Integer receiptCount) {
		this.receiptCount = receiptCount;
	}

	@Column(name = "receipt_lat")
	public Long getReceiptLat() {
		return receiptLat;
	}

	public void setReceiptLat(Long receiptLat) {
		this.receiptLat = receiptLat;
	}

	@Column(name = "receipt_lng")
	public Long getReceiptLng() {
		return receiptLng;
	}

	public void setReceiptLng(Long receiptLng) {
		this.receiptLng = receiptLng;
	}

	@Column(name = "receipt_ticketcount")
	public Integer getReceiptTicketcount() {
		return receiptTicketcount;
	}

	public void setReceiptTicketcount(Integer receiptTicketcount) {
		this.receiptTicketcount = receiptTicketcount;
	}

	@Column(name = "shop_productid")
	public Long getShopProductid() {
		return shopProductid;
	}

	public void setShopProductid(Long shopProductid) {
		this.shopProductid = shopProductid;
	}

	@Column(name = "specs")
	public String getSpecs() {
		return specs;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}
}
