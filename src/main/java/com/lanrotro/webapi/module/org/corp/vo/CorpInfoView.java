/*
 * Converts company records between CorpInfoEntity and the JSON view. The entity constructor copies
 * every field and turns the stored scaled-integer coordinates into decimal values, while toEntity
 * builds a new entity from whatever the view holds and rounds the coordinates back. Unlike the
 * agent view, toEntity skips the coordinate setters when a value is null instead of writing null,
 * so the entity keeps whatever value its own construction gives.
 */
package com.lanrotro.webapi.module.org.corp.vo;

import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 企业（公司）信息
 */
public class CorpInfoView {

    private Long id;
    private String code;
    private String name;
    private String title;
    private String sniper;
    private String telephone;
    private String hotline;
    private String headImg;
    private String province;
    private String city;
    private String district;
    private Long districtId;
    private String address;
    private Double lat;
    private Double lng;
    private String openTime;
    private Long closeTime;
    private Integer customRole;
    private Integer nstatus;

    /**
     * Allows an empty view to be created and then filled field by field through the setters.
     */
    public CorpInfoView() {
    }

    /**
     * Copies each entity field one to one except the coordinates. openTime is a String and
     * closeTime is a Long, and both pass through unchanged.
     */
    public CorpInfoView(CorpInfoEntity entity) {
        this.id = entity.getId();
        this.code = entity.getCode();
        this.name = entity.getName();
        this.title = entity.getTitle();
        this.sniper = entity.getSniper();
        this.telephone = entity.getTelephone();
        this.hotline = entity.getHotline();
        this.headImg = entity.getHeadImg();
        this.province = entity.getProvince();
        this.city = entity.getCity();
        this.district = entity.getDistrict();
        this.districtId = entity.getDistrictId();
        this.address = entity.getAddress();
        // 实体中的坐标按 GeoUtils.SCALE 放大存储为整数
        if (entity.getLat() != null) {
            // The 1.0 factor forces floating-point division, so a stored value of 3 * SCALE / 2
            // becomes 1.5 instead of 1. A null coordinate skips this branch and the field stays
            // null, which avoids an unboxing failure.
            this.lat = 1.0 * entity.getLat() / GeoUtils.SCALE;
        }
        if (entity.getLng() != null) {
            this.lng = 1.0 * entity.getLng() / GeoUtils.SCALE;
        }
        this.openTime = entity.getOpenTime();
        this.closeTime = entity.getCloseTime();
        this.customRole = entity.getCustomRole();
        this.nstatus = entity.getNstatus();
    }

    /**
     * 新建和更新都用（更新只写非 null 的属性）
     */
    @JsonIgnore
    public CorpInfoEntity toEntity() {
        // A new entity is made on each call, so the view and the returned entity share only
        // references to immutable values such as String and Long.
        CorpInfoEntity entity = new CorpInfoEntity();
        entity.setId(id);
        entity.setCode(code);
        entity.setName(name);
        entity.setTitle(title);
        entity.setSniper(sniper);
        entity.setTelephone(telephone);
        entity.setHotline(hotline);
        entity.setHeadImg(headImg);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        entity.setDistrictId(districtId);
        entity.setAddress(address);
        // 没有坐标时保持 null，由调用方校验
        if (lat != null) {
            // Rounds to the nearest integer: a view latitude of 1.5 gives 1.5 * SCALE, and
            // floating-point drift such as a product ending in .9999999 rounds up instead of being
            // cut off.
            entity.setLat(Math.round(lat * GeoUtils.SCALE));
        }
        if (lng != null) {
            entity.setLng(Math.round(lng * GeoUtils.SCALE));
        }
        // openTime, closeTime, customRole and nstatus are copied as they are, nulls included.
        entity.setOpenTime(openTime);
        entity.setCloseTime(closeTime);
        entity.setCustomRole(customRole);
        entity.setNstatus(nstatus);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSniper() {
        return sniper;
    }

    public void setSniper(String sniper) {
        this.sniper = sniper;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public Long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(Long closeTime) {
        this.closeTime = closeTime;
    }

    public Integer getCustomRole() {
        return customRole;
    }

    public void setCustomRole(Integer customRole) {
        this.customRole = customRole;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }
}
