/*
 * Converts an organization's telephone customer between OrgUser4TelephoneEntity and the API, with
 * a list of address views for output. The entity constructor fills the scalar fields and leaves
 * address null, so a caller that wants the list must set it separately. toSaveEntity copies every
 * persisted field. toUpdateEntity copies id and the profile fields but drops orgId, orgType,
 * telephoneUserid, telephone, nstatus and createTime. Neither entity builder carries the address
 * list, so addresses have to be saved through their own views.
 */
package com.lanrotro.webapi.module.user.common.vo;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.user.address.view.OrgUserAddressView;

import org.codehaus.jackson.annotate.JsonIgnore;

import java.util.List;

/**
 * 机构的电话客户
 */
public class OrgUser4TelephoneView extends BaseVO {

    private Long id;
    private Long telephoneUserid;
    private String userCode;
    private String surname;
    private String nickName;
    private String telephone;
    /** SexTypeEnum 序号 */
    private Integer sex;
    private Integer consumerType;
    private String headimgurl;
    private String province;
    private String city;
    private String district;
    private String country;
    private Integer nstatus;
    private Long createTime;

    /**
     * Neither the constructor nor either entity builder touches this field; it is only read or
     * written through its getter and setter.
     */
    private List<OrgUserAddressView> address;

    public OrgUser4TelephoneView() {
    }

    /**
     * Copies the scalar fields one to one, including BaseVO's orgId and orgType, and leaves
     * address null. A null entity throws NullPointerException at the first getter.
     */
    public OrgUser4TelephoneView(OrgUser4TelephoneEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.telephoneUserid = entity.getTelephoneUserid();
        this.userCode = entity.getUserCode();
        this.surname = entity.getSurname();
        this.nickName = entity.getNickName();
        this.telephone = entity.getTelephone();
        this.sex = entity.getSex();
        this.consumerType = entity.getConsumerType();
        this.headimgurl = entity.getHeadimgurl();
        this.province = entity.getProvince();
        this.city = entity.getCity();
        this.district = entity.getDistrict();
        this.country = entity.getCountry();
        this.nstatus = entity.getNstatus();
        this.createTime = entity.getCreateTime();
    }

    @JsonIgnore
    public OrgUser4TelephoneEntity toSaveEntity() {
        // Copies all persisted fields as given, so a null in the view becomes a null in the
        // entity. createTime is not filled in here.
        OrgUser4TelephoneEntity entity = new OrgUser4TelephoneEntity();
        entity.setId(id);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setTelephoneUserid(telephoneUserid);
        entity.setUserCode(userCode);
        entity.setSurname(surname);
        entity.setNickName(nickName);
        entity.setTelephone(telephone);
        entity.setSex(sex);
        entity.setConsumerType(consumerType);
        entity.setHeadimgurl(headimgurl);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        entity.setCountry(country);
        entity.setNstatus(nstatus);
        entity.setCreateTime(createTime);
        return entity;
    }

    @JsonIgnore
    public OrgUser4TelephoneEntity toUpdateEntity() {
        // telephone is left out, so a number changed in the view is not carried into this entity.
        // This differs from OrgUser4WeixinView.copy2Update, which does copy telephone. The org
        // link, telephoneUserid, nstatus and createTime also stay null.
        OrgUser4TelephoneEntity entity = new OrgUser4TelephoneEntity();
        entity.setId(id);
        entity.setUserCode(userCode);
        entity.setSurname(surname);
        entity.setNickName(nickName);
        entity.setSex(sex);
        entity.setConsumerType(consumerType);
        entity.setHeadimgurl(headimgurl);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        entity.setCountry(country);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTelephoneUserid() {
        return telephoneUserid;
    }

    public void setTelephoneUserid(Long telephoneUserid) {
        this.telephoneUserid = telephoneUserid;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getConsumerType() {
        return consumerType;
    }

    public void setConsumerType(Integer consumerType) {
        this.consumerType = consumerType;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public List<OrgUserAddressView> getAddress() {
        return address;
    }

    public void setAddress(List<OrgUserAddressView> address) {
        this.address = address;
    }
}
