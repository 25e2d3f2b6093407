/*
 * Holds an organisation product's three prices in yuan together with its delivery settings, and
 * moves them to and from an OrgProductEntity, where prices are kept in cents. The entity
 * constructor reads and converts the values. copyPrice writes them back, converting to cents, into
 * an entity the caller already holds. It does not extend BaseVO and carries no org fields.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;

public class ProductPriceView {
    private Double price;
    private Double salesPrice;
    private Double businessPrice;
    private Integer expressWay;
    private Integer pickupWay;
    private Long pickupAddress;
    private Long carriageFee;

    public ProductPriceView(){}

    /**
     * A null price on the entity stays null here; 250 cents, for example, becomes 2.5.
     */
    public ProductPriceView(OrgProductEntity orgProductEntity){
        //实体中价格以分存储,此处转为元
        if (orgProductEntity.getPrice()!=null){
            price = orgProductEntity.getPrice()*1f/100.0;
        }
        if (orgProductEntity.getBusinessPrice()!= null){
            businessPrice = orgProductEntity.getBusinessPrice()*1f/100.0;
        }
        if (orgProductEntity.getSalesPrice()!=null){
            salesPrice = orgProductEntity.getSalesPrice()*1f/100.0;
        }
        pickupAddress = orgProductEntity.getPickupAddress();
        pickupWay = orgProductEntity.getPickupWay();
        carriageFee = orgProductEntity.getCarriageFee();
        expressWay = orgProductEntity.getExpressWay();
    }

    /**
     * Mutates the given entity instead of building one. A null price leaves the entity's existing
     * price untouched, but the four delivery fields are assigned unconditionally, so nulls here
     * set them to null. Math.round keeps products such as 19.99 * 100 from losing a cent to
     * truncation.
     */
    public void copyPrice(OrgProductEntity orgProductEntity){
        //元转为分
        if (price!=null){
            orgProductEntity.setPrice(Math.round(price *100));
        }
        if (businessPrice!= null){
            orgProductEntity.setBusinessPrice(Math.round(businessPrice*100));
        }
        if (salesPrice!=null){
            orgProductEntity.setSalesPrice(Math.round(salesPrice * 100));
        }
        orgProductEntity.setPickupAddress(pickupAddress);
        orgProductEntity.setPickupWay(pickupWay);
        orgProductEntity.setCarriageFee(carriageFee);
        orgProductEntity.setExpressWay(expressWay);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public Double getBusinessPrice() {
        return businessPrice;
    }

    public void setBusinessPrice(Double businessPrice) {
        this.businessPrice = businessPrice;
    }

    public Integer getExpressWay() {
        return expressWay;
    }

    public void setExpressWay(Integer expressWay) {
        this.expressWay = expressWay;
    }

    public Integer getPickupWay() {
        return pickupWay;
    }

    public void setPickupWay(Integer pickupWay) {
        this.pickupWay = pickupWay;
    }

    public Long getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(Long pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public Long getCarriageFee() {
        return carriageFee;
    }

    public void setCarriageFee(Long carriageFee) {
        this.carriageFee = carriageFee;
    }
}
