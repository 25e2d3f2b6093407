/*
 * Holds one row of a per-user daily promotion report, filled either through setters or from a
 * PromotionUserFormEntity. The entity constructor copies the org, user, day and count fields as
 * they are and turns the stored order money into a value divided by 100, using zero when the
 * entity has none. The constructor does not copy userName, so callers fill it in with setUserName
 * afterwards.
 */
package com.lanrotro.webapi.module.statistics.vo;

import com.lanrotro.webapi.module.statistics.entity.PromotionUserFormEntity;

/**
 * 营销人员日报表
 */
public class PromotionUserFormView {

	private Long orgId;
	
	private Integer orgType;
	
	private Long userid;
	
	private String userName;
	
	private Long dayTime;
	
	private Long shopOrderCount;
	
	private Double orderMoney;
	
	private Long customerCount;

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Integer getOrgType() {
		return orgType;
	}

	public void setOrgType(Integer orgType) {
		this.orgType = orgType;
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public Long getDayTime() {
		return dayTime;
	}

	public void setDayTime(Long dayTime) {
		this.dayTime = dayTime;
	}

	public Long getShopOrderCount() {
		return shopOrderCount;
	}

	public void setShopOrderCount(Long shopOrderCount) {
		this.shopOrderCount = shopOrderCount;
	}

	public Double getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(Double orderMoney) {
		this.orderMoney = orderMoney;
	}

	public Long getCustomerCount() {
		return customerCount;
	}

	public void setCustomerCount(Long customerCount) {
		this.customerCount = customerCount;
	}

	public PromotionUserFormView() {
	}

	public PromotionUserFormView(PromotionUserFormEntity entity) {
		this.orgId = entity.getOrgId();
		this.orgType = entity.getOrgType();
		this.userid = entity.getUserid();
		this.dayTime = entity.getDayTime();
		this.shopOrderCount = entity.getShopOrderCount();
		// Starts at zero so a null amount in the entity still yields a number.
		this.orderMoney = 0D;
		if(entity.getOrderMoney()!=null) {
			// Divides by 100, so a stored 12345 becomes 123.45.
			this.orderMoney = entity.getOrderMoney() * 1F / 100.0;
		}
		this.customerCount = entity.getCustomerCount();
	}
	
	/**
	 * Not set by the entity constructor; it stays null until a caller sets it.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	
	
	
	
}
