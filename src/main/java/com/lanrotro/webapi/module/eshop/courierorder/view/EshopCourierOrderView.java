/*
 * Presents a courier order to callers as a BaseVO: order and payment details, courier and express
 * data, customer contact and address, receipt audit results, and nested lists of products,
 * receipts, pressures and redeems. The entity constructor copies scalar fields from a
 * CourierOrderEntity and converts the four money amounts by dividing the stored number by 100.
 * Shop name and the four nested lists have no source in that constructor, so code that builds the
 * view must fill them through setters afterwards, or they stay null.
 */
package com.lanrotro.webapi.module.eshop.courierorder.view;

import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.eshop.order.vo.OrderProductView;
import com.lanrotro.webapi.module.invoicing.view.BackBarrelsView;
import com.lanrotro.webapi.module.invoicing.view.MortgageBarrelsView;

import java.util.List;

/**
 * 订单
 */
public class EshopCourierOrderView extends BaseVO {

    private Long id;

    private String code;

    private Long shopId;

    /**
     * Not set by the entity constructor; stays null until setShopName is called.
     */
    private String shopName;

    private String orderCode;

    private Integer payStatus;

    private String payType;

    /**
     * After the entity constructor, payment, postFee, courierPayment and actualPayment are never
     * null. A null entity amount becomes 0.0; otherwise the field holds the entity value divided
     * by 100.
     */
    private Double payment;

    private Double postFee;

    private Double courierPayment;

    private Double actualPayment;

    private String desc1;

    private Long courierId;

    private String courierName;

    private String courierTelephone;

    private String customerName;

    private String customerCode;

    private String customerSurname;

    private String customerTelephone;

    private String customerProvince;

    private String customerCity;

    private String customerDistrict;

    private String customerAddress;

    private String customerFormatAddress;

    private Long courierTime;

    private Integer orderType;

    private String expressName;

    private String expressTrade;

    private Integer receiptAudit; //回单审核
    private String auditReson;    //审核原因
    private Long auditTime;    //审核时间
    private Long auditUser;    //审核人
    private String auditUserName;    //审核人名字
    private String auditUserImge;    //审核人头像
    private String auditUserTelephone;    //审核人电话

    private Integer nstatus;

    /**
     * None of the four lists is populated by the entity constructor. Each setter stores the
     * caller's list itself, and each getter returns that same list.
     */
    private List<OrderProductView> products;

    private List<CourierOrderReceiptView> receipts;

    private List<MortgageBarrelsView> pressures;

    private List<BackBarrelsView> redeems;

    /**
     * Leaves all fields declared here null, including the amounts that the entity constructor
     * would default to 0.0.
     */
    public EshopCourierOrderView() {
    }

