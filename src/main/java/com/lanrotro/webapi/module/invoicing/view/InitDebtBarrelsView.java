/*
 * Holds an initial barrel debt in one of two directions, customer toward shop or shop toward
 * supplier, using one view class for both. Each constructor fills only the fields its entity
 * supplies, so the other side's ids stay null. toCustomerEntity and toSupplyEntity convert back,
 * and both take the shop from orgId, inherited from BaseVO, when shopId is missing. Callers must
 * pair the constructor and converter of the same direction: a view built from a supplier entity
 * and turned into a customer entity carries no customer id.
 */
package com.lanrotro.webapi.module.invoicing.view;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerInitDebtBarrelsEntity;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.SupplyerInitDebtBarrelsEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;
import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 初始欠桶（客户欠门店的，或门店欠供应商的）
 */
public class InitDebtBarrelsView extends BaseVO {
    private Long id;
    private Long shopId;    // 门店ID
    private Long customerId;    // 客户ID（客户欠桶）
    private Integer customerType;    // 客户类型（客户欠桶）
    private Long supplyId;    // 供应商ID（供应商欠桶）
    private Long productId;    // 桶（产品）ID
    private String productName;    // 桶（产品）名称
    private Integer count;    // 欠桶数量
    private Long createTime;
    private Integer nstatus;

    public InitDebtBarrelsView() {
    }

    /**
     * Copies the customer-side values; supplyId is left null, so this view is only meaningful with
     * toCustomerEntity.
     */
    public InitDebtBarrelsView(CustomerInitDebtBarrelsEntity entity) {
        this.id = entity.getId();
        this.shopId = entity.getShopId();
        this.customerId = entity.getCustomerId();
        this.customerType = entity.getCustomerType();
        this.productId = entity.getProductId();
        this.productName = entity.getProductName();
        this.count = entity.getCount();
        this.createTime = entity.getCreateTime();
        this.nstatus = entity.getNstatus();
    }

    /**
     * Copies the supplier-side values; customerId and customerType are left null.
     */
    public InitDebtBarrelsView(SupplyerInitDebtBarrelsEntity entity) {
        this.id = entity.getId();
        this.shopId = entity.getShopId();
        this.supplyId = entity.getSupplyId();
        this.productId = entity.getProductId();
        this.productName = entity.getProductName();
        this.count = entity.getCount();
        this.createTime = entity.getCreateTime();
        this.nstatus = entity.getNstatus();
    }

    @JsonIgnore
    public CustomerInitDebtBarrelsEntity toCustomerEntity() {
        // Builds a new customer entity; supplyId is not copied into it.
        CustomerInitDebtBarrelsEntity entity = new CustomerInitDebtBarrelsEntity();
        entity.setId(this.id);
        // 门店也可以像 findlist 一样用 orgId 传
        entity.setShopId(this.shopId != null ? this.shopId : this.orgId);
        entity.setCustomerId(this.customerId);
        entity.setCustomerType(this.customerType);
        entity.setProductId(this.productId);
        entity.setProductName(this.productName);
        entity.setCount(this.count);
        entity.setCreateTime(this.createTime);
        entity.setNstatus(this.nstatus);
        return entity;
    }

    @JsonIgnore
    public SupplyerInitDebtBarrelsEntity toSupplyEntity() {
        // Builds a new supplier entity; customerId and customerType are not copied into it.
        SupplyerInitDebtBarrelsEntity entity = new SupplyerInitDebtBarrelsEntity();
        entity.setId(this.id);
        // 门店也可以像 findlist 一样用 orgId 传
        entity.setShopId(this.shopId != null ? this.shopId : this.orgId);
        entity.setSupplyId(this.supplyId);
        entity.setProductId(this.productId);
        entity.setProductName(this.productName);
        entity.setCount(this.count);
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

    public Long getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(Long supplyId) {
        this.supplyId = supplyId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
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
