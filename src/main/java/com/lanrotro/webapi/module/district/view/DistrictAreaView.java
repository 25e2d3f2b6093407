/*
 * View of an administrative area that copies the entity's fields and turns its stored integer
 * coordinates back into decimals.
 */
package com.lanrotro.webapi.module.district.view;

import com.lanrotro.walnut.basicservice.module.district.entity.DistrictAreaEntity;

/**
 * 行政区划
 */
public class DistrictAreaView {

    private Long id; // 行政区划代码
    private Long pid; // 上级
    private String name; // 名称
    private String shortName; // 简称
    private String mergerName; // 全称
    private Integer levelType; // 层级
    private Long cityCode; // 区号
    private Long zipCode; // 邮编
    private Double lng; // 经度
    private Double lat; // 纬度

    /** 区划坐标入库时乘以 10000 取整（DistrictLogicImpl.LoadDistrictArea），不是 GeoUtils.SCALE */
    private static final double GEO_SCALE = 10000.0;

    public DistrictAreaView() {
    }

    /**
     * A null entity throws NullPointerException. All fields except the two coordinates are copied
     * unchanged.
     */
    public DistrictAreaView(DistrictAreaEntity entity) {
        this.id = entity.getId();
        this.pid = entity.getPid();
        this.name = entity.getName();
        this.shortName = entity.getShortName();
        this.mergerName = entity.getMergerName();
        this.levelType = entity.getLevelType();
        this.cityCode = entity.getCityCode();
        this.zipCode = entity.getZipCode();
        // Each stored coordinate is divided by GEO_SCALE, e.g. a stored 1164074 becomes 116.4074.
        // A null coordinate stays null rather than becoming 0.
        if (entity.getLng() != null) {
            // GEO_SCALE is a double, so the division keeps the fraction; dividing by an integer
            // would drop the four decimal places.
            this.lng = entity.getLng() / GEO_SCALE;
        }
        if (entity.getLat() != null) {
            this.lat = entity.getLat() / GEO_SCALE;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getMergerName() {
        return mergerName;
    }

    public void setMergerName(String mergerName) {
        this.mergerName = mergerName;
    }

    public Integer getLevelType() {
        return levelType;
    }

    public void setLevelType(Integer levelType) {
        this.levelType = levelType;
    }

    public Long getCityCode() {
        return cityCode;
    }

    public void setCityCode(Long cityCode) {
        this.cityCode = cityCode;
    }

    public Long getZipCode() {
        return zipCode;
    }

    public void setZipCode(Long zipCode) {
        this.zipCode = zipCode;
    }

    public Double getLng() {
        return lng;
    }

    /**
     * The setters store the decimal value unscaled, and the view has no conversion back to the
     * entity.
     */
    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }
}
