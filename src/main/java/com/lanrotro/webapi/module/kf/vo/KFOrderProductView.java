/*
 * One product line of an order placed or edited by a kf user: shop product id, display name, count
 * and product type. KfOrderView.createOrderView fills it from order product rows, taking productId
 * from shopproductId or, when that is null, from goodsId.
 */
package com.lanrotro.webapi.module.kf.vo;

/**
 * 客服下单的产品
 */
public class KFOrderProductView {
    private Long productId;    // 门店产品ID
    private String name;    // 产品名称
    /**
     * Boxed and unchecked here; createOrderView rejects a null count, but zero or negative values
     * pass through.
     */
    private Integer count;    // 数量
    private Integer productType;    // 商品分类（GoodsTypeEnum）

    public KFOrderProductView() {
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }
}
