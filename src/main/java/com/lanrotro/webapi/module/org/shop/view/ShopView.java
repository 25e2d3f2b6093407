/*
 * Carries shop data between API callers and ShopInfoEntity. The entity constructor copies fields
 * across and turns stored scaled-integer coordinates into degrees by dividing by GeoUtils.SCALE.
 * toSaveEntity and toUpdateEntity go the other way, multiplying by the same scale and rounding,
 * and write missing coordinates as 0. orgId and orgType live in BaseVO and are copied in both
 * directions. The related views (users, company, wechat, wechatPayObj), distance and districtId
 * are never filled by a conversion and change only through their setters.
 */
package com.lanrotro.webapi.module.org.shop.view;

import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.org.corp.vo.CorpInfoView;
import com.lanrotro.webapi.module.user.common.vo.PlatformUserView;
import com.lanrotro.webapi.module.wechat.vo.WeixinAccountView;

import java.util.List;

/**
 * The overridden orgId and orgType accessors further down read and write the inherited BaseVO
 * fields directly.
 */
public class ShopView extends BaseVO {
    /**
     * Holds the entity id; both conversions write it back with setId, even when it is null.
     */
    private Long shopId;
    private String code;
    private String name;
    private String desc1;
    private Long districtId;
    private String title;
    private String sniper;
    private String province;
    private String city;
    private String district;
    private String address;
    private String telephone;
    /**
     * Coordinates in plain degrees; the entity stores them multiplied by GeoUtils.SCALE as whole
     * numbers.
     */
    private Double lat;
    private Double lng;
    /**
     * Set only through setDistance; no conversion reads or writes it.
     */
    private Double distance;
    private String logoUrl;
    private String headImg;
    /**
     * Mirrors the entity's eshopWeixinId in both directions, just as wechatPay mirrors
     * payWeixinId.
     */
    private String wechat_mp;
    private String wechatPay;
    /**
     * Filled from the entity but written back by neither conversion, and the same holds for
     * nstatus and eshopPage.
     */
    private String wechatQRCode;
    /**
     * toSaveEntity turns a null here into 0, while toUpdateEntity passes null on unchanged.
     */
    private Integer distribution;
    private String eshopPage;
    private String hotline;
    private String openTime;
    /**
     * officeTime and closeTime are Long while openTime is a String; all three are copied as they
     * are in every direction.
     */
    private Long officeTime;
    private Long closeTime;

    private Integer nstatus;
    /**
     * The constructors never set these related views; callers attach them through the setters.
     */
    private List<PlatformUserView> users;
    private CorpInfoView company;
    private WeixinAccountView wechat;
    private WeixinAccountView wechatPayObj;



    /**
     * Leaves every field null, so converting such an instance yields coordinates of 0 and, on
     * save, distribution 0.
     */
    public ShopView() {
    }

    /**
     * Reads from the given entity without a null check, so a null argument throws
     * NullPointerException; districtId, distance and the related views stay null.
     */
    public ShopView(ShopInfoEntity entity) {
        this.shopId = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.name = entity.getName();
        this.code = entity.getCode();
        this.desc1 = entity.getDesc1();
        this.title = entity.getTitle();
        this.sniper = entity.getSniper();
        this.address = entity.getAddress();
        this.province = entity.getProvince();
        this.city = entity.getCity();
        this.district = entity.getDistrict();
        this.telephone = entity.getTelephone();
        this.distribution = entity.getDistribution();

        // stored coordinates are scaled integers
        if (entity.getLat() != null) {
            // Multiplying by 1.0 makes the division floating-point; with plain integer division a
            // stored 7 over a scale of 2 would give 3 instead of 3.5.
            this.lat = 1.0 * entity.getLat() / GeoUtils.SCALE;
        }
        // A null stored coordinate leaves the view field null here, whereas both write methods
        // turn a null coordinate into 0.
        if (entity.getLng() != null) {
            this.lng = 1.0 * entity.getLng() / GeoUtils.SCALE;
        }

        this.headImg = entity.getHeadImg();
        this.wechat_mp = entity.getEshopWeixinId();
        this.wechatPay = entity.getPayWeixinId();
        this.wechatQRCode = entity.getWechatQRCode();
        this.logoUrl = entity.getLogoUrl();
        this.nstatus = entity.getNstatus();
        this.eshopPage = entity.getEshopPage();
        this.hotline = entity.getHotline();

        this.openTime = entity.getOpenTime();
        this.officeTime = entity.getOfficeTime();
        this.closeTime = entity.getCloseTime();
    }