    /**
     * A null entity returns at once, giving the same empty view as the no-arg constructor;
     * otherwise values are copied field by field.
     */
    public EshopCourierOrderView(CourierOrderEntity entity) {
        if (entity == null) {
            return;
        }
        this.id = entity.getId();
        this.code = entity.getCode();
        this.shopId = entity.getOrgId();
        // shopId and the inherited orgId both come from entity.getOrgId(), so the two hold the
        // same value; orgType is likewise a BaseVO field that is set directly.
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.orderCode = entity.getOrderCode();
        this.payType = entity.getPayType();
        this.payStatus = entity.getPayStatus();
        // longValue() drops any fraction before the division, and dividing by 100D keeps the
        // result fractional: a stored 1250 gives 12.5, a stored 1250.9 also gives 12.5, and null
        // gives 0.0. The next three lines follow the same rule.
        this.postFee = entity.getPostFee() == null ? 0.0 : entity.getPostFee().longValue() / 100D;
        this.payment = entity.getPayment() == null ? 0.0 : entity.getPayment().longValue() / 100D;
        this.courierPayment = entity.getCourierPayment() == null ? 0.0 : entity.getCourierPayment().longValue() / 100D;
        this.actualPayment = entity.getActualPayment() == null ? 0.0 : entity.getActualPayment().longValue() / 100D;
        this.desc1 = entity.getDesc1();
        this.courierId = entity.getCourierId();
        this.courierName = entity.getCourierName();
        this.courierTelephone = entity.getCourierTelephone();
        this.courierTime = entity.getCourierTime();
        this.orderType = entity.getOrderType();
        this.expressName = entity.getExpressName();
        this.expressTrade = entity.getExpressTrade();
        this.customerName = entity.getCustomerName();
        this.customerCode = entity.getCustomerCode();
        this.customerTelephone = entity.getCustomerTelephone();
        this.customerProvince = entity.getCustomerProvince();
        this.customerCity = entity.getCustomerCity();
        this.customerDistrict = entity.getCustomerDistrict();
        this.customerAddress = entity.getCustomerAddress();
        this.customerFormatAddress = entity.getCustomerFormatAddress();
        // The audit fields go through setters while the rest are assigned directly; each of these
        // setters only stores its argument, so the result is the same.
        this.setReceiptAudit(entity.getReceiptAudit());
        this.setAuditReson(entity.getAuditReson());
        this.setAuditTime(entity.getAuditTime());
        this.setAuditUser(entity.getAuditUser());
        this.setAuditUserName(entity.getAuditUserName());
        this.setAuditUserImge(entity.getAuditUserImge());
        this.setAuditUserTelephone(entity.getAuditUserTelephone());
        // The entity getter is named getCustomerSurame while the field is customerSurname; the
        // value itself is copied unchanged.
        this.customerSurname = entity.getCustomerSurame();
        this.nstatus = entity.getNstatus();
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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerTelephone() {
        return customerTelephone;
    }

    public Double getPostFee() {
        return postFee;
    }

    public void setPostFee(Double postFee) {
        this.postFee = postFee;
    }

    public void setCustomerTelephone(String customerTelephone) {
        this.customerTelephone = customerTelephone;
    }

    public String getCustomerProvince() {
        return customerProvince;
    }

    public void setCustomerProvince(String customerProvince) {
        this.customerProvince = customerProvince;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }

    public String getCustomerDistrict() {
        return customerDistrict;
    }

    public void setCustomerDistrict(String customerDistrict) {
        this.customerDistrict = customerDistrict;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerFormatAddress() {
        return customerFormatAddress;
    }

    public void setCustomerFormatAddress(String customerFormatAddress) {
        this.customerFormatAddress = customerFormatAddress;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Integer getReceiptAudit() {
        return receiptAudit;
    }

    public void setReceiptAudit(Integer receiptAudit) {
        this.receiptAudit = receiptAudit;
    }

    public String getAuditReson() {
        return auditReson;
    }

    public void setAuditReson(String auditReson) {
        this.auditReson = auditReson;
    }

    public Long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Long auditTime) {
        this.auditTime = auditTime;
    }

    public Long getAuditUser() {
        return auditUser;
    }

    public void setAuditUser(Long auditUser) {
        this.auditUser = auditUser;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public String getAuditUserImge() {
        return auditUserImge;
    }

    public void setAuditUserImge(String auditUserImge) {
        this.auditUserImge = auditUserImge;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Returns the amount already divided by 100 in the entity constructor, or null if the view
     * came from the no-arg constructor and setPayment was never called.
     */
    public Double getPayment() {
        return payment;
    }

    /**
     * Stores the value as given; no division by 100 happens here, so callers must pass the already
     * converted amount.
     */
    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public Double getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(Double actualPayment) {
        this.actualPayment = actualPayment;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getCourierName() {
        return courierName;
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

    public Long getCourierTime() {
        return courierTime;
    }

    public void setCourierTime(Long courierTime) {
        this.courierTime = courierTime;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getExpressName() {
        return expressName;
    }

    public Double getCourierPayment() {
        return courierPayment;
    }

    public void setCourierPayment(Double courierPayment) {
        this.courierPayment = courierPayment;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getCustomerSurname() {
        return customerSurname;
    }

    public void setCustomerSurname(String customerSurname) {
        this.customerSurname = customerSurname;
    }

    public String getExpressTrade() {
        return expressTrade;
    }

    public void setExpressTrade(String expressTrade) {
        this.expressTrade = expressTrade;
    }

    public String getAuditUserTelephone() {
        return auditUserTelephone;
    }

    public void setAuditUserTelephone(String auditUserTelephone) {
        this.auditUserTelephone = auditUserTelephone;
    }

    /**
     * Returns the stored list reference, so changes made through it show up in this view.
     */
    public List<OrderProductView> getProducts() {
        return products;
    }

    public void setProducts(List<OrderProductView> products) {
        this.products = products;
    }

    public List<MortgageBarrelsView> getPressures() {
        return pressures;
    }

    public void setPressures(List<MortgageBarrelsView> pressures) {
        this.pressures = pressures;
    }

    public List<CourierOrderReceiptView> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<CourierOrderReceiptView> receipts) {
        this.receipts = receipts;
    }

    public List<BackBarrelsView> getRedeems() {
        return redeems;
    }

    public void setRedeems(List<BackBarrelsView> redeems) {
        this.redeems = redeems;
    }

    /**
     * Copied from the entity without conversion; null if the entity had none.
     */
    public Long getCourierId() {
        return courierId;
    }

    public void setCourierId(Long courierId) {
        this.courierId = courierId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }
}
