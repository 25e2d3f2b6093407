/*
 * Holds one courier sub-order in two roles: a read view built from a CourierOrderEntity, and a
 * dispatch request that carries an order ID and a product list. The entity constructor copies the
 * entity field by field, turns the four money amounts from fen into yuan through toYuan, and
 * divides the stored coordinates by GeoUtils.SCALE. orderId and products are never touched by that
 * constructor, so they get values only through their setters. orgId and orgType are inherited
 * fields, and they are filled from the entity alongside the sub-order's own fields.
 */
package com.lanrotro.webapi.module.eshop.order.vo;

import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

/**
 * 配送子单；也是派送请求（orderId + 快递员或三方物流 + 产品）
 */
public class CourierOrderView extends BaseVO {
    private Long id;
    /**
     * The sub-order's own code, copied unchanged; orderCode beside it is the parent order's code.
     */
    private String code;    // 子单号
    private String orderCode;    // 订单号
    private Integer orderType;    // 0 快递员配送，其他 三方物流
    /**
     * The money fields below are derived by toYuan in the entity constructor, so a missing amount
     * reads as 0.0 rather than null; a value passed to a setter is stored as given.
     */
    private Double actualPayment;    // 实付款（元）
    private Double courierPayment;    // 快递员收款（元）
    private Double payment;    // 货款（元）
    private Double postFee;    // 快递费（元）
    private Integer payStatus;
    private String payType;
    private String desc1;
    private Long courierId;
    private String courierName;
    private String courierTelephone;
    /**
     * Every time field in this class is a Long copied as stored, with no unit or date conversion.
     */
    private Long courierTime;
    private String expressName;    // 物流公司名称
    private String expressTrade;    // 物流公司交易号
    private String customerAddress;
    private Long customerAddressid;
    private String customerCity;
    private String customerCode;
    private String customerDistrict;
    private String customerFormatAddress;
    private Long customerId;
    /**
     * Degrees as a double; this stays null when the entity has no latitude, unlike the money
     * fields, which default to 0.0.
     */
    private Double customerLat;
    private Double customerLng;
    private String customerName;
    private String customerProvince;
    private String customerSurame;
    private String customerTelephone;
    private Integer customerType;
    private Integer receiptAudit;    // 回单审核
    private String auditReson;    // 审核原因
    private Long auditTime;
    private Long auditUser;
    private String auditUserImge;
    private String auditUserName;
    private String auditUserTelephone;
    private Integer isComment;
    private Long completeTime;
    private Long createTime;
    private Long createUserid;
    private Integer nstatus;

    /**
     * Only setOrderId fills this; the entity constructor leaves it null, so a view built from an
     * entity identifies its parent order only by orderCode.
     */
    private Long orderId;    // 派送请求：订单ID
    /**
     * Only setProducts fills this, and the list reference is kept as passed; it is null after the
     * entity constructor.
     */
    private List<OrderProductView> products;    // 派送请求：产品

    /**
     * Leaves every field null, including the money fields, so the 0.0 default of toYuan applies
     * only to views built from an entity; this form is filled through the setters.
     */
    public CourierOrderView() {
    }

    /**
     * Reads the entity with no null check, so a null entity throws NullPointerException on the
     * first getter; each money field goes through toYuan, and each coordinate is rescaled only
     * when present.
     */
    public CourierOrderView(CourierOrderEntity entity) {
        this.id = entity.getId();
        // orgId and orgType are not declared in this class; they are copied here so the view
        // carries the organisation that owns the sub-order.
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.code = entity.getCode();
        this.orderCode = entity.getOrderCode();
        this.orderType = entity.getOrderType();
        // Example: an actualPayment of 1250 fen becomes 12.5, and a null becomes 0.0.
        this.actualPayment = toYuan(entity.getActualPayment());
        this.courierPayment = toYuan(entity.getCourierPayment());
        this.payment = toYuan(entity.getPayment());
        this.postFee = toYuan(entity.getPostFee());
        this.payStatus = entity.getPayStatus();
        this.payType = entity.getPayType();
        this.desc1 = entity.getDesc1();
        this.courierId = entity.getCourierId();
        this.courierName = entity.getCourierName();
        this.courierTelephone = entity.getCourierTelephone();
        this.courierTime = entity.getCourierTime();
        this.expressName = entity.getExpressName();
        this.expressTrade = entity.getExpressTrade();
        this.customerAddress = entity.getCustomerAddress();
        this.customerAddressid = entity.getCustomerAddressid();
        this.customerCity = entity.getCustomerCity();
        this.customerCode = entity.getCustomerCode();
        this.customerDistrict = entity.getCustomerDistrict();
        this.customerFormatAddress = entity.getCustomerFormatAddress();
        this.customerId = entity.getCustomerId();
        // stored coordinates are scaled integers
        if (entity.getCustomerLat() != null) {
            // The 1.0 factor makes the division floating-point even when the stored value and
            // SCALE are integers, so the fraction of a degree is kept; when the stored value is
            // null the field stays null.
            this.customerLat = 1.0 * entity.getCustomerLat() / GeoUtils.SCALE;
        }
        if (entity.getCustomerLng() != null) {
            // Longitude is checked apart from latitude, so one coordinate can be present while the
            // other is null.
            this.customerLng = 1.0 * entity.getCustomerLng() / GeoUtils.SCALE;
        }
        this.customerName = entity.getCustomerName();
        this.customerProvince = entity.getCustomerProvince();
        this.customerSurame = entity.getCustomerSurame();
        this.customerTelephone = entity.getCustomerTelephone();
        this.customerType = entity.getCustomerType();
        this.receiptAudit = entity.getReceiptAudit();
        this.auditReson = entity.getAuditReson();
        this.auditTime = entity.getAuditTime();
        this.auditUser = entity.getAuditUser();
        this.auditUserImge = entity.getAuditUserImge();
        this.auditUserName = entity.getAuditUserName();
        this.auditUserTelephone = entity.getAuditUserTelephone();
        this.isComment = entity.getIsComment();
        this.completeTime = entity.getCompleteTime();
        this.createTime = entity.getCreateTime();
        this.createUserid = entity.getCreateUserid();
        this.nstatus = entity.getNstatus();
    }

