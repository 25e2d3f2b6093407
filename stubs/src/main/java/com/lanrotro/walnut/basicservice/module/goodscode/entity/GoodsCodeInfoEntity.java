/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * an anti-counterfeit goods code of a company.
 */
package com.lanrotro.walnut.basicservice.module.goodscode.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_goods_code_info")
public class GoodsCodeInfoEntity extends AutoIdEntity {
	private String code;
	private Long corpId;
	private Long createTime;
	private Integer nstate;

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "corp_id")
	public Long getCorpId() {
		return corpId;
	}

	public void setCorpId(Long corpId) {
		this.corpId = corpId;
	}

	@Column(name = "create_time")
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	@Column(name = "nstate")
	public Integer getNstate() {
		return nstate;
	}

	public void setNstate(Integer nstate) {
		this.nstate = nstate;
	}
}
