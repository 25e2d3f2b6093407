/*
 * Carries an agent record between AgentInfoEntity and the API in both directions. The entity
 * constructor copies each column and turns the stored integer coordinates into decimal values, and
 * toEntity reverses that by rounding the decimals back to scaled integers. orgId and orgType are
 * not declared here; they are inherited from BaseVO and copied along with the other fields.
 */
package com.lanrotro.webapi.module.org.agent.vo;

import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.basicservice.module.org.agent.entity.AgentInfoEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 经销商
 */
public class AgentInfoView extends BaseVO {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    private String name;
    private Long districtId;
    private Integer nstatus;
    private String province;
    private String city;
    private String district;
    private String address;
    private String telephone;
    private Double lat;
    private Double lng;

    /**
     * Lets a framework such as Jackson create an empty view and fill it through the setters.
     */
    public AgentInfoView() {
    }

    /**
     * Copies every mapped field. A null latitude or longitude is left null rather than converted,
     * because unboxing null would throw.
     */
    public AgentInfoView(AgentInfoEntity entity) {
        this.id = entity.getId();
        this.code = entity.getCode();
        this.name = entity.getName();
        this.districtId = entity.getDistrictId();
        this.nstatus = entity.getNstatus();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.province = entity.getProvince();
        this.city = entity.getCity();
        this.district = entity.getDistrict();
        this.address = entity.getAddress();
        this.telephone = entity.getTelephone();
        // stored coordinates are scaled integers
        if (entity.getLat() != null) {
            // Multiplying by 1.0 first makes the division floating-point, so fractional parts
            // survive. For example, a stored value of 5 * SCALE / 2 yields 2.5, where integer
            // division would give 2.
            this.lat = 1.0 * entity.getLat() / GeoUtils.SCALE;
        }
        if (entity.getLng() != null) {
            this.lng = 1.0 * entity.getLng() / GeoUtils.SCALE;
        }
    }

    /**
     * Builds a fresh entity from the view, scaling each coordinate and rounding it to the nearest
     * integer. A latitude produced by the constructor therefore returns to the same stored value
     * despite floating-point error in the division. Null coordinates are written as explicit
     * nulls.
     */
    @JsonIgnore
    public AgentInfoEntity toEntity() {
        AgentInfoEntity entity = new AgentInfoEntity();
        entity.setId(id);
        entity.setCode(code);
        entity.setName(name);
        entity.setDistrictId(districtId);
        entity.setNstatus(nstatus);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        entity.setAddress(address);
        entity.setTelephone(telephone);
        // Math.round picks the nearest whole number, so a product such as 249.9999999 becomes 250,
        // where a plain cast would give 249.
        entity.setLat(lat == null ? null : Math.round(lat * GeoUtils.SCALE));
        entity.setLng(lng == null ? null : Math.round(lng * GeoUtils.SCALE));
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

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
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
}
