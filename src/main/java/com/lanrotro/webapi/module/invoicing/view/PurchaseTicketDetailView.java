/*
 * Converts one purchase-ticket line between a PurchaseTicketDetailEntity and a view, with price
 * and money scaled between stored hundredths and decimals. The entity constructor copies all
 * fields, divides both amounts by 100.0 and turns a null amount into 0.0. toSaveEntity multiplies
 * the amounts by 100 and rounds them, keeps null as null, and writes back only id, purchaseId,
 * productId, the amounts, count and the remark. The product and brand names and images, shopId and
 * createTime are read for display and are not written back.
 */
package com.lanrotro.webapi.module.invoicing.view;

import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketDetailEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

public class PurchaseTicketDetailView extends BaseVO{
    private Long id;
    private Long shopId;
    private Long purchaseId;
    private Long productId;   // 商品ID
    private String productName;   // 商品名称
    private String productHeadimg;   // 商品头像
    private String brandName;   // 品牌名称
    private String brandHeadimg;   // 品牌头像
    private String perunitName;   // 单位
    private String specsName;   // 规格
    /**
     * Decimal price; a stored 1999 reads as 19.99.
     */
    private Double price;   // 售价
    private Long count;   // 数量
    /**
     * Line total as a decimal; it is never derived from price and count in this class.
     */
    private Double money;   // 金额
    private String desc1;   // 备注说明
    private Long createTime;   // 创建时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Long getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(Long purchaseId) {
        this.purchaseId = purchaseId;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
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

    /**
     * Leaves every field null, so amounts bound from a request may be null and then stay null on
     * save.
     */
    public PurchaseTicketDetailView(){

    }

    /**
     * The entity must be non-null; ids, count and text are copied as they are.
     */
    public PurchaseTicketDetailView(PurchaseTicketDetailEntity entity){
        this.id = entity.getId();
        this.shopId = entity.getShopId();
        this.purchaseId = entity.getPurchaseId();
        this.productId = entity.getProductId();
        this.productName = entity.getProductName();
        this.productHeadimg = entity.getProductHeadimg();
        this.brandName = entity.getBrandName();
        this.brandHeadimg = entity.getBrandHeadimg();
        this.perunitName = entity.getPerunitName();
        this.specsName = entity.getSpecsName();
        // A null price becomes 0.0, so reading then saving turns a missing price into 0.
        this.price = entity.getPrice() == null ? 0 : entity.getPrice()/100.0;
        this.count = entity.getCount();
        // Same scaling as price: 800 becomes 8.0, and null becomes 0.0.
        this.money = entity.getMoney() == null ? 0 : entity.getMoney()/100.0;
        this.desc1 = entity.getDesc1();
        this.createTime = entity.getCreateTime();
    }

    /**
     * Returns a new entity with only the writable fields set; shopId and createTime are left
     * unset.
     */
    public PurchaseTicketDetailEntity toSaveEntity(){
        PurchaseTicketDetailEntity entity = new PurchaseTicketDetailEntity();
        entity.setId(this.id);
        entity.setPurchaseId(this.purchaseId);
        entity.setProductId(this.productId);
        // Math.round absorbs floating error: 19.99 * 100 is 1998.9999999999998 and rounds to 1999.
        entity.setPrice(this.price == null ? null : Math.round(this.price * 100));
        entity.setCount(this.count);
        // 8.0 becomes 800; a null money stays null rather than 0.
        entity.setMoney(this.money == null ? null : Math.round(this.money * 100));
        entity.setDesc1(this.desc1);

        return entity;
    }
}
