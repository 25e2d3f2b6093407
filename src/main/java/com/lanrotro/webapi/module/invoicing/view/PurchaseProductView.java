/*
 * Holds the header of a purchase order, meaning supplier details, the code, a total and the
 * remark, and maps it to and from a PurchaseProductEntity. The entity constructor copies the
 * fields and turns the stored total from hundredths into a decimal, with null becoming 0.0. The
 * line items in details are never filled here: the list stays null until setDetails is called, and
 * each PurchaseProductDetailView converts itself. toSaveEntity copies only id, the codes, the
 * supplier fields and the remark, so shopId, money, createTime and details are not written to the
 * entity it returns.
 */
package com.lanrotro.webapi.module.invoicing.view;

import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

public class PurchaseProductView extends BaseVO{
    private Long id;
    private Long shopId;
    private String purchaseCode;   // 订单编号
    private String supplyCode;   // 供应商店铺编号
    private String supplyUrl;   // 供应商店铺头像
    private Long supplyId;   // 供应商ID
    private String supplyName;   // 供应商店铺名称
    private String supplyUsername;   // 供应商店铺人名称
    private String supplyUsertelephone;   // 供应商店铺人联系电话
    /**
     * Decimal total, shown as the entity's hundredths divided by 100.0.
     */
    private Double money;   // 单据总金额
    private String desc1;   // 备注说明
    private Long createTime;   // 创建时间

    /**
     * Starts null on both constructors, unlike the lists in MortgageBarrelsView, so callers must
     * null-check or call setDetails first.
     */
    private List<PurchaseProductDetailView> details;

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

    public String getPurchaseCode() {
        return purchaseCode;
    }

    public void setPurchaseCode(String purchaseCode) {
        this.purchaseCode = purchaseCode;
    }

    public String getSupplyCode() {
        return supplyCode;
    }

    public void setSupplyCode(String supplyCode) {
        this.supplyCode = supplyCode;
    }

    public String getSupplyUrl() {
        return supplyUrl;
    }

    public void setSupplyUrl(String supplyUrl) {
        this.supplyUrl = supplyUrl;
    }

    public String getSupplyName() {
        return supplyName;
    }

    public void setSupplyName(String supplyName) {
        this.supplyName = supplyName;
    }

    public String getSupplyUsername() {
        return supplyUsername;
    }

    public void setSupplyUsername(String supplyUsername) {
        this.supplyUsername = supplyUsername;
    }

    public String getSupplyUsertelephone() {
        return supplyUsertelephone;
    }

    public void setSupplyUsertelephone(String supplyUsertelephone) {
        this.supplyUsertelephone = supplyUsertelephone;
    }

    public Long getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(Long supplyId) {
        this.supplyId = supplyId;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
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

    public List<PurchaseProductDetailView> getDetails() {
        return details;
    }

    public void setDetails(List<PurchaseProductDetailView> details) {
        this.details = details;
    }

    /**
     * All fields, details included, stay null until set.
     */
    public PurchaseProductView(){

    }

    /**
     * The entity must be non-null; details are not loaded from it.
     */
    public PurchaseProductView(PurchaseProductEntity entity){
        this.id = entity.getId();
        this.shopId = entity.getShopId();
        this.purchaseCode = entity.getPurchaseCode();
        this.supplyCode = entity.getSupplyCode();
        this.supplyUrl = entity.getSupplyUrl();
        this.supplyId = entity.getSupplyId();
        this.supplyName = entity.getSupplyName();
        this.supplyUsername = entity.getSupplyUsername();
        this.supplyUsertelephone = entity.getSupplyUsertelephone();
        // A null total becomes 0.0; a stored 250000 becomes 2500.0.
        this.money = entity.getMoney() == null ? 0 : entity.getMoney()/100.0;
        this.desc1 = entity.getDesc1();
        this.createTime = entity.getCreateTime();
    }

    /**
     * money is not copied, so the returned entity has no total from this view; details are not
     * attached either, so each line must be converted through its own toSaveEntity.
     */
    public PurchaseProductEntity toSaveEntity(){
        PurchaseProductEntity entity = new PurchaseProductEntity();
        entity.setId(this.id);
        entity.setPurchaseCode(this.purchaseCode);
        entity.setSupplyCode(this.supplyCode);
        entity.setSupplyUrl(this.supplyUrl);
        entity.setSupplyId(this.supplyId);
        entity.setSupplyName(this.supplyName);
        entity.setSupplyUsername(this.supplyUsername);
        entity.setSupplyUsertelephone(this.supplyUsertelephone);
        entity.setDesc1(this.desc1);

        return entity;
    }
}
