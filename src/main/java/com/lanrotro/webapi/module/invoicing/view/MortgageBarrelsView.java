/*
 * Carries one customer barrel-deposit record between a CustomerMortgageBarrelsInfoEntity and the
 * web layer. The entity constructor copies thirteen scalar fields across unchanged, and toEntity
 * writes the same thirteen back into a fresh entity, so a round trip keeps every scalar value,
 * nulls included. No unit scaling is applied, unlike the money fields of the purchase views. The
 * two child lists belong only to the view: both constructors start them empty, and toEntity does
 * not pass them on, so callers fill and persist them separately.
 */
package com.lanrotro.webapi.module.invoicing.view;

import com.google.common.collect.Lists;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerMortgageBarrelsInfoEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

/**
 * Every scalar field keeps the entity's own value and type, so createTime and nstatus come through
 * as raw numbers with no formatting or lookup.
 */
public class MortgageBarrelsView extends BaseVO{
    private Long id;
    private Long shopId;   // 所属店铺ID
    private Long customerId;   // 所属客户ID
    private Integer customerType;   // 客户类型
    private String customerName;   // 客户名称
    private Long officialId;   // 官方客户ID
    private String officialName;   // 官方客户名称
    private String logisticsCode;   // 物流编号
    private String billCode;   // 单据编号
    private String mortgageImgUrl;   // 押桶证明图片
    private String desc1;   // 备注说明
    private Long createTime;   // 创建时间
    private Integer nstatus;   // 状态

    /**
     * Scalar fields stay null, but both lists are created here, so a freshly built view returns an
     * empty mutable list from each list getter rather than null.
     */
    public MortgageBarrelsView(){
        this.barrelsList = Lists.newArrayList();
        this.backbarrelsList = Lists.newArrayList();
    }

    /**
     * The entity must be non-null, or the first getter call throws a NullPointerException; null
     * field values are copied as null.
     */
    public MortgageBarrelsView(CustomerMortgageBarrelsInfoEntity entity){
        this.id = entity.getId();
        this.shopId = entity.getShopId();
        this.customerId = entity.getCustomerId();
        this.customerType = entity.getCustomerType();
        this.customerName = entity.getCustomerName();
        this.officialId = entity.getOfficialId();
        this.officialName = entity.getOfficialName();
        this.logisticsCode = entity.getLogisticsCode();
        this.billCode = entity.getBillCode();
        this.mortgageImgUrl = entity.getMortgageImgUrl();
        this.desc1 = entity.getDesc1();
        this.createTime = entity.getCreateTime();
        this.nstatus = entity.getNstatus();

        // The lists are not filled from the entity; they start empty and the caller adds
        // Barrels4ProductView and BackBarrelsView items afterwards.
        this.barrelsList = Lists.newArrayList();
        this.backbarrelsList = Lists.newArrayList();
    }

    /**
     * Builds a new entity each call, so changes to it do not touch this view; barrelsList and
     * backbarrelsList are not carried over and must be saved by other means.
     */
    public CustomerMortgageBarrelsInfoEntity toEntity(){
        CustomerMortgageBarrelsInfoEntity entity = new CustomerMortgageBarrelsInfoEntity();
        entity.setId(this.id);
        entity.setShopId(this.shopId);
        entity.setCustomerId(this.customerId);
        entity.setCustomerType(this.customerType);
        entity.setCustomerName(this.customerName);
        entity.setOfficialId(this.officialId);
        entity.setOfficialName(this.officialName);
        entity.setLogisticsCode(this.logisticsCode);
        entity.setBillCode(this.billCode);
        entity.setMortgageImgUrl(this.mortgageImgUrl);
        entity.setDesc1(this.desc1);
        entity.setCreateTime(this.createTime);
        entity.setNstatus(this.nstatus);

        return entity;
    }

    /**
     * Declared below the methods, but both constructors assign it before any getter can run.
     */
    private List<Barrels4ProductView> barrelsList;
    private List<BackBarrelsView> backbarrelsList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Long getOfficialId() {
        return officialId;
    }

    public void setOfficialId(Long officialId) {
        this.officialId = officialId;
    }

    public String getOfficialName() {
        return officialName;
    }

    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getMortgageImgUrl() {
        return mortgageImgUrl;
    }

    public void setMortgageImgUrl(String mortgageImgUrl) {
        this.mortgageImgUrl = mortgageImgUrl;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public List<Barrels4ProductView> getBarrelsList() {
        return barrelsList;
    }

    /**
     * Replaces the list the constructor created; passing null makes getBarrelsList return null
     * from then on.
     */
    public void setBarrelsList(List<Barrels4ProductView> barrelsList) {
        this.barrelsList = barrelsList;
    }

    public List<BackBarrelsView> getBackbarrelsList() {
        return backbarrelsList;
    }

    /**
     * Same as setBarrelsList: the constructor's empty list is replaced, and null is stored as
     * given.
     */
    public void setBackbarrelsList(List<BackBarrelsView> backbarrelsList) {
        this.backbarrelsList = backbarrelsList;
    }
}
