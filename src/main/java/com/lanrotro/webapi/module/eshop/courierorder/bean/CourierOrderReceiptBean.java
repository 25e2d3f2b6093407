/*
 * Holds the receipt details for one order line: shipped and received counts, a count of voucher
 * images, a free-text field and a coordinate pair. It is Serializable and has no behavior beyond
 * accessors.
 */
package com.lanrotro.webapi.module.eshop.courierorder.bean;

import java.io.Serializable;

public class CourierOrderReceiptBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms compatible as long as fields change
	 * compatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 主键
	 */
	private Long id;
	/**
	 * 订单详情id
	 */
	private Long orderPruductId;
	/**
	 * 实发数
	 */
	private Integer realCount;
	/**
	 * 收货数
	 */
	private Integer receiptCount;
	/**
	 * 收货凭证图片数量
	 */
	private Integer receiptTicketcount;
	private String desc1;

	/**
	 * Both coordinates are boxed, so each may be null independently when not sent.
	 */
	private Double receiptLat;
	private Double receiptLng;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOrderPruductId() {
		return orderPruductId;
	}

	public void setOrderPruductId(Long orderPruductId) {
		this.orderPruductId = orderPruductId;
	}

	public Integer getRealCount() {
		return realCount;
	}

	public void setRealCount(Integer realCount) {
		this.realCount = realCount;
	}

	public Integer getReceiptCount() {
		return receiptCount;
	}

	public void setReceiptCount(Integer receiptCount) {
		this.receiptCount = receiptCount;
	}

	public Integer getReceiptTicketcount() {
		return receiptTicketcount;
	}

	public void setReceiptTicketcount(Integer receiptTicketcount) {
		this.receiptTicketcount = receiptTicketcount;
	}

	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}
	public Double getReceiptLat() {
		return receiptLat;
	}

	public void setReceiptLat(Double receiptLat) {
		this.receiptLat = receiptLat;
	}

	public Double getReceiptLng() {
		return receiptLng;
	}

	public void setReceiptLng(Double receiptLng) {
		this.receiptLng = receiptLng;
	}

}
