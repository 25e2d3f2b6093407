/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a marketing activity of a shop or company.
 */
package com.lanrotro.walnut.basicservice.module.activity.common.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_activity_info")
public class SilasActivityInfoEntity extends AutoIdEntity {
	private Long corpId;
	private Long endTime;
	private String errorURL;
	private Long gapTime;
	private Integer gapType;
	private String indexURL;
	private String logourl;
	private String name;
	private String policy;
	private String readme;
	private Long shopId;
	private Long startTime;
	private String weixinId;

	@Column(name = "corp_id")
	public Long getCorpId() {
		return corpId;
	}

	public void setCorpId(Long corpId) {
		this.corpId = corpId;
	}

	@Column(name = "end_time")
	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	@Column(name = "error_url")
	public String getErrorURL() {
		return errorURL;
	}

	public void setErrorURL(String errorURL) {
		this.errorURL = errorURL;
	}

	@Column(name = "gap_time")
	public Long getGapTime() {
		return gapTime;
	}

	public void setGapTime(Long gapTime) {
		this.gapTime = gapTime;
	}

	@Column(name = "gap_type")
	public Integer getGapType() {
		return gapType;
	}

	public void setGapType(Integer gapType) {
		this.gapType = gapType;
	}

	@Column(name = "index_url")
	public String getIndexURL() {
		return indexURL;
	}

	public void setIndexURL(String indexURL) {
		this.indexURL = indexURL;
	}

	@Column(name = "logourl")
	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "policy")
	public String getPolicy() {
		return policy;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	@Column(name = "readme")
	public String getReadme() {
		return readme;
	}

	public void setReadme(String readme) {
		this.readme = readme;
	}

	@Column(name = "shop_id")
	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	@Column(name = "start_time")
	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	@Column(name = "weixin_id")
	public String getWeixinId() {
		return weixinId;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}
}
