/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a log line of a customer's coupon (given, used).
 */
package com.lanrotro.walnut.eshopservice.module.wealth.user.log;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_user_coupon_log")
public class UserCouponLogEntity extends AutoIdEntity {
	private Integer count;
	private String couponBgurl;
	private Long couponEndTime;
	private Long couponId;
	private String couponName;
	private Long couponStartTime;
	private Long doTime;
	private Integer doType;
	private Long doUserId;
	private Integer doUserType;
	private String orderCode;
	private Long orgId;
	private Integer orgType;
	private Long userdoTime;
	private Integer userdoType;
	private Long userId;
	private Integer userType;

	@Column(name = "count")
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	@Column(name = "coupon_bgurl")
	public String getCouponBgurl() {
		return couponBgurl;
	}

	public void setCouponBgurl(String couponBgurl) {
		this.couponBgurl = couponBgurl;
	}

	@Column(name = "coupon_end_time")
	public Long getCouponEndTime() {
		return couponEndTime;
	}

	public void setCouponEndTime(Long couponEndTime) {
		this.couponEndTime = couponEndTime;
	}

	@Column(name = "coupon_id")
	public Long getCouponId() {
		return couponId;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	@Column(name = "coupon_name")
	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	@Column(name = "coupon_start_time")
	public Long getCouponStartTime() {
		return couponStartTime;
	}

	public void setCouponStartTime(Long couponStartTime) {
		this.couponStartTime = couponStartTime;
	}

	@Column(name = "do_time")
	public Long getDoTime() {
		return doTime;
	}

	public void setDoTime(Long doTime) {
		this.doTime = doTime;
	}

	@Column(name = "do_type")
	public Integer getDoType() {
		return doType;
	}

	public void setDoType(Integer doType) {
		this.doType = doType;
	}

	@Column(name = "do_user_id")
	public Long getDoUserId() {
		return doUserId;
	}

	public void setDoUserId(Long doUserId) {
		this.doUserId = doUserId;
	}

	@Column(name = "do_user_type")
	public Integer getDoUserType() {
		return doUserType;
	}

	public void setDoUserType(Integer doUserType) {
		this.doUserType = doUserType;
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

	@Column(name = "userdo_time")
	public Long getUserdoTime() {
		return userdoTime;
	}

	public void setUserdoTime(Long userdoTime) {
		this.userdoTime = userdoTime;
	}

	@Column(name = "userdo_type")
	public Integer getUserdoType() {
		return userdoType;
	}

	public void setUserdoType(Integer userdoType) {
		this.userdoType = userdoType;
	}

	@Column(name = "user_id")
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Column(name = "user_type")
	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}
}
