/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * an order placed with a company.
 */
package com.lanrotro.walnut.eshopservice.module.order.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_corp_order")
public class CorpOrderEntity extends OrderBaseEntity {
	private Long corpid;

	@Column(name = "corpid")
	public Long getCorpid() {
		return corpid;
	}

	public void setCorpid(Long corpid) {
		this.corpid = corpid;
	}
}
