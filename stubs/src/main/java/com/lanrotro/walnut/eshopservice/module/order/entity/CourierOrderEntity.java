/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a courier (delivery) order of a shop or company.
 */
package com.lanrotro.walnut.eshopservice.module.order.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_courier_order")
public class CourierOrderEntity extends AutoIdEntity {
	private Long actualPayment;
	private String auditReson;
	private Long auditTime;
	private Long auditUser;
	private String auditUserImge;
	private String auditUserName;
	private String auditUserTelephone;
	private String code;
	private Long completeTime;
	private Long courierId;
	private String courierName;
	private Long courierPayment;
	private String courierTelephone;
	private Long courierTime;
	private Long createTime;
	private Long createUserid;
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
	private String customerSurame;
	private String customerTelephone;
	private Integer customerType;
	private String desc1;
	private String expressName;
	private String expressTrade;
	private Integer isComment;
	private Integer nstatus;
	private String orderCode;
	private Integer orderType;
	private Long orgId;
	private Integer orgType;
	private Long payment;
	private Integer payStatus;
	private String payType;
	private Long postFee;
	private Integer receiptAudit;

	@Column(name = "actual_payment")
	public Long getActualPayment() {
		return actualPayment;
	}

	public void setActualPayment(Long actualPayment) {
		this.actualPayment = actualPayment;
	}

	@Column(name = "audit_reson")
	public String getAuditReson() {
		return auditReson;
	}

	public void setAuditReson(String auditReson) {
		this.auditReson = auditReson;
	}

	@Column(name = "audit_time")
	public Long getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(Long auditTime) {
		this.auditTime = auditTime;
	}

	@Column(name = "audit_user")
	public Long getAuditUser() {
		return auditUser;
	}

	public void setAuditUser(Long auditUser) {
		this.auditUser = auditUser;
	}

	@Column(name = "audit_user_imge")
	public String getAuditUserImge() {
		return auditUserImge;
	}

	public void setAuditUserImge(String auditUserImge) {
		this.auditUserImge = auditUserImge;
	}

	@Column(name = "audit_user_name")
	public String getAuditUserName() {
		return auditUserName;
	}

	public void setAuditUserName(String auditUserName) {
		this.auditUserName = auditUserName;
	}

	@Column(name = "audit_user_telephone")
	public String getAuditUserTelephone() {
		return auditUserTelephone;
	}

	public void setAuditUserTelephone(String auditUserTelephone) {
		this.auditUserTelephone = auditUserTelephone;
	}

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "complete_time")
	public Long getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Long completeTime) {
		this.completeTime = completeTime;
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

	@Column(name = "courier_payment")
	public Long getCourierPayment() {
		return courierPayment;
	}

	public void setCourierPayment(Long courierPayment) {
		this.courierPayment = courierPayment;
	}

	@Column(name = "courier_telephone")
	public String getCourierTelephone() {
		return courierTelephone;
	}

	public void setCourierTelephone(String courierTelephone) {
		this.courierTelephone = courierTelephone;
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

	@Column(name = "create_userid")
	public Long getCreateUserid() {
		return createUserid;
	}

	public void setCreateUserid(Long createUserid) {
		this.createUserid = createUserid;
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

	@Column(name = "customer_surame")
	public String getCustomerSurame() {
		return customerSurame;
	}

	public void setCustomerSurame(String customerSurame) {
		this.customerSurame = customerSurame;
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

	@Column(name = "express_name")
	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	@Column(name = "express_trade")
	public String getExpressTrade() {
		return expressTrade;
	}

	public void setExpressTrade(String expressTrade) {
		this.expressTrade = expressTrade;
	}

	@Column(name = "is_comment")
	public Integer getIsComment() {
		return isComment;
	}

	public void setIsComment(Integer isComment) {
		this.isComment = isComment;
	}

	@Column(name = "nstatus")
	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
	}

	@Column(name = "order_code")
	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	@Column(name = "order_type")
	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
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

	@Column(name = "payment")
	public Long getPayment() {
		return payment;
	}

	public void setPayment(Long payment) {
		this.payment = payment;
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

	@Column(name = "post_fee")
	public Long getPostFee() {
		return postFee;
	}

	public void setPostFee(Long postFee) {
		this.postFee = postFee;
	}

	@Column(name = "receipt_audit")
	public Integer getReceiptAudit() {
		return receiptAudit;
	}

	public void setReceiptAudit(Integer receiptAudit) {
		this.receiptAudit = receiptAudit;
	}
}
