/*
 * Base order view shared by shop and company orders. The entity constructor copies the common
 * OrderBaseEntity fields and rescales the stored coordinates into degrees. The class also defines
 * the protected static toYuan that subclasses use to turn fen amounts into yuan; it has no money
 * fields of its own. The constructor never fills products or courierOrders, so the code that
 * builds a full order must set them afterwards. orgId is an inherited field that is set here,
 * while orgType is left to subclasses.
 */
package com.lanrotro.webapi.module.eshop.order.vo;

import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderBaseEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

/**
 * 订单（门店订单、公司订单共有的部分）
 */
public class OrgOrderView extends BaseVO {
    private Long id;
    private String code;    // 订单号
    private String customerAddress;    // 客户地址
    private Long customerAddressid;    // 用户地址表id
    private String customerCity;
    private String customerCode;
    private String customerDistrict;
    private String customerFormatAddress;
    private Long customerId;
    private Integer customerType;
    /**
     * Null when the entity has no latitude; otherwise it is the stored value divided by
     * GeoUtils.SCALE.
     */
    private Double customerLat;    // 纬度
    private Double customerLng;    // 经度
    private String customerName;
    private String customerProvince;
    private String customerSurName;
    private String customerTelephone;
    private String desc1;    // 备注
    private Integer nstatus;
    private String openid;
    /**
     * payStatus and progressStatus are integer codes copied unchanged; this class does not
     * interpret them.
     */
    private Integer payStatus;    // 付款状态
    private String payType;    // 支付方式
    private Integer progressStatus;    // 订单进度
    private String weixinAppid;

    /**
     * Null until setProducts is called; the list is stored by reference.
     */
    private List<OrderProductView> products;    // 订单商品
    /**
     * Each entry is a separate CourierOrderView sub-order; the list is null until setCourierOrders
     * is called.
     */
    private List<CourierOrderView> courierOrders;    // 配送子单

    public OrgOrderView() {
    }

    /**
     * Reads the entity with no null check, so passing null throws NullPointerException; subclasses
     * call this through super(entity) before they add their own fields.
     */
    public OrgOrderView(OrderBaseEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.code = entity.getCode();
        this.customerAddress = entity.getCustomerAddress();
        this.customerAddressid = entity.getCustomerAddressid();
        this.customerCity = entity.getCustomerCity();
        this.customerCode = entity.getCustomerCode();
        this.customerDistrict = entity.getCustomerDistrict();
        this.customerFormatAddress = entity.getCustomerFormatAddress();
        this.customerId = entity.getCustomerId();
        this.customerType = entity.getCustomerType();
        // stored coordinates are scaled integers
        if (entity.getCustomerLat() != null) {
            // The 1.0 factor makes the division floating-point even when the stored value and
            // SCALE are integers, so the fraction of a degree is kept; a null leaves the field
            // null rather than 0.0, so a missing position is not read as latitude 0.
            this.customerLat = 1.0 * entity.getCustomerLat() / GeoUtils.SCALE;
        }
        if (entity.getCustomerLng() != null) {
            // Longitude is checked on its own, so a view can carry one coordinate without the
            // other.
            this.customerLng = 1.0 * entity.getCustomerLng() / GeoUtils.SCALE;
        }
        this.customerName = entity.getCustomerName();
        this.customerProvince = entity.getCustomerProvince();
        this.customerSurName = entity.getCustomerSurName();
        this.customerTelephone = entity.getCustomerTelephone();
        this.desc1 = entity.getDesc1();
        this.nstatus = entity.getNstatus();
        this.openid = entity.getOpenid();
        this.payStatus = entity.getPayStatus();
        this.payType = entity.getPayType();
        this.progressStatus = entity.getProgressStatus();
        // weixinAppid and openid are copied as stored strings; nothing here checks them or links
        // them.
        this.weixinAppid = entity.getWeixinAppid();
    }

    /** 分 → 元 */
    protected static Double toYuan(Long fen) {
        // Divides by 100D: 1999 fen gives 19.99, and 5 fen gives 0.05; a null amount gives 0.0,
        // not null. Because it is protected and static, subclass constructors such as the one in
        // EshopOrderView call it without an instance.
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

    public Integer getCustomerType() {
        return customerType;
    }

    public void setCustomerType(Integer customerType) {
        this.customerType = customerType;
    }

    public Double getCustomerLat() {
        return customerLat;
    }

    /**
     * Expects degrees; a value set here is not rescaled by GeoUtils.SCALE.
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

    public String getCustomerSurName() {
        return customerSurName;
    }

    public void setCustomerSurName(String customerSurName) {
        this.customerSurName = customerSurName;
    }

    public String getCustomerTelephone() {
        return customerTelephone;
    }

    public void setCustomerTelephone(String customerTelephone) {
        this.customerTelephone = customerTelephone;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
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

    public Integer getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(Integer progressStatus) {
        this.progressStatus = progressStatus;
    }

    public String getWeixinAppid() {
        return weixinAppid;
    }

    public void setWeixinAppid(String weixinAppid) {
        this.weixinAppid = weixinAppid;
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

    public List<CourierOrderView> getCourierOrders() {
        return courierOrders;
    }

    /**
     * Replaces the list reference; passing null clears it.
     */
    public void setCourierOrders(List<CourierOrderView> courierOrders) {
        this.courierOrders = courierOrders;
    }
}