    /**
     * Builds a fresh entity for insertion from the mapped fields, including logoUrl, which
     * toUpdateEntity leaves out.
     */
    public ShopInfoEntity toSaveEntity() {
        ShopInfoEntity entity = new ShopInfoEntity();
        entity.setId(shopId);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setName(name);
        entity.setCode(code);
        entity.setDesc1(desc1);
        entity.setTitle(title);
        entity.setSniper(sniper);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        entity.setAddress(address);
        entity.setTelephone(telephone);
        entity.setDistribution(distribution == null ? 0 : distribution);
        Double lat = this.lat;
        Double lng = this.lng;
        // Missing coordinates are stored as 0, so a view read from an entity with no coordinates
        // and then saved back carries 0, 0 instead of nulls.
        if (lat == null ) {
            lat = 0D;
        }
        if ( lng == null) {
            lng = 0D;
        }
        // Math.round rounds half up: if lat times SCALE is 12.5 the stored value is 13, and if it
        // is -12.5 the stored value is -12.
        entity.setLat(Math.round(lat * GeoUtils.SCALE));
        entity.setLng(Math.round(lng * GeoUtils.SCALE));
        entity.setHeadImg(this.headImg);
        entity.setEshopWeixinId(this.wechat_mp);
        entity.setPayWeixinId(this.wechatPay);
        entity.setLogoUrl(this.logoUrl);

        entity.setHotline(this.hotline);
        entity.setOpenTime(this.openTime);
        entity.setOfficeTime(this.officeTime);
        entity.setCloseTime(this.closeTime);
        return entity;
    }

    /**
     * Builds an entity for update; unlike toSaveEntity it sets no logoUrl and keeps a null
     * distribution as null.
     */
    public ShopInfoEntity toUpdateEntity() {
        ShopInfoEntity entity = new ShopInfoEntity();
        entity.setId(shopId);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setName(name);
        entity.setCode(code);
        entity.setDesc1(desc1);
        entity.setTitle(title);
        entity.setSniper(sniper);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        entity.setAddress(address);
        entity.setTelephone(telephone);

        Double lat = this.lat;
        Double lng = this.lng;
        // As on save, absent coordinates go out as 0, so an update built without lat and lng still
        // carries 0 for both.
        if (lat == null ) {
            lat = 0D;
        }
        if ( lng == null) {
            lng = 0D;
        }
        entity.setLat(Math.round(lat * GeoUtils.SCALE));
        entity.setLng(Math.round(lng * GeoUtils.SCALE));
        entity.setHeadImg(this.headImg);
        entity.setEshopWeixinId(this.wechat_mp);
        entity.setPayWeixinId(this.wechatPay);

        entity.setHotline(this.hotline);
        entity.setOpenTime(this.openTime);
        entity.setDistribution(distribution);
        entity.setOfficeTime(this.officeTime);
        entity.setCloseTime(this.closeTime);
        return entity;
    }

    /**
     * districtId is never copied to or from the entity; only this getter and setter touch it.
     */
    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }


    public List<PlatformUserView> getUsers() {
        return users;
    }

    public void setUsers(List<PlatformUserView> users) {
        this.users = users;
    }

    /**
     * Exposes the BaseVO field that the constructor and both conversions copy to and from the
     * entity's orgId.
     */
    @Override
    public Long getOrgId() {
        return orgId;
    }

    @Override
    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * Exposes the BaseVO orgType field, which the conversions copy to and from the entity's
     * orgType.
     */
    @Override
    public Integer getOrgType() {
        return orgType;
    }

    @Override
    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    public CorpInfoView getCompany() {
        return company;
    }

    public void setCompany(CorpInfoView company) {
        this.company = company;
    }

    public WeixinAccountView getWechat() {
        return wechat;
    }

    public void setWechat(WeixinAccountView wechat) {
        this.wechat = wechat;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTitle() {
        return title;
    }

    public String getWechatPay() {
        return wechatPay;
    }

    public void setWechatPay(String wechatPay) {
        this.wechatPay = wechatPay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSniper() {
        return sniper;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSniper(String sniper) {
        this.sniper = sniper;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getWechat_mp() {
        return wechat_mp;
    }

    public Integer getDistribution() {
        return distribution;
    }

    public void setDistribution(Integer distribution) {
        this.distribution = distribution;
    }

    public void setWechat_mp(String wechat_mp) {
        this.wechat_mp = wechat_mp;
    }

    public String getWechatQRCode() {
        return wechatQRCode;
    }

    public void setWechatQRCode(String wechatQRCode) {
        this.wechatQRCode = wechatQRCode;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public Long getOfficeTime() {
        return officeTime;
    }

    public void setOfficeTime(Long officeTime) {
        this.officeTime = officeTime;
    }

    public Long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(Long closeTime) {
        this.closeTime = closeTime;
    }

    public WeixinAccountView getWechatPayObj() {
        return wechatPayObj;
    }

    public void setWechatPayObj(WeixinAccountView wechatPayObj) {
        this.wechatPayObj = wechatPayObj;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getEshopPage() {
        return eshopPage;
    }

    public void setEshopPage(String eshopPage) {
        this.eshopPage = eshopPage;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
