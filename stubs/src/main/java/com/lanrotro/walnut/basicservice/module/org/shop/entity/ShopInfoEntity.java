/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a shop (store) of a company.
 */
package com.lanrotro.walnut.basicservice.module.org.shop.entity;

import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_org_shop")
public class ShopInfoEntity extends OrgInfoEntity {
	private String appid;
	private Long closeTime;
	private String code;
	private String desc1;
	private Integer distribution;
	private String eshopPage;
	private String eshopWeixinId;
	private String headImg;
	private String hotline;
	private String logoUrl;
	private Integer nstatus;
	private Long officeTime;
	private String openTime;
	private Long orgId;
	private Integer orgType;
	private String payWeixinId;
	private String telephone;
	private String wechatQRCode;

	@Column(name = "appid")
	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	@Column(name = "close_time")
	public Long getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(Long closeTime) {
		this.closeTime = closeTime;
	}

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "desc1")
	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	@Column(name = "distribution")
	public Integer getDistribution() {
		return distribution;
	}

	public void setDistribution(Integer distribution) {
		this.distribution = distribution;
	}

	@Column(name = "eshop_page")
	public String getEshopPage() {
		return eshopPage;
	}

	public void setEshopPage(String eshopPage) {
		this.eshopPage = eshopPage;
	}

	@Column(name = "eshop_weixin_id")
	public String getEshopWeixinId() {
		return eshopWeixinId;
	}

	public void setEshopWeixinId(String eshopWeixinId) {
		this.eshopWeixinId = eshopWeixinId;
	}

	@Column(name = "head_img")
	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	@Column(name = "hotline")
	public String getHotline() {
		return hotline;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	@Column(name = "logo_url")
	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	@Column(name = "nstatus")
	public Integer getNstatus() {
		return nstatus;
	}

	public void setNstatus(Integer nstatus) {
		this.nstatus = nstatus;
	}

	@Column(name = "office_time")
	public Long getOfficeTime() {
		return officeTime;
	}

	public void setOfficeTime(Long officeTime) {
		this.officeTime = officeTime;
	}

	@Column(name = "open_time")
	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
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

	@Column(name = "pay_weixin_id")
	public String getPayWeixinId() {
		return payWeixinId;
	}

	public void setPayWeixinId(String payWeixinId) {
		this.payWeixinId = payWeixinId;
	}

	@Column(name = "telephone")
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Column(name = "wechat_qrcode")
	public String getWechatQRCode() {
		return wechatQRCode;
	}

	public void setWechatQRCode(String wechatQRCode) {
		this.wechatQRCode = wechatQRCode;
	}

	@Override
	public Integer getType() {
		return OrgTypeEnum.shop.getIndex();
	}
}
