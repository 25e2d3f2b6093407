/*
 * Carries one coupon-usage log record between the API and UserCouponLogEntity. The entity
 * constructor copies all fifteen fields from the entity, and toEntity writes the same fifteen back
 * without any conversion. The coupon name, background URL and validity times are copied into the
 * record alongside couponId.
 */
package com.lanrotro.webapi.module.wealth.coupon.vo;

import com.lanrotro.walnut.eshopservice.module.wealth.user.log.UserCouponLogEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

/** 优惠卷使用记录 */
public class UserUseCouponLogView extends BaseVO{

	private Long id;                                 
	/**
	 * orgId and orgType are declared again here, hiding the fields of the same name in BaseVO; the
	 * overridden accessors below make BaseVO's getters and setters read and write these copies.
	 */
	private Long orgId;
	 private Integer orgType;
	private Long userId;                                 
	private Integer userType;
	private Long couponId;
	private String couponName;
	private String couponBgurl;
	private Long couponStartTime;
	private Long couponEndTime;
	/**
	 * Copied as is; unlike OrgCouponView, nothing here is scaled or rounded.
	 */
	private Integer count;                            
	private Long doUserId;                              
	private Integer doUserType;                          
	private Integer doType;                          
	private Long doTime;     
	public UserUseCouponLogView() {
	}
	public UserUseCouponLogView(UserCouponLogEntity entity) {
		id = entity.getId();
		orgId = entity.getOrgId();
		orgType = entity.getOrgType();
		userId = entity.getUserId();
		userType = entity.getUserType();
		couponId = entity.getCouponId();
		couponName = entity.getCouponName();
		couponBgurl = entity.getCouponBgurl();
		couponStartTime = entity.getCouponStartTime();
		couponEndTime = entity.getCouponEndTime();
		// The do* fields are copied one to one, so a null in the entity stays null in the view.
		count = entity.getCount();
		doType = entity.getDoType();
		doTime = entity.getDoTime();
		doUserId = entity.getDoUserId();
		doUserType = entity.getDoUserType();
	}
	/**
	 * Builds a new entity and copies every field, nulls included.
	 */
	public UserCouponLogEntity toEntity(){
		UserCouponLogEntity entity = new UserCouponLogEntity();
		entity.setId(id);
		entity.setOrgId(orgId);
		entity.setOrgType(orgType);
		entity.setUserId(userId);
		entity.setUserType(userType);
		entity.setCouponId(couponId);
		entity.setCouponName(couponName);
		entity.setCouponBgurl(couponBgurl);
		entity.setCouponStartTime(couponStartTime);
		entity.setCouponEndTime(couponEndTime);
		entity.setCount(count);
		entity.setDoTime(doTime);
		entity.setDoType(doType);
		entity.setDoUserId(doUserId);
		entity.setDoUserType(doUserType);
		return entity;
	}
	/* get or set */
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Overriding these getters and setters routes BaseVO's orgId and orgType accessors to the
	 * fields declared in this class.
	 */
	@Override
	public Long getOrgId() {
		return orgId;
	}
	@Override
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	@Override
	public Integer getOrgType() {
		return orgType;
	}
	@Override
	public void setOrgType(Integer orgType) {
		this.orgType = orgType;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Integer getUserType() {
		return userType;
	}
	public void setUserType(Integer userType) {
		this.userType = userType;
	}
	public Long getCouponId() {
		return couponId;
	}
	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getCouponBgurl() {
		return couponBgurl;
	}
	public void setCouponBgurl(String couponBgurl) {
		this.couponBgurl = couponBgurl;
	}
	public Long getCouponStartTime() {
		return couponStartTime;
	}
	public void setCouponStartTime(Long couponStartTime) {
		this.couponStartTime = couponStartTime;
	}
	public Long getCouponEndTime() {
		return couponEndTime;
	}
	public void setCouponEndTime(Long couponEndTime) {
		this.couponEndTime = couponEndTime;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public Integer getDoType() {
		return doType;
	}
	public void setDoType(Integer doType) {
		this.doType = doType;
	}
	public Long getDoTime() {
		return doTime;
	}
	public void setDoTime(Long doTime) {
		this.doTime = doTime;
	}
	public Long getDoUserId() {
		return doUserId;
	}
	public void setDoUserId(Long doUserId) {
		this.doUserId = doUserId;
	}
	public Integer getDoUserType() {
		return doUserType;
	}
	public void setDoUserType(Integer doUserType) {
		this.doUserType = doUserType;
	}
}
