/*
 * Binds the JSON order body pushed by Yiyun. Each getter and setter name matches a JSON key, so
 * shop_code binds through getShop_code and setShop_code without renaming annotations. An order
 * carries the third-party order number, the shop code, customer, payment and address details, a
 * coordinate pair and a list of YiyunProductBean lines. No checks or conversions happen in this
 * class.
 */
package com.lanrotro.webapi.module.yiyun.bean;

import java.util.List;

/**
 * 易云订单（三方推送的 JSON，属性名保留下划线）
 */
public class YiyunOrderBean {
    /**
     * Held as a plain String; no uniqueness or format check happens here.
     */
    private String order;    // 三方订单号
    private String shop_code;    // 门店编码
    private String user_tel;    // 客户电话
    private String user_name;    // 客户名称
    private String user_code;    // 客户编码
    /**
     * Kept as a String, so an unknown name still binds without error; turning it into the enum is
     * left to whoever reads it.
     */
    private String user_type;    // 客户类型（ConsumerTypeEnum 名称）
    private String pay_type;    // 支付方式
    private String from;    // 来源
    private String remarks;    // 备注
    private String address;
    private String province;
    private String city;
    private String district;
    /**
     * Boxed Double, so a missing coordinate binds as null rather than 0.0, and readers must check
     * for it before unboxing.
     */
    private Double lat;    // 纬度
    private Double lng;    // 经度
    /**
     * Null when the JSON omits products and empty when it sends [], so callers that iterate it
     * must handle both cases.
     */
    private List<YiyunProductBean> products;

    public YiyunOrderBean() {
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getShop_code() {
        return shop_code;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public List<YiyunProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<YiyunProductBean> products) {
        this.products = products;
    }
}
