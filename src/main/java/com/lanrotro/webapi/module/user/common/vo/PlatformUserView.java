/*
 * Carries a platform user between HTTP JSON and the PlatformUserEntity persistence type. The
 * entity constructor fills the profile, status, time and org fields for responses. The two
 * converters build fresh entities for writes: toSaveEntity copies every stored field including the
 * password, and toUpdateEntity copies only the id and the editable profile fields. orgId and
 * orgType live in BaseVO and travel in both directions. The token, org name, weixin id, role, menu
 * list, company and shops are set only through setters and never touch the entity.
 */
package com.lanrotro.webapi.module.user.common.vo;

import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.org.corp.vo.CorpInfoView;
import com.lanrotro.webapi.module.org.shop.view.ShopView;
import com.lanrotro.webapi.module.permission.vo.PlatformFuncView;
import com.lanrotro.webapi.module.permission.vo.PlatformRoleView;

import org.codehaus.jackson.annotate.JsonIgnore;

import java.util.List;

/**
 * 平台用户（登录、用户管理的请求体和返回值）
 */
public class PlatformUserView extends BaseVO {

    /**
     * Copied as sent into both converters, so a create request that carries an id passes it on to
     * the entity as well.
     */
    private Long id;
    private String name;
    /** 只用于请求体（登录、新建用户），构造时不从实体复制 */
    private String password;
    private String mobile;
    private String telephone;
    private String email;
    private String headImage;
    private String no;
    /**
     * isSystem, nstatus, promotionCode and the two timestamps are read by the constructor and
     * written by toSaveEntity but skipped by toUpdateEntity, so an edit entity built here holds no
     * values for them.
     */
    private Integer isSystem;
    private Integer nstatus;
    private String promotionCode;
    private Long createTime;
    private Long updateTime;

    /**
     * From here down the fields are response extras: the entity constructor leaves them null and
     * neither converter writes them, so they hold only what a caller set.
     */
    private String token;
    private String orgName;
    private String weixinId;
    private PlatformRoleView role;
    private List<PlatformFuncView> menuList;
    private CorpInfoView company;
    private List<ShopView> shops;

    public PlatformUserView() {
    }

    /**
     * Every line dereferences entity, so a null argument throws NullPointerException; orgId and
     * orgType are the inherited BaseVO fields.
     */
    public PlatformUserView(PlatformUserEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
        this.mobile = entity.getMobile();
        this.telephone = entity.getTelephone();
        this.email = entity.getEmail();
        this.headImage = entity.getHeadImage();
        this.no = entity.getNo();
        this.isSystem = entity.getIsSystem();
        this.nstatus = entity.getNstatus();
        this.promotionCode = entity.getPromotionCode();
        this.createTime = entity.getCreateTime();
        this.updateTime = entity.getUpdateTime();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
    }

    @JsonIgnore
    public PlatformUserEntity toSaveEntity() {
        // A new entity is built on every call, so later changes to it do not flow back into this
        // view.
        PlatformUserEntity entity = new PlatformUserEntity();
        entity.setId(id);
        entity.setName(name);
        // This is the only converter that sets the password, and it passes the value on exactly as
        // received, with no transformation here.
        entity.setPassword(password);
        entity.setMobile(mobile);
        entity.setTelephone(telephone);
        entity.setEmail(email);
        entity.setHeadImage(headImage);
        entity.setNo(no);
        entity.setIsSystem(isSystem);
        entity.setNstatus(nstatus);
        entity.setPromotionCode(promotionCode);
        // Timestamps come straight from the request, so when the client omits them they stay null
        // on the entity.
        entity.setCreateTime(createTime);
        entity.setUpdateTime(updateTime);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        return entity;
    }

    @JsonIgnore
    public PlatformUserEntity toUpdateEntity() {
        // Sets only the id and the editable profile fields; password, status flags, promotion
        // code, timestamps and org keep whatever a new PlatformUserEntity starts with.
        PlatformUserEntity entity = new PlatformUserEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setMobile(mobile);
        entity.setTelephone(telephone);
        entity.setEmail(email);
        entity.setHeadImage(headImage);
        entity.setNo(no);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public Integer getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(Integer isSystem) {
        this.isSystem = isSystem;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public PlatformRoleView getRole() {
        return role;
    }

    public void setRole(PlatformRoleView role) {
        this.role = role;
    }

    public List<PlatformFuncView> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<PlatformFuncView> menuList) {
        this.menuList = menuList;
    }

    public CorpInfoView getCompany() {
        return company;
    }

    public void setCompany(CorpInfoView company) {
        this.company = company;
    }

    public List<ShopView> getShops() {
        return shops;
    }

    public void setShops(List<ShopView> shops) {
        this.shops = shops;
    }
}
