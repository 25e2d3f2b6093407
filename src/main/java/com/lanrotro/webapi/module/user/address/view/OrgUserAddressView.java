/*
 * Converts a customer delivery address between OrgUserAddressEntity and the API. The entity
 * constructor reads an entity for output. toSaveEntity writes every field back, and toUpdateEntity
 * copies only id plus the contact and location fields. Coordinates are the one value whose form
 * changes: the entity holds them as whole numbers scaled by GeoUtils.SCALE, and the view holds
 * them as doubles. Both directions skip the conversion when a coordinate is null, so a missing
 * coordinate stays null rather than becoming zero.
 */
package com.lanrotro.webapi.module.user.address.view;

import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 客户收货地址
 */
public class OrgUserAddressView extends BaseVO {
    private Long id;
    private Long userId;
    private Integer userType;
    private String userCode;
    private Long customerId;
    private Integer customerType;
    private String name;
    private String surname;
    private Integer sex; // SexTypeEnum 序号
    private String telephone;
    private String country;
    private String province;
    private String city;
    private String district;
    private Long districtId;
    private String address;
    private String formatAddress;
    private String title;
    private String sniper;
    /**
     * Unscaled coordinate as a double. The entity side holds this value multiplied by
     * GeoUtils.SCALE and rounded; lng works the same way.
     */
    private Double lat;
    private Double lng;
    private Integer nstatus;
    private Long createTime;
    private Long updateTime;

    public OrgUserAddressView() {
    }

    /**
     * Copies fields one to one, including BaseVO's orgId and orgType, except the coordinates,
     * which are divided back down. A null entity throws NullPointerException at the first getter.
     */
    public OrgUserAddressView(OrgUserAddressEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.userId = entity.getUserId();
        this.userType = entity.getUserType();
        this.userCode = entity.getUserCode();
        this.customerId = entity.getCustomerId();
        this.customerType = entity.getCustomerType();
        this.name = entity.getName();
        this.surname = entity.getSurname();
        this.sex = entity.getSex();
        this.telephone = entity.getTelephone();
        this.country = entity.getCountry();
        this.province = entity.getProvince();
        this.city = entity.getCity();
        this.district = entity.getDistrict();
        this.districtId = entity.getDistrictId();
        this.address = entity.getAddress();
        this.formatAddress = entity.getFormatAddress();
        this.title = entity.getTitle();
        this.sniper = entity.getSniper();
        // 实体中的坐标按 GeoUtils.SCALE 放大存储为整数
        if (entity.getLat() != null) {
            // The 1.0 factor makes the division floating-point, so the fractional part is kept
            // even when the stored value and SCALE are both integer types. For example, taking a
            // scale of 1000 purely for the arithmetic, a stored 31230 reads back as 31.23 instead
            // of 31.
            this.lat = 1.0 * entity.getLat() / GeoUtils.SCALE;
        }
        if (entity.getLng() != null) {
            this.lng = 1.0 * entity.getLng() / GeoUtils.SCALE;
        }
        this.nstatus = entity.getNstatus();
        this.createTime = entity.getCreateTime();
        this.updateTime = entity.getUpdateTime();
    }

    @JsonIgnore
    public OrgUserAddressEntity toSaveEntity() {
        // Copies every field, inherited orgId and orgType included. The coordinates are the only
        // values it transforms.
        OrgUserAddressEntity entity = new OrgUserAddressEntity();
        entity.setId(id);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setUserId(userId);
        entity.setUserType(userType);
        entity.setUserCode(userCode);
        entity.setCustomerId(customerId);
        entity.setCustomerType(customerType);
        entity.setName(name);
        entity.setSurname(surname);
        entity.setSex(sex);
        entity.setTelephone(telephone);
        entity.setCountry(country);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        entity.setDistrictId(districtId);
        entity.setAddress(address);
        entity.setFormatAddress(formatAddress);
        entity.setTitle(title);
        entity.setSniper(sniper);
        // 没有坐标时保持 null，由调用方校验
        if (lat != null) {
            // Math.round on a double returns a long, rounding half up, so the stored value is the
            // nearest whole number. Taking a scale of 1000 for the arithmetic, 31.2305 becomes
            // 31230.5 and is stored as 31231, so a round trip through this view can move a
            // coordinate by up to half a scaled unit.
            entity.setLat(Math.round(lat * GeoUtils.SCALE));
        }
        if (lng != null) {
            entity.setLng(Math.round(lng * GeoUtils.SCALE));
        }
        entity.setNstatus(nstatus);
        entity.setCreateTime(createTime);
        entity.setUpdateTime(updateTime);
        return entity;
    }

    @JsonIgnore
    public OrgUserAddressEntity toUpdateEntity() {
        // The result carries none of orgId, orgType, userId, userType, userCode, customerId,
        // customerType, nstatus, createTime or updateTime. Whatever applies this entity sees those
        // fields as null, and only the address's own content and coordinates come through.
        OrgUserAddressEntity entity = new OrgUserAddressEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setSurname(surname);
        entity.setSex(sex);
        entity.setTelephone(telephone);
        entity.setCountry(country);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        entity.setDistrictId(districtId);
        entity.setAddress(address);
        entity.setFormatAddress(formatAddress);
        entity.setTitle(title);
        entity.setSniper(sniper);
        // Uses the same guard as toSaveEntity: a view without lat leaves the entity's lat null
        // rather than zero, and lng works the same way.
        if (lat != null) {
            entity.setLat(Math.round(lat * GeoUtils.SCALE));
        }
        if (lng != null) {
            entity.setLng(Math.round(lng * GeoUtils.SCALE));
        }
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Integer getCustomerType() {
        return customerType;
    }

    public void setCustomerType(Integer customerType) {
        this.customerType = customerType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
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

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
