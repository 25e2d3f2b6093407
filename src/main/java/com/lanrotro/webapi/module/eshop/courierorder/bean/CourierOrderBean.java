/*
 * Carries one courier order between request and logic. It holds order, express and payment fields
 * plus nested product and receipt beans. The nested lists are stored and returned as the same
 * references, with no copying.
 */
package com.lanrotro.webapi.module.eshop.courierorder.bean;

import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

public class CourierOrderBean extends BaseVO {

	private Long id;
	private Long courierId;
	private Integer orderType;
	private String expressName;
	private String expressTrade;
	private Integer payStatus;
	/**
	 * Payment is a boxed Double, so null means the amount was not supplied.
	 */
	private Double actualPayment;
	private String payType;
	private Long customerAddressid;
	/**
	 * Product and receipt lists may be null when the request omits them, so callers must check
	 * before iterating.
	 */
	private List<CourierOrderProductBean> products;
	private List<CourierOrderReceiptBean> receipts;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCourierId() {
		return courierId;
	}

	public void setCourierId(Long courierId) {
		this.courierId = courierId;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}
	
	public String getExpressTrade() {
		return expressTrade;
	}

	public void setExpressTrade(String expressTrade) {
		this.expressTrade = expressTrade;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public Long getCustomerAddressid() {
		return customerAddressid;
	}

	public Integer getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	public void setCustomerAddressid(Long customerAddressid) {
		this.customerAddressid = customerAddressid;
	}

	/**
	 * Returns the stored list itself, so changes by the caller show up in this bean.
	 */
	public List<CourierOrderProductBean> getProducts() {
		return products;
	}

	public void setProducts(List<CourierOrderProductBean> products) {
		this.products = products;
	}

	public List<CourierOrderReceiptBean> getReceipts() {
		return receipts;
	}

	public void setReceipts(List<CourierOrderReceiptBean> receipts) {
		this.receipts = receipts;
	}

	public Double getActualPayment() {
		return actualPayment;
	}

	public void setActualPayment(Double actualPayment) {
		this.actualPayment = actualPayment;
	}

}
