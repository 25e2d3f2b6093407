/*
 * Holds the header of a purchase ticket, meaning code, image link, supplier contact, total, remark
 * and status, and maps it to and from a PurchaseTicketEntity. The entity constructor copies the
 * fields and divides the stored total by 100.0, with null becoming 0.0. toSaveEntity multiplies
 * the total by 100 and rounds it, keeping null as null. Neither direction touches nstatus, and the
 * details list is null until setDetails is called; each PurchaseTicketDetailView converts its own
 * line.
 */
package com.lanrotro.webapi.module.invoicing.view;

import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

public class PurchaseTicketView  extends BaseVO{

    /**
     * Fixed Java serialization version id; if instances are serialized, changing it makes data
     * written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long shopId;
    private String purchaseCode;   // 订单编号
    private String ticketUrl;   // 汇总单据
    private Long supplyId;   // 供应商ID
    private String supplyUsername;   // 供应商店铺人名称
    private String supplyUsertelephone;   // 供应商店铺人联系电话
    /**
     * Decimal total; the entity stores it in hundredths.
     */
    private Double money;   // 单据总金额
    private String desc1;   // 备注说明
    private Long createTime;   // 创建时间
    /**
     * Not set by the entity constructor and not copied by toSaveEntity, so it holds a value only
     * when set directly.
     */
    private Integer nstatus;   // 状态

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShopId() {
        return shopId;
    }

    public Long getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(Long supplyId) {
        this.supplyId = supplyId;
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

    public String getTicketUrl() {
        return ticketUrl;
    }

    public void setTicketUrl(String ticketUrl) {
        this.ticketUrl = ticketUrl;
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

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    /**
     * All fields, details included, stay null.
     */
    public PurchaseTicketView(){

    }

    /**
     * The entity must be non-null; nstatus and details are left null.
     */
    public PurchaseTicketView(PurchaseTicketEntity entity){
        this.id = entity.getId();
        this.shopId = entity.getShopId();
        this.purchaseCode = entity.getPurchaseCode();
        this.ticketUrl = entity.getTicketUrl();
        this.supplyId = entity.getSupplyId();
        this.supplyUsername = entity.getSupplyUsername();
        this.supplyUsertelephone = entity.getSupplyUsertelephone();
        // A null total becomes 0.0; 45600 becomes 456.0.
        this.money = entity.getMoney() == null ? 0 : entity.getMoney()/100.0;
        this.desc1 = entity.getDesc1();
        this.createTime = entity.getCreateTime();
    }

    /**
     * Null unless setDetails is called; it is not saved by toSaveEntity.
     */
    private List<PurchaseTicketDetailView> details;

    public List<PurchaseTicketDetailView> getDetails() {
        return details;
    }

    public void setDetails(List<PurchaseTicketDetailView> details) {
        this.details = details;
    }

    /**
     * shopId, createTime, nstatus and details are not written to the returned entity.
     */
    public PurchaseTicketEntity toSaveEntity(){
        PurchaseTicketEntity entity = new PurchaseTicketEntity();
        entity.setId(this.id);
        entity.setTicketUrl(this.ticketUrl);
        entity.setPurchaseCode(this.purchaseCode);
        entity.setSupplyId(this.supplyId);
        entity.setSupplyUsername(this.supplyUsername);
        entity.setSupplyUsertelephone(this.supplyUsertelephone);
        // 456.0 becomes 45600; rounding keeps values like 19.99 at 1999 rather than 1998.
        entity.setMoney(this.money == null ? null : Math.round(this.money * 100));
        entity.setDesc1(this.desc1);

        return entity;
    }
}
