/*
 * Maps a customer barrel-return record between CustomerBackBarrelsEntity and the API view. The
 * entity constructor fills both shopId and the inherited orgId from the entity's shop ID, and it
 * fixes orgType to the shop value of OrgTypeEnum. toEntity goes the other way: it takes shopId
 * when that is set and orgId otherwise, so a request that names the shop only through orgId still
 * yields a shop ID. orgType is not carried back into the entity.
 */
package com.lanrotro.webapi.module.invoicing.view;

import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerBackBarrelsEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;
import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 客户退桶单
 */
public class BackBarrelsView extends BaseVO {
    private Long id;
    private Long shopId;    // 所属门店ID
    private Long mortgageId;    // 押桶单ID
    private Long customerId;    // 客户ID
    private Integer customerType;    // 客户类型
    private String customerName;    // 客户名称
    private Long officialId;    // 官方客户ID
    private String reson;    // 退桶原因
    private Long createTime;    // 创建时间
    private Integer nstatus;    // 状态

    public BackBarrelsView() {
    }

    /**
     * A null entity throws NullPointerException on the first getter; every other field is copied
     * unchanged.
     */
    public BackBarrelsView(CustomerBackBarrelsEntity entity) {
        this.id = entity.getId();
        this.shopId = entity.getShopId();
        // orgId gets the same shop ID, so the inherited organisation fields describe the owning
        // shop, and orgType is the shop index for every view built here.
        this.orgId = entity.getShopId();
        this.orgType = OrgTypeEnum.shop.getIndex();
        this.mortgageId = entity.getMortgageId();
        this.customerId = entity.getCustomerId();
        this.customerType = entity.getCustomerType();
        this.customerName = entity.getCustomerName();
        this.officialId = entity.getOfficialId();
        this.reson = entity.getReson();
        this.createTime = entity.getCreateTime();
        this.nstatus = entity.getNstatus();
    }

    @JsonIgnore
    public CustomerBackBarrelsEntity toEntity() {
        CustomerBackBarrelsEntity entity = new CustomerBackBarrelsEntity();
        entity.setId(this.id);
        // 请求里门店只有 orgId
        entity.setShopId(this.shopId != null ? this.shopId : this.orgId);
        entity.setMortgageId(this.mortgageId);
        entity.setCustomerId(this.customerId);
        entity.setCustomerType(this.customerType);
        entity.setCustomerName(this.customerName);
        entity.setOfficialId(this.officialId);
        entity.setReson(this.reson);
        entity.setCreateTime(this.createTime);
        entity.setNstatus(this.nstatus);
        return entity;
    }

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
        // A non-null shopId makes toEntity ignore orgId.
        this.shopId = shopId;
    }

    public Long getMortgageId() {
        return mortgageId;
    }

    public void setMortgageId(Long mortgageId) {
        this.mortgageId = mortgageId;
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

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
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
}
