/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a product line of a barrel mortgage (ownnerId = the mortgage).
 */
package com.lanrotro.walnut.invoicingservice.module.barrels.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_invoicing_barrels4product")
public class Barrels4ProductEntity extends AutoIdEntity {
	private Long ownnerId;
	private Integer type;
	private Long productId;
	private String productName;

	@Column(name = "ownner_id")
	public Long getOwnnerId() {
		return ownnerId;
	}

	public void setOwnnerId(Long ownnerId) {
		this.ownnerId = ownnerId;
	}

	@Column(name = "type")
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	@Column(name = "product_id")
	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	@Column(name = "product_name")
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
