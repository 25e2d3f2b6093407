/*
 * Converts an organization's Weixin customer from OrgUser4WeixinEntity for output, and back into a
 * narrow update entity. The constructor copies the entity's scalar fields, inherited orgId and
 * orgType included, and leaves the address list null for the caller to fill. There is no full-save
 * conversion: copy2Update is the only way back to an entity, and it carries just the key and four
 * editable fields.
 */
package com.lanrotro.webapi.module.user.common.vo;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.user.address.view.OrgUserAddressView;

import org.codehaus.jackson.annotate.JsonIgnore;

import java.util.List;

/**
 * 机构的微信客户
 */
public class OrgUser4WeixinView extends BaseVO {

    private Long id;
    private String weixinId;
    private String openId;
    private String userCode;
    private String surname;
    private String nickname;
    private String telephone;
    /** SexTypeEnum 序号 */
    private Integer sex;
    private String province;
    private String city;
    private String country;
    /**
     * A Long copied from the entity for output; copy2Update never writes it back.
     */
    private Long promotionUser;
    private Long createTime;

    /**
     * Not filled by the constructor and not read by copy2Update; only the getter and setter reach
     * it.
     */
    private List<OrgUserAddressView> address;

    public OrgUser4WeixinView() {
    }

    /**
     * Copies fields one to one with no conversion. A null entity throws NullPointerException at
     * the first getter.
     */
    public OrgUser4WeixinView(OrgUser4WeixinEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.weixinId = entity.getWeixinId();
        this.openId = entity.getOpenId();
        this.userCode = entity.getUserCode();
        this.surname = entity.getSurname();
        this.nickname = entity.getNickname();
        this.telephone = entity.getTelephone();
        this.sex = entity.getSex();
        this.province = entity.getProvince();
        this.city = entity.getCity();
        this.country = entity.getCountry();
        this.promotionUser = entity.getPromotionUser();
        this.createTime = entity.getCreateTime();
    }

    /**
     * 更新用的实体：id 加上门店可改的资料，其余为 null；没有 id 时返回 null
     */
    @JsonIgnore
    public OrgUser4WeixinEntity copy2Update() {
        // The caller has to handle a null return, because using the result without checking would
        // throw NullPointerException.
        if (id == null) {
            return null;
        }
        // Only userCode, surname, telephone and sex go with the id. nickname, province, city,
        // country, weixinId, openId, promotionUser and the org fields stay null even when the view
        // holds values for them.
        OrgUser4WeixinEntity entity = new OrgUser4WeixinEntity();
        entity.setId(id);
        entity.setUserCode(userCode);
        entity.setSurname(surname);
        entity.setTelephone(telephone);
        entity.setSex(sex);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Long getPromotionUser() {
        return promotionUser;
    }

    public void setPromotionUser(Long promotionUser) {
        this.promotionUser = promotionUser;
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
