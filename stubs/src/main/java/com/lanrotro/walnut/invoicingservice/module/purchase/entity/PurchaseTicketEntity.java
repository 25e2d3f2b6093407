/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a shop's purchase ticket from a supplier.
 */
package com.lanrotro.walnut.invoicingservice.module.purchase.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_invoicing_purchase_ticket")
public class PurchaseTicketEntity extends AutoIdEntity {
	private Long createTime;
	private String desc1;
	private Long money;
	private Integer nstatus;
	private String purchaseCode;
	private Long shopId;
	private Long supplyId;
	private String supplyName;
	private String supplyUsername;
	private String supplyUsertelephone;
	private String ticketUrl;

	@Column(name = "create_time")
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	@Column(name = "desc1")
	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	@Column(name = "money")
	public Long getMoney() {
		return money;
	}

	public void setMoney(Long money) {
		this.money = money;
	}

	@Column(name = "nstatus")
	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
	}

	@Column(name = "purchase_code")
	public String getPurchaseCode() {
		return purchaseCode;
	}

	public void setPurchaseCode(String purchaseCode) {
		this.purchaseCode = purchaseCode;
	}

	@Column(name = "shop_id")
	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	@Column(name = "supply_id")
	public Long getSupplyId() {
		return supplyId;
	}

	public void setSupplyId(Long supplyId) {
		this.supplyId = supplyId;
	}

	@Column(name = "supply_name")
	public String getSupplyName() {
		return supplyName;
	}

	public void setSupplyName(String supplyName) {
		this.supplyName = supplyName;
	}

	@Column(name = "supply_username")
	public String getSupplyUsername() {
		return supplyUsername;
	}

	public void setSupplyUsername(String supplyUsername) {
		this.supplyUsername = supplyUsername;
	}

	@Column(name = "supply_usertelephone")
	public String getSupplyUsertelephone() {
		return supplyUsertelephone;
	}

	public void setSupplyUsertelephone(String supplyUsertelephone) {
		this.supplyUsertelephone = supplyUsertelephone;
	}

	@Column(name = "ticket_url")
	public String getTicketUrl() {
		return ticketUrl;
	}

	public void setTicketUrl(String ticketUrl) {
		this.ticketUrl = ticketUrl;
	}
}
