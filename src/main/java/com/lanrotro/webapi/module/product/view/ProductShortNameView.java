/*
 * Moves a product short-name record between ProductShortNameEntity and the API. copy2View builds a
 * view from an entity, toEntity copies every persisted field back, and toUpdateEntity keeps only
 * the key and the short name. The write a caller makes carries whatever fields the chosen builder
 * filled, so choosing between the two decides how much of the record goes out.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.walnut.eshopservice.module.product.entity.ProductShortNameEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 产品简称
 */
public class ProductShortNameView extends BaseVO {

    private Long id; // 主键
    private Long productId; // 产品
    private String name; // 产品名称
    private String shortName; // 简称
    private String headImage; // 产品图片
    private Integer nstatus; // 状态
    private Long createTime; // 创建时间

    public ProductShortNameView() {
    }

    /**
     * A static factory rather than a constructor. It assigns fields directly, including orgId and
     * orgType inherited from BaseVO, and throws NullPointerException when entity is null.
     */
    public static ProductShortNameView copy2View(ProductShortNameEntity entity) {
        ProductShortNameView view = new ProductShortNameView();
        view.id = entity.getId();
        view.orgId = entity.getOrgId();
        view.orgType = entity.getOrgType();
        view.productId = entity.getProductId();
        view.name = entity.getName();
        view.shortName = entity.getShortName();
        view.headImage = entity.getHeadImage();
        view.nstatus = entity.getNstatus();
        view.createTime = entity.getCreateTime();
        return view;
    }

    @JsonIgnore
    public ProductShortNameEntity toEntity() {
        // Copies all nine fields, so any field the request left null is null in the entity too.
        // Use toUpdateEntity when only the short name should go out.
        ProductShortNameEntity entity = new ProductShortNameEntity();
        entity.setId(id);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setProductId(productId);
        entity.setName(name);
        entity.setShortName(shortName);
        entity.setHeadImage(headImage);
        entity.setNstatus(nstatus);
        entity.setCreateTime(createTime);
        return entity;
    }

    /**
     * 只改简称；其余属性留 null（不更新）
     */
    @JsonIgnore
    public ProductShortNameEntity toUpdateEntity() {
        // Both id and shortName are copied as they stand with no null check. productId, name,
        // headImage, nstatus and the org fields stay null in the result even when the view holds
        // values for them.
        ProductShortNameEntity entity = new ProductShortNameEntity();
        entity.setId(id);
        entity.setShortName(shortName);
        return entity;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
