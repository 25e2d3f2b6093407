/*
 * Holds the fields of an order booking request: supplier, delivery day and hour, payment method, a
 * note and the list of goods, exposed through plain getters and setters.
 */
package com.lanrotro.webapi.module.eshop.order.vo2;

import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

public class BookOrderView extends BaseVO {

	/**
	 * 供应商ID
	 */
	private Long corpId;
	/**
	 * 配送日
	 */
	private Long deliveryDay;
	/**
	 * 配送时间HH
	 */
	private String hour;
	/**
	 * 支付方式
	 */
	private String payType;
	/**
	 * 说明
	 */
	private String desc1;
	/**
	 * 商品列表
	 */
	private List<OrderGoodsView> produts;
	public Long getCorpId() {
		return corpId;
	}
	public void setCorpId(Long corpId) {
		this.corpId = corpId;
	}
	public Long getDeliveryDay() {
		return deliveryDay;
	}
	public void setDeliveryDay(Long deliveryDay) {
		this.deliveryDay = deliveryDay;
	}
	
	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getDesc1() {
		return desc1;
	}
	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}
	public List<OrderGoodsView> getProduts() {
		return produts;
	}
	/**
	 * The list reference is stored as given, so later changes the caller makes to that list are
	 * seen through getProduts.
	 */
	public void setProduts(List<OrderGoodsView> produts) {
		this.produts = produts;
	}
	
}
