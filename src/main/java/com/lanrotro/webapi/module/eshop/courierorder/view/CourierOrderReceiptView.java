/*
 * Carries one courier order receipt line to callers as a BaseVO, with courier, product, brand and
 * count details plus receipt coordinates and a status. It is filled either field by field through
 * its setters after the empty constructor, or in one step from a CourierOrderReceiptEntity, whose
 * constructor copies most values straight across. A few fields have no source in the entity
 * constructor and stay null unless a setter fills them later.
 */
package com.lanrotro.webapi.module.eshop.courierorder.view;

import com.lanrotro.walnut.eshopservice.module.courier.entity.CourierOrderReceiptEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class CourierOrderReceiptView extends BaseVO {

    private Long id;

    private Long shopId;

    private String courierCode;

    private Long orderProductId;

    private String courierName;

    private String courierTelephone;

    /**
     * Never set by the entity constructor, so it stays null unless setBuyCount is called.
     */
    private Integer buyCount;

    private String productName;
    private String productHeadimg;
    private String brandName;
    private String brandHeadimg;
    private String perunitName;
    private String specsName;
    /**
     * The real, receipt, receipt ticket and owe counts are copied unchanged from the entity;
     * nothing here checks or recomputes any relation between them.
     */
    private Integer realCount;
    private Integer receiptCount;
    private Integer receiptTicketcount;
    private Integer oweCount;
    private String desc1;
    /**
     * Latitude and longitude are not copied by the entity constructor and remain null until their
     * setters run.
     */
    private Double receiptLat;
    private Double receiptLng;
    private Long createTime;
    /**
     * Like the coordinates, nstatus is left null by the entity constructor.
     */
    private Integer nstatus;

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

    public String getCourierCode() {
        return courierCode;
    }

    public void setCourierCode(String courierCode) {
        this.courierCode = courierCode;
    }

    public String getCourierName() {
        return courierName;
    }

    public Long getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(Long orderProductId) {
        this.orderProductId = orderProductId;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getCourierTelephone() {
        return courierTelephone;
    }

    public void setCourierTelephone(String courierTelephone) {
        this.courierTelephone = courierTelephone;
    }

    public Integer getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductHeadimg() {
        return productHeadimg;
    }

    public void setProductHeadimg(String productHeadimg) {
        this.productHeadimg = productHeadimg;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandHeadimg() {
        return brandHeadimg;
    }

    public void setBrandHeadimg(String brandHeadimg) {
        this.brandHeadimg = brandHeadimg;
    }

    public String getPerunitName() {
        return perunitName;
    }

    public void setPerunitName(String perunitName) {
        this.perunitName = perunitName;
    }

    public String getSpecsName() {
        return specsName;
    }

    public void setSpecsName(String specsName) {
        this.specsName = specsName;
    }

    public Integer getRealCount() {
        return realCount;
    }

    public void setRealCount(Integer realCount) {
        this.realCount = realCount;
    }

    public Integer getReceiptCount() {
        return receiptCount;
    }

    public void setReceiptCount(Integer receiptCount) {
        this.receiptCount = receiptCount;
    }

    public Integer getReceiptTicketcount() {
        return receiptTicketcount;
    }

    public void setReceiptTicketcount(Integer receiptTicketcount) {
        this.receiptTicketcount = receiptTicketcount;
    }

    public Integer getOweCount() {
        return oweCount;
    }

    public void setOweCount(Integer oweCount) {
        this.oweCount = oweCount;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public Double getReceiptLat() {
        return receiptLat;
    }

    public void setReceiptLat(Double receiptLat) {
        this.receiptLat = receiptLat;
    }

    public Double getReceiptLng() {
        return receiptLng;
    }

    public void setReceiptLng(Double receiptLng) {
        this.receiptLng = receiptLng;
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
     * Leaves every field declared here null; callers fill the view through its setters.
     */
    public CourierOrderReceiptView() {
    }

    /**
     * Copies the entity's values into the view. item must not be null, because the first line
     * calls item.getId() and a null argument throws NullPointerException before any field is set.
     * buyCount, receiptLat, receiptLng and nstatus are not assigned here.
     */
    public CourierOrderReceiptView(CourierOrderReceiptEntity item) {
        this.id = item.getId();
        // shopId and the inherited orgId both take item.getOrgId(), so after this constructor the
        // two hold the same value.
        this.shopId = item.getOrgId();
        this.orgId = item.getOrgId();
        // orgId and orgType are fields inherited from BaseVO and are assigned directly rather than
        // through setters.
        this.orgType = item.getOrgType();
        this.courierCode = item.getCourierCode();
        this.courierName = item.getCourierName();
        this.courierTelephone = item.getCourierTelephone();
        this.productName = item.getProductName();
        this.productHeadimg = item.getProductHeadimg();
        this.brandName = item.getBrandName();
        this.brandHeadimg = item.getBrandHeadimg();
        // The entity's perunit and specs values land in perunitName and specsName; the names
        // differ, but the values pass through unchanged.
        this.perunitName = item.getPerunit();
        this.specsName = item.getSpecs();
        this.realCount = item.getRealCount();
        this.receiptCount = item.getReceiptCount();
        this.receiptTicketcount = item.getReceiptTicketcount();
        this.oweCount = item.getOweCount();
        this.desc1 = item.getDesc1();
        this.createTime = item.getCreateTime();
        this.orderProductId = item.getOrderProductId();
    }
}
