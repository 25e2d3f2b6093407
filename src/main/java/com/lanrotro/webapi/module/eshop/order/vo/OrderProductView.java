/*
 * Carries one order line: product and brand details, quantity, prices, delivery or pickup
 * settings, and courier and customer references. The entity constructor copies most values
 * straight from an OrderProductEntity. It converts price and courier fee by dividing by 100.0 and
 * turns a missing courier fee into 0.0. Four fields are never set by that constructor: promotion
 * price, ticket count, courier name and courier code. They stay null until their setters are
 * called. The no-argument constructor leaves every field null, for callers that fill the view
 * through setters.
 */
package com.lanrotro.webapi.module.eshop.order.vo;

import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class OrderProductView extends BaseVO {
	/**
	 * Taken from the OrderProductEntity's own id; goodsId holds the product reference separately.
	 */
	private Long id;
	private String productName;	//	商品名称
	private Long  goodsId; //	商品Id
	private Integer  goodsType;//	商品分类
	private String productHeadimg;	//	商品头像
	private String productRegion;	//	商品产地
	private String weight;	//	商品重量
	private String expiryDate;	//	商品保质期
	
	
	private String brandName;	//	品牌名称
	private String brandHeadimg;	//	品牌头像
	private String  perunitName;	//	计量单位
	private String  specsName;	//	规格
	/**
	 * Not filled by the entity constructor, so it stays null unless setPromotionsPrice is called.
	 */
	private Double promotionsPrice;	//	促销价
	private Double price;	//	价格
	private Double courierPrice;	//	快递费
	private Integer count;	//	数量
	/**
	 * Left null by the entity constructor; a value appears only after setTicketCount.
	 */
	private Integer ticketCount;	//	检货数量
	private Integer expressWay;	//	给客户送货的方式
	private Integer pickupWay;	//	给客户自提的方式
	private String pickupUserName;	//	客户提货人
	private String pickupUserTelephone;	//	客户提货人电话
	private String pickupAddressTitle;	//	客户提货点名称
	private String pickupAddressStreet;	//	客户提货点街道
	private String pickupAddressProvince; 	//	客户提货点所属省份
	private String pickupAddressCity;	//	客户提货点所属市
	private String pickupAddressDistrict;	//	客户提货点所属地区
	private String pickupAddressDetail;	//	客户提货点详细地址
	/**
	 * Copied from the entity as a Long with no conversion of its unit.
	 */
	private Long courierTime;
	private Long courierId;
	/**
	 * courierName and courierCode are not copied from the entity; callers fill them through their
	 * setters after construction.
	 */
	private String courierName;
	private String courierCode;
	private Long customerId; //发放零售商id
	private Integer customerType; //发放零售商类型
	/**
	 * Leaves every field null, for building the view field by field through setters.
	 */
	public OrderProductView() {
	}
	/**
	 * Throws NullPointerException when entity is null, because the first statement calls a getter
	 * on it. Only price and courier fee are transformed; every other copied value passes through
	 * as read.
	 */
	public OrderProductView(OrderProductEntity entity) {
		this.id=entity.getId();
		this.productName=entity.getProductName();
		this.goodsId=entity.getGoodsId();
		this.goodsType=entity.getGoodsType();
		this.productHeadimg=entity.getProductHeadimg();
		this.brandName=entity.getBrandName();
		this.brandHeadimg=entity.getBrandHeadimg();
		this.courierTime=entity.getCourierTime();
		// The entity's perunit value becomes perunitName, and its specs value becomes specsName a
		// few lines below, so the view's names differ from the entity's.
		this.perunitName=entity.getPerunit();
		this.productRegion=entity.getProductRegion();
		this.weight=entity.getWeight();
		this.expiryDate=entity.getExpiryDate();
		this.specsName=entity.getSpecs();
		// Dividing by 100.0 gives a Double, e.g. a stored 2550 becomes 25.5. The entity's price is
		// expected to be present, since it is not tested for null as the courier fee is.
		this.price=entity.getPrice()/100.0;
		// A null courier fee maps to 0.0, so courierPrice is never null after this constructor;
		// otherwise e.g. 800 becomes 8.0.
		this.courierPrice=entity.getCourierPrice()==null?0.0:entity.getCourierPrice()/100.0;
		this.count=entity.getCount();
		this.expressWay=entity.getExpressWay();
		this.pickupWay=entity.getPickupWay();
		this.pickupUserName=entity.getPickupUserName();
		this.pickupUserTelephone=entity.getPickupUserTelephone();
		this.pickupAddressTitle=entity.getPickupAddressTitle();
		this.pickupAddressStreet=entity.getPickupAddressStreet();
		this.pickupAddressProvince=entity.getPickupAddressProvince();
		this.pickupAddressCity=entity.getPickupAddressCity();
		this.pickupAddressDistrict=entity.getPickupAddressDistrict();
		this.pickupAddressDetail=entity.getPickupAddressDetail();
		// courierId is copied, but courierName and courierCode are not, so the view can hold an id
		// without its name.
		this.courierId=entity.getCourierId();
		this.customerId=entity.getCustomerId();
		this.customerType=entity.getCustomerType();
	}

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductHeadimg() {
		return productHeadimg;
	}
	public void setProductHeadimg(String productHeadimg) {
		this.productHeadimg = productHeadimg;
	}
	public String getBrandName() {
		return brandName;
	}
	public Long getCourierTime() {
		return courierTime;
	}
	public void setCourierTime(Long courierTime) {
		this.courierTime = courierTime;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getBrandHeadimg() {
		return brandHeadimg;
	}
	public Long getCourierId() {
		return courierId;
	}
	public void setCourierId(Long courierId) {
		this.courierId = courierId;
	}
	public String getCourierName() {
		return courierName;
	}
	public void setCourierName(String courierName) {
		this.courierName = courierName;
	}
	public String getCourierCode() {
		return courierCode;
	}
	public void setCourierCode(String courierCode) {
		this.courierCode = courierCode;
	}
	public void setBrandHeadimg(String brandHeadimg) {
		this.brandHeadimg = brandHeadimg;
	}
	public String getPerunitName() {
		return perunitName;
	}
	public void setPerunitName(String perunitName) {
		this.perunitName = perunitName;
	}
	public String getSpecsName() {
		return specsName;
	}
	public void setSpecsName(String specsName) {
		this.specsName = specsName;
	}
	public Double getPromotionsPrice() {
		return promotionsPrice;
	}
	/**
	 * Stores the value as given; no division by 100.0 is applied, unlike the price conversion in
	 * the entity constructor.
	 */
	public void setPromotionsPrice(Double promotionsPrice) {
		this.promotionsPrice = promotionsPrice;
	}
	public Double getPrice() {
		return price;
	}
	/**
	 * Stores the value unchanged; only the entity constructor divides by 100.0, so values set here
	 * keep whatever unit the caller uses.
	 */
	public void setPrice(Double price) {
		this.price = price;
	}
	public Double getCourierPrice() {
		return courierPrice;
	}
	/**
	 * Accepts null, unlike the entity constructor, which turns a missing fee into 0.0.
	 */
	public void setCourierPrice(Double courierPrice) {
		this.courierPrice = courierPrice;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public Integer getTicketCount() {
		return ticketCount;
	}
	/**
	 * The only route by which ticketCount receives a value.
	 */
	public void setTicketCount(Integer ticketCount) {
		this.ticketCount = ticketCount;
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
	public String getPickupUserName() {
		return pickupUserName;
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
	public void setPickupUserName(String pickupUserName) {
		this.pickupUserName = pickupUserName;
	}
	public String getPickupUserTelephone() {
		return pickupUserTelephone;
	}
	public void setPickupUserTelephone(String pickupUserTelephone) {
		this.pickupUserTelephone = pickupUserTelephone;
	}
	public String getPickupAddressTitle() {
		return pickupAddressTitle;
	}
	public void setPickupAddressTitle(String pickupAddressTitle) {
		this.pickupAddressTitle = pickupAddressTitle;
	}
	public String getPickupAddressStreet() {
		return pickupAddressStreet;
	}
	public void setPickupAddressStreet(String pickupAddressStreet) {
		this.pickupAddressStreet = pickupAddressStreet;
	}
	public String getPickupAddressProvince() {
		return pickupAddressProvince;
	}
	public void setPickupAddressProvince(String pickupAddressProvince) {
		this.pickupAddressProvince = pickupAddressProvince;
	}
	public String getPickupAddressCity() {
		return pickupAddressCity;
	}
	public void setPickupAddressCity(String pickupAddressCity) {
		this.pickupAddressCity = pickupAddressCity;
	}
	public String getPickupAddressDistrict() {
		return pickupAddressDistrict;
	}
	public void setPickupAddressDistrict(String pickupAddressDistrict) {
		this.pickupAddressDistrict = pickupAddressDistrict;
	}
	public String getPickupAddressDetail() {
		return pickupAddressDetail;
	}
	public void setPickupAddressDetail(String pickupAddressDetail) {
		this.pickupAddressDetail = pickupAddressDetail;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public Integer getCustomerType() {
		return customerType;
	}
	public void setCustomerType(Integer customerType) {
		this.customerType = customerType;
	}
	/**
	 * Filled from the entity's goodsId by the entity constructor, and distinct from id, which is
	 * the order line's own key.
	 */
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
