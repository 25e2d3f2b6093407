/*
 * Carries one dictionary item as a product category. The entity constructor copies all seven
 * fields from a DicCommonTypeEntity, and the empty constructor with setters lets a JSON mapper or
 * a caller fill an instance field by field.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;

/**
 * 产品分类（字典项）
 */
public class CategoryView {

    private Long id; // 主键
    private String dtype; // 字典类型
    private String name; // 名称
    private String value; // 分类编码
    private Integer isLeaf; // 是否叶子
    private Integer sort; // 排序
    private Integer nstatus; // 状态

    public CategoryView() {
    }

    /**
     * Copies each field one to one with no conversion or defaulting, so nulls in the entity stay
     * null here. A null entity throws NullPointerException at the first getter.
     */
    public CategoryView(DicCommonTypeEntity entity) {
        this.id = entity.getId();
        this.dtype = entity.getDtype();
        this.name = entity.getName();
        this.value = entity.getValue();
        this.isLeaf = entity.getIsLeaf();
        this.sort = entity.getSort();
        this.nstatus = entity.getNstatus();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(Integer isLeaf) {
        this.isLeaf = isLeaf;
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
}
