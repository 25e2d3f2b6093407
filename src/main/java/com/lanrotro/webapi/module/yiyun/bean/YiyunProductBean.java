/*
 * One product line inside a YiyunOrderBean products list. Snake_case JSON keys bind through getter
 * and setter names that match them exactly.
 */
package com.lanrotro.webapi.module.yiyun.bean;

/**
 * 易云订单的产品
 */
public class YiyunProductBean {
    private String goods_name;    // 产品名称
    private String goods_class;    // 产品类型
    private String goods_category;    // 产品分类
    private String goods_perunit;    // 计量单位
    private String goods_specifications;    // 规格
    /**
     * Boxed, so an absent quantity binds as null rather than 0.
     */
    private Integer goods_num;    // 数量
    /**
     * The total for the line, not per unit: a unit price is goods_price / goods_num, for example
     * 30.0 / 3 = 10.0. A null quantity fails on unboxing, and a zero quantity gives Infinity.
     */
    private Double goods_price;    // 总价（元）

    public YiyunProductBean() {
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_class() {
        return goods_class;
    }

    public void setGoods_class(String goods_class) {
        this.goods_class = goods_class;
    }

    public String getGoods_category() {
        return goods_category;
    }

    public void setGoods_category(String goods_category) {
        this.goods_category = goods_category;
    }

    public String getGoods_perunit() {
        return goods_perunit;
    }

    public void setGoods_perunit(String goods_perunit) {
        this.goods_perunit = goods_perunit;
    }

    public String getGoods_specifications() {
        return goods_specifications;
    }

    public void setGoods_specifications(String goods_specifications) {
        this.goods_specifications = goods_specifications;
    }

    public Integer getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(Integer goods_num) {
        this.goods_num = goods_num;
    }

    public Double getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(Double goods_price) {
        this.goods_price = goods_price;
    }
}
