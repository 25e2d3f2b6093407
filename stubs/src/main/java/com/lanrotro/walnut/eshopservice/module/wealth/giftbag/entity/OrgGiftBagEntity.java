/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a gift bag a shop or company issues.
 */
package com.lanrotro.walnut.eshopservice.module.wealth.giftbag.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_org_giftbag")
public class OrgGiftBagEntity extends AutoIdEntity {
	private String name;
	private Integer nstate;
	private Long orgId;
	private Integer orgType;

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "nstate")
	public Integer getNstate() {
		return nstate;
	}

	public void setNstate(Integer nstate) {
		this.nstate = nstate;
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
}
