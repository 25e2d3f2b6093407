/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a shop's stock-taking.
 */
package com.lanrotro.walnut.invoicingservice.module.invoicing.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_invoicing_shop_inventory")
public class ShopInventoryEntity extends AutoIdEntity {
	private Long createTime;
	private String desc1;
	private String inventoryCode;
	private Long keeperId;
	private String keeperName;
	private String keeperTelephone;
	private Integer nstatus;
	private Long operatorId;
	private String operatorName;
	private String operatorTelephone;
	private Long shopId;
	private Integer type;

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

	@Column(name = "inventory_code")
	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	@Column(name = "keeper_id")
	public Long getKeeperId() {
		return keeperId;
	}

	public void setKeeperId(Long keeperId) {
		this.keeperId = keeperId;
	}

	@Column(name = "keeper_name")
	public String getKeeperName() {
		return keeperName;
	}

	public void setKeeperName(String keeperName) {
		this.keeperName = keeperName;
	}

	@Column(name = "keeper_telephone")
	public String getKeeperTelephone() {
		return keeperTelephone;
	}

	public void setKeeperTelephone(String keeperTelephone) {
		this.keeperTelephone = keeperTelephone;
	}

	@Column(name = "nstatus")
	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
	}

	@Column(name = "operator_id")
	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	@Column(name = "operator_name")
	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	@Column(name = "operator_telephone")
	public String getOperatorTelephone() {
		return operatorTelephone;
	}

	public void setOperatorTelephone(String operatorTelephone) {
		this.operatorTelephone = operatorTelephone;
	}

	@Column(name = "shop_id")
	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	@Column(name = "type")
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
