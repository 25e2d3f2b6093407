/*
 * Carries one barrel product line of a deposit or return document between the web layer and the
 * invoicing service's Barrels4ProductEntity. The entity constructor copies five values into the
 * view, and toEntity copies the same five back into a new entity, so a round trip keeps id, owner
 * id, type, product id and product name unchanged.
 */
package com.lanrotro.webapi.module.invoicing.view;

import com.lanrotro.walnut.invoicingservice.module.barrels.entity.Barrels4ProductEntity;
import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 押桶/退桶单的桶（产品）
 */
public class Barrels4ProductView {
    private Long id;
    private Long ownnerId;    // 所属单据ID
    private Integer type;    // 单据类型（BarrelsProductTypeEnum）
    private Long productId;    // 产品ID
    private String productName;    // 产品名称

    public Barrels4ProductView() {
    }

    /**
     * Every getter is called directly on the argument, so the entity passed in must not be null.
     */
    public Barrels4ProductView(Barrels4ProductEntity entity) {
        this.id = entity.getId();
        this.ownnerId = entity.getOwnnerId();
        this.type = entity.getType();
        this.productId = entity.getProductId();
        this.productName = entity.getProductName();
    }

    @JsonIgnore
    public Barrels4ProductEntity toEntity() {
        Barrels4ProductEntity entity = new Barrels4ProductEntity();
        entity.setId(this.id);
        entity.setOwnnerId(this.ownnerId);
        entity.setType(this.type);
        entity.setProductId(this.productId);
        entity.setProductName(this.productName);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnnerId() {
        return ownnerId;
    }

    public void setOwnnerId(Long ownnerId) {
        this.ownnerId = ownnerId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