    /** 分 → 元 */
    private static Double toYuan(Long fen) {
        // Divides by 100D so the result is a double: 1999 fen gives 19.99, and -50 gives -0.5. A
        // null gives 0.0, so a missing amount cannot be told apart from zero. The result is a
        // binary double, so sums of such values can show rounding in the last digits. This private
        // copy matches OrgOrderView.toYuan, because this class extends BaseVO and not
        // OrgOrderView.
        return fen == null ? 0.0 : fen.longValue() / 100D;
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

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Double getActualPayment() {
        return actualPayment;
    }

    /**
     * Money setters take yuan directly; nothing in this class converts them back to fen.
     */
    public void setActualPayment(Double actualPayment) {
        this.actualPayment = actualPayment;
    }

    public Double getCourierPayment() {
        return courierPayment;
    }

    public void setCourierPayment(Double courierPayment) {
        this.courierPayment = courierPayment;
    }

    public Double getPayment() {
        return payment;
    }

    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public Double getPostFee() {
        return postFee;
    }

    public void setPostFee(Double postFee) {
        this.postFee = postFee;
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

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public Long getCourierId() {
        return courierId;
    }

    public void setCourierId(Long courierId) {
        this.courierId = courierId;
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

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressTrade() {
        return expressTrade;
    }

    public void setExpressTrade(String expressTrade) {
        this.expressTrade = expressTrade;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public Long getCustomerAddressid() {
        return customerAddressid;
    }

    public void setCustomerAddressid(Long customerAddressid) {
        this.customerAddressid = customerAddressid;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerDistrict() {
        return customerDistrict;
    }

    public void setCustomerDistrict(String customerDistrict) {
        this.customerDistrict = customerDistrict;
    }

    public String getCustomerFormatAddress() {
        return customerFormatAddress;
    }

    public void setCustomerFormatAddress(String customerFormatAddress) {
        this.customerFormatAddress = customerFormatAddress;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Double getCustomerLat() {
        return customerLat;
    }

    /**
     * Takes degrees as given; this class never scales a value back by GeoUtils.SCALE.
     */
    public void setCustomerLat(Double customerLat) {
        this.customerLat = customerLat;
    }

    public Double getCustomerLng() {
        return customerLng;
    }

    public void setCustomerLng(Double customerLng) {
        this.customerLng = customerLng;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerProvince() {
        return customerProvince;
    }

    public void setCustomerProvince(String customerProvince) {
        this.customerProvince = customerProvince;
    }

    public String getCustomerSurame() {
        return customerSurame;
    }

    public void setCustomerSurame(String customerSurame) {
        this.customerSurame = customerSurame;
    }

    public String getCustomerTelephone() {
        return customerTelephone;
    }

    public void setCustomerTelephone(String customerTelephone) {
        this.customerTelephone = customerTelephone;
    }

    public Integer getCustomerType() {
        return customerType;
    }

    public void setCustomerType(Integer customerType) {
        this.customerType = customerType;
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

    public String getAuditUserImge() {
        return auditUserImge;
    }

    public void setAuditUserImge(String auditUserImge) {
        this.auditUserImge = auditUserImge;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public String getAuditUserTelephone() {
        return auditUserTelephone;
    }

    public void setAuditUserTelephone(String auditUserTelephone) {
        this.auditUserTelephone = auditUserTelephone;
    }

    public Integer getIsComment() {
        return isComment;
    }

    public void setIsComment(Integer isComment) {
        this.isComment = isComment;
    }

    public Long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Long completeTime) {
        this.completeTime = completeTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this view.
     */
    public List<OrderProductView> getProducts() {
        return products;
    }

    public void setProducts(List<OrderProductView> products) {
        this.products = products;
    }
}
