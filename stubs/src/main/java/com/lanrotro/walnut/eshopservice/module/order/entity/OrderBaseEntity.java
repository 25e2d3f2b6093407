/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the base of shop and company orders (the fields they share); no table of its own.
 */
package com.lanrotro.walnut.eshopservice.module.order.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;

public class OrderBaseEntity extends AutoIdEntity {
	private String code;
	private String customerAddress;
	private Long customerAddressid;
	private String customerCity;
	private String customerCode;
	private String customerDistrict;
	private String customerFormatAddress;
	private Long customerId;
	private Long customerLat;
	private Long customerLng;
	private String customerName;
	private String customerProvince;
	private String customerSurName;
	private String customerTelephone;
	private Integer customerType;
	private String desc1;
	private Integer nstatus;
	private String openid;
	private Long orgId;
	private Integer payStatus;
	private String payType;
	private Integer progressStatus;
	private String weixinAppid;

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "customer_address")
	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	@Column(name = "customer_addressid")
	public Long getCustomerAddressid() {
		return customerAddressid;
	}

	public void setCustomerAddressid(Long customerAddressid) {
		this.customerAddressid = customerAddressid;
	}

	@Column(name = "customer_city")
	public String getCustomerCity() {
		return customerCity;
	}

	public void setCustomerCity(String customerCity) {
		this.customerCity = customerCity;
	}

	@Column(name = "customer_code")
	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	@Column(name = "customer_district")
	public String getCustomerDistrict() {
		return customerDistrict;
	}

	public void setCustomerDistrict(String customerDistrict) {
		this.customerDistrict = customerDistrict;
	}

	@Column(name = "customer_format_address")
	public String getCustomerFormatAddress() {
		return customerFormatAddress;
	}

	public void setCustomerFormatAddress(String customerFormatAddress) {
		this.customerFormatAddress = customerFormatAddress;
	}

	@Column(name = "customer_id")
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "customer_lat")
	public Long getCustomerLat() {
		return customerLat;
	}

	public void setCustomerLat(Long customerLat) {
		this.customerLat = customerLat;
	}

	@Column(name = "customer_lng")
	public Long getCustomerLng() {
		return customerLng;
	}

	public void setCustomerLng(Long customerLng) {
		this.customerLng = customerLng;
	}

	@Column(name = "customer_name")
	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	@Column(name = "customer_province")
	public String getCustomerProvince() {
		return customerProvince;
	}

	public void setCustomerProvince(String customerProvince) {
		this.customerProvince = customerProvince;
	}

	@Column(name = "customer_sur_name")
	public String getCustomerSurName() {
		return customerSurName;
	}

	public void setCustomerSurName(String customerSurName) {
		this.customerSurName = customerSurName;
	}

	@Column(name = "customer_telephone")
	public String getCustomerTelephone() {
		return customerTelephone;
	}

	public void setCustomerTelephone(String customerTelephone) {
		this.customerTelephone = customerTelephone;
	}

	@Column(name = "customer_type")
	public Integer getCustomerType() {
		return customerType;
	}

	public void setCustomerType(Integer customerType) {
		this.customerType = customerType;
	}

	@Column(name = "desc1")
	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	@Column(name = "nstatus")
	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
	}

	@Column(name = "openid")
	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	@Column(name = "org_id")
	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	@Column(name = "pay_status")
	public Integer getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	@Column(name = "pay_type")
	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	@Column(name = "progress_status")
	public Integer getProgressStatus() {
		return progressStatus;
	}

	public void setProgressStatus(Integer progressStatus) {
		this.progressStatus = progressStatus;
	}

	@Column(name = "weixin_appid")
	public String getWeixinAppid() {
		return weixinAppid;
	}

	public void setWeixinAppid(String weixinAppid) {
		this.weixinAppid = weixinAppid;
	}
}
