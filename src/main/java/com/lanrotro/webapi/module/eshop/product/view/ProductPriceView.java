/*
 * Nested price and delivery block for an organization product, converting between the entity's
 * integer prices in hundredths and decimal units. EOrgProductView builds one from the same entity
 * it reads. It calls copyPrice last when building an entity, so these values decide the final
 * prices.
 */
package com.lanrotro.webapi.module.eshop.product.view;

import com.lanrotro.walnut.eshopservice.module.product.entity.OrgProductEntity;

public class ProductPriceView {

    private Double price;
    private Double salesPrice;
    private Double businessPrice;

    private Integer expressWay;

    private Integer pickupWay;


    private Long pickupAddress;


    /**
     * Copied unchanged in both directions; unlike the prices, it is not scaled by 100.
     */
    private Long carriageFee;

    public ProductPriceView(){}

    /**
     * Each non-null stored price is divided by 100 through float and then double arithmetic, so
     * 250 becomes 2.5. Null prices stay null.
     */
    public ProductPriceView(OrgProductEntity entity){
        if(entity.getPrice() != null){
            this.price = 1.0f * entity.getPrice()/100.0;
        }
        if(entity.getBusinessPrice() != null){
            this.businessPrice = 1.0f * entity.getBusinessPrice()/100.0;
        }
        if(entity.getSalesPrice() != null){
            this.salesPrice = 1.0f * entity.getSalesPrice()/100.0;
        }

        this.pickupAddress=entity.getPickupAddress();
        this.pickupWay=entity.getPickupWay();
        this.carriageFee=entity.getCarriageFee();
        this.expressWay=entity.getExpressWay();
    }

    /**
     * Writes into the caller's entity. A null price leaves that entity's existing price untouched,
     * but the four delivery fields are copied even when null, which clears whatever was there.
     */
    public void copyPrice(OrgProductEntity entity){
        if(price != null){
            // Rounding absorbs binary error: 2.5*100 is exactly 250, but 19.99*100 needs rounding
            // to reach 1999.
            entity.setPrice(Math.round(this.price*100));
        }

        if(businessPrice != null){
            entity.setBusinessPrice(Math.round(this.businessPrice*100));
        }

        if(salesPrice != null){
            entity.setSalesPrice(Math.round(this.salesPrice*100));
        }
        entity.setPickupAddress(this.pickupAddress);
        entity.setPickupWay(this.pickupWay);

        entity.setCarriageFee(this.carriageFee);
        entity.setExpressWay(this.expressWay);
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
