/*
 * Carries one ordered goods line as a plain bean: goods id, type, count and unit price, read and
 * written only through its getters and setters. Every field is boxed, so any of them can be null.
 */
package com.lanrotro.webapi.module.eshop.order.vo2;

/**
 * 下单商品
 */
public class OrderGoodsView {
    private Long goodsId;    // 商品ID
    private Integer goodsType;    // 商品分类
    private Integer count;    // 数量
    /**
     * A Double price holds binary floating point, so summed prices can pick up rounding error.
     */
    private Double price;    // 价格

    public OrderGoodsView() {
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
