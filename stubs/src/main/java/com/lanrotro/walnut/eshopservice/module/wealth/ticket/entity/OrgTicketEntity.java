/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a goods ticket a shop or company issues.
 */
package com.lanrotro.walnut.eshopservice.module.wealth.ticket.entity;

import com.lanrotro.walnut.basicservice.module.product.entity.GoodsInfoEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_org_ticket")
public class OrgTicketEntity extends GoodsInfoEntity {
	private String bgurl;
	private String category;
	private Long createTime;
	private String goodsDescImgJson;
	private String goodsHeadImg;
	private Long goodsId;
	private String goodsName;
	private Integer goodsType;
	private Integer nstatus;
	private Long orgId;
	private Integer orgType;
	private String perunit;
	private String specs;

	@Column(name = "bgurl")
	public String getBgurl() {
		return bgurl;
	}

	public void setBgurl(String bgurl) {
		this.bgurl = bgurl;
	}

	@Column(name = "category")
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Column(name = "create_time")
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	@Column(name = "goods_desc_img_json")
	public String getGoodsDescImgJson() {
		return goodsDescImgJson;
	}

	public void setGoodsDescImgJson(String goodsDescImgJson) {
		this.goodsDescImgJson = goodsDescImgJson;
	}

	@Column(name = "goods_head_img")
	public String getGoodsHeadImg() {
		return goodsHeadImg;
	}

	public void setGoodsHeadImg(String goodsHeadImg) {
		this.goodsHeadImg = goodsHeadImg;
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

	@Column(name = "nstatus")
	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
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

	@Column(name = "perunit")
	public String getPerunit() {
		return perunit;
	}

	public void setPerunit(String perunit) {
		this.perunit = perunit;
	}

	@Column(name = "specs")
	public String getSpecs() {
		return specs;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}
}
