/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a log line of a customer's goods ticket (given, used).
 */
package com.lanrotro.walnut.eshopservice.module.wealth.user.log;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_user_ticket_log")
public class UserTicketLogEntity extends AutoIdEntity {
	private Integer count;
	private Long doTime;
	private Integer doType;
	private Long doUserId;
	private Integer doUserType;
	private Long goodsId;
	private String goodsName;
	private Integer goodsType;
	private String orderCode;
	private Long orgId;
	private Integer orgType;
	private String ticketBgurl;
	private Long ticketId;
	private String ticketName;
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

	@Column(name = "goods_id")
	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	@Column(name = "goods_name")
	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	@Column(name = "goods_type")
	public Integer getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(Integer goodsType) {
		this.goodsType = goodsType;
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

	@Column(name = "ticket_bgurl")
	public String getTicketBgurl() {
		return ticketBgurl;
	}

	public void setTicketBgurl(String ticketBgurl) {
		this.ticketBgurl = ticketBgurl;
	}

	@Column(name = "ticket_id")
	public Long getTicketId() {
		return ticketId;
	}

	public void setTicketId(Long ticketId) {
		this.ticketId = ticketId;
	}

	@Column(name = "ticket_name")
	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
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
