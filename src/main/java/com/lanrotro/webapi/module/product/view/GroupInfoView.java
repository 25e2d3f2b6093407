/*
 * Maps a product group between GroupInfoEntity and the API in both directions. The entity
 * constructor fills the view for output, and toEntity turns a view bound from a request back into
 * an entity. orgId and orgType are inherited from BaseVO and are copied both ways. productCount
 * belongs to neither conversion: it must be set through its setter and is dropped by toEntity.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.walnut.eshopservice.module.product.entity.GroupInfoEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 产品分组
 */
public class GroupInfoView extends BaseVO {

    private Long id; // 主键
    private String name; // 分组名称
    private Integer sort; // 排序
    private Integer nstatus; // 状态
    private Long createTime; // 创建时间
    private Long updateTime; // 更新时间
    private Long productCount; // 分组下商品数

    public GroupInfoView() {
    }

    /**
     * Leaves productCount null, so a caller that wants the count shown must call setProductCount
     * after construction.
     */
    public GroupInfoView(GroupInfoEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.name = entity.getName();
        this.sort = entity.getSort();
        this.nstatus = entity.getNstatus();
        this.createTime = entity.getCreateTime();
        this.updateTime = entity.getUpdateTime();
    }

    @JsonIgnore
    public GroupInfoEntity toEntity() {
        // Builds a new entity from the view, including BaseVO's orgId and orgType. createTime and
        // updateTime are copied as given rather than filled in here, so any timestamps must
        // already be set on the view.
        GroupInfoEntity entity = new GroupInfoEntity();
        entity.setId(id);
        entity.setOrgId(orgId);
        entity.setOrgType(orgType);
        entity.setName(name);
        entity.setSort(sort);
        entity.setNstatus(nstatus);
        entity.setCreateTime(createTime);
        entity.setUpdateTime(updateTime);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getProductCount() {
        return productCount;
    }

    public void setProductCount(Long productCount) {
        this.productCount = productCount;
    }
}
