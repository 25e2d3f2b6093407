/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a product line of an order.
 */
package com.lanrotro.walnut.eshopservice.module.order.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_order_product")
public class OrderProductEntity extends AutoIdEntity {
	private String brandHeadimg;
	private Long brandId;
	private String brandName;
	private Integer count;
	private Long courierId;
	private Long courierOrderId;
	private Long courierPrice;
	private Long courierTime;
	private Long createTime;
	private Long customerId;
	private Integer customerType;
	private String dayTime;
	private String expiryDate;
	private Integer expressWay;
	private Long goodsId;
	private Integer goodsType;
	private Integer isCourier;
	private Integer isGift;
	private Integer isReceipt;
	private String orderCode;
	private Long orgId;
	private Integer orgType;
	private String perunit;
	private Long pickupAddress;
	private String pickupAddressCity;
	private String pickupAddressDetail;
	private String pickupAddressDistrict;
	private Long pickupAddressLat;
	private Long pickupAddressLng;
	private String pickupAddressProvince;
	private String pickupAddressStreet;
	private String pickupAddressTitle;
	private Long pickupUserId;
	private String pickupUserName;
	private String pickupUserTelephone;
	private Integer pickupWay;
	private Long price;
	private String productHeadimg;
	private Long productId;
	private String productName;
	private String productRegion;
	private Long shopproductId;
	private String specs;
	private Integer userDoType;
	private String weight;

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
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	@Column(name = "courier_id")
	public Long getCourierId() {
		return courierId;
	}

	public void setCourierId(Long courierId) {
		this.courierId = courierId;
	}

	@Column(name = "courier_order_id")
	public Long getCourierOrderId() {
		return courierOrderId;
	}

	public void setCourierOrderId(Long courierOrderId) {
		this.courierOrderId = courierOrderId;
	}

	@Column(name = "courier_price")
	public Long getCourierPrice() {
		return courierPrice;
	}

	public void setCourierPrice(Long courierPrice) {
		this.courierPrice = courierPrice;
	}

	@Column(name = "courier_time")
	public Long getCourierTime() {
		return courierTime;
	}

	public void setCourierTime(Long courierTime) {
		this.courierTime = courierTime;
	}

	@Column(name = "create_time")
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	@Column(name = "customer_id")
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "customer_type")
	public Integer getCustomerType() {
		return customerType;
	}

	public void setCustomerType(Integer customerType) {
		this.customerType = customerType;
	}

	/** Only a group-by alias: "... as dayTime". */
	public String getDayTime() {
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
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

	@Column(name = "is_gift")
	public Integer getIsGift() {
		return isGift;
	}

	public void setIsGift(Integer isGift) {
		this.isGift = isGift;
	}

	@Column(name = "is_receipt")
	public Integer getIsReceipt() {
		return isReceipt;
	}

	public void setIsReceipt(Integer isReceipt) {
		this.isReceipt = isReceipt;
	}

	@Column(name = "order_code")
	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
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

	@Column(name = "pickup_address_city")
	public String getPickupAddressCity() {
		return pickupAddressCity;
	}

	public void setPickupAddressCity(String pickupAddressCity) {
		this.pickupAddressCity = pickupAddressCity;
	}

	@Column(name = "pickup_address_detail")
	public String getPickupAddressDetail() {
		return pickupAddressDetail;
	}

	public void setPickupAddressDetail(String pickupAddressDetail) {
		this.pickupAddressDetail = pickupAddressDetail;
	}

	@Column(name = "pickup_address_district")
	public String getPickupAddressDistrict() {
		return pickupAddressDistrict;
	}

	public void setPickupAddressDistrict(String pickupAddressDistrict) {
		this.pickupAddressDistrict = pickupAddressDistrict;
	}

	@Column(name = "pickup_address_lat")
	public Long getPickupAddressLat() {
		return pickupAddressLat;
	}

	public void setPickupAddressLat(Long pickupAddressLat) {
		this.pickupAddressLat = pickupAddressLat;
	}

	@Column(name = "pickup_address_lng")
	public Long getPickupAddressLng() {
		return pickupAddressLng;
	}

	public void setPickupAddressLng(Long pickupAddressLng) {
		this.pickupAddressLng = pickupAddressLng;
	}

	@Column(name = "pickup_address_province")
	public String getPickupAddressProvince() {
		return pickupAddressProvince;
	}

	public void setPickupAddressProvince(String pickupAddressProvince) {
		this.pickupAddressProvince = pickupAddressProvince;
	}

	@Column(name = "pickup_address_street")
	public String getPickupAddressStreet() {
		return pickupAddressStreet;
	}

	public void setPickupAddressStreet(String pickupAddressStreet) {
		this.pickupAddressStreet = pickupAddressStreet;
	}

	@Column(name = "pickup_address_title")
	public String getPickupAddressTitle() {
		return pickupAddressTitle;
	}

	public void setPickupAddressTitle(String pickupAddressTitle) {
		this.pickupAddressTitle = pickupAddressTitle;
	}

	@Column(name = "pickup_user_id")
	public Long getPickupUserId() {
		return pickupUserId;
	}

	public void setPickupUserId(Long pickupUserId) {
		this.pickupUserId = pickupUserId;
	}

	@Column(name = "pickup_user_name")
	public String getPickupUserName() {
		return pickupUserName;
	}

	public void setPickupUserName(String pickupUserName) {
		this.pickupUserName = pickupUserName;
	}

	@Column(name = "pickup_user_telephone")
	public String getPickupUserTelephone() {
		return pickupUserTelephone;
	}

	public void setPickupUserTelephone(String pickupUserTelephone) {
		this.pickupUserTelephone = pickupUserTelephone;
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

	@Column(name = "product_region")
	public String getProductRegion() {
		return productRegion;
	}

	public void setProductRegion(String productRegion) {
		this.productRegion = productRegion;
	}

	@Column(name = "shopproduct_id")
	public Long getShopproductId() {
		return shopproductId;
	}

	public void setShopproductId(Long shopproductId) {
		this.shopproductId = shopproductId;
	}

	@Column(name = "specs")
	public String getSpecs() {
		return specs;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}

	@Column(name = "user_do_type")
	public Integer getUserDoType() {
		return userDoType;
	}

	public void setUserDoType(Integer userDoType) {
		this.userDoType = userDoType;
	}

	@Column(name = "weight")
	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
