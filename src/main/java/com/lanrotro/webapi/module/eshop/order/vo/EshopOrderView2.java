/*
 * Has the same fields and accessors as CorpOrderView2: delivery, payment and address-reference
 * values plus a list of product line views. Each getter returns what its setter last stored, with
 * no conversion, and every field starts null.
 */
package com.lanrotro.webapi.module.eshop.order.vo;

import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

public class EshopOrderView2 extends BaseVO {
	
	private Long courierId;	//	配送员ID
	/**
	 * An Integer code passed through unchanged; this class gives no meaning to its values.
	 */
	private Integer orderType;
	private String expressName;	//	物流公司名称
	private String expressTrade;	//	物流公司交易号(可以查物流信息用)
	private Integer payStatus;	//	付款状态
	/**
	 * Kept in whatever unit the caller supplies; only OrderProductView's entity constructor
	 * divides amounts by 100.0.
	 */
	private Double actualPayment;	//	实付款
	private String payType;	//	支付方式
	private Long customerAddressid;	//	用户地址表id
	/**
	 * Stored by reference, so sharing one list between views makes edits visible in both.
	 */
	private List<OrderProductView> products;	//	订单商品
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
	public Integer getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}
	public Double getActualPayment() {
		return actualPayment;
	}
	public void setActualPayment(Double actualPayment) {
		this.actualPayment = actualPayment;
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
	public void setCustomerAddressid(Long customerAddressid) {
		this.customerAddressid = customerAddressid;
	}
	
	public List<OrderProductView> getProducts() {
		return products;
	}
	public void setProducts(List<OrderProductView> products) {
		this.products = products;
	}
}
