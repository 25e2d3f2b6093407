/*
 * View of a dictionary entry, converting to and from its entity. The entity's value appears twice
 * in the view, as value and as code, and on the way back code wins over value, so either may be
 * sent. carriage exists only in the view.
 */
package com.lanrotro.webapi.module.common.view;

import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 系统字典项
 */
public class DicView {

    private Long id; // 主键
    private String dtype; // 字典类型（DicTypeEnum 的 dbType）
    private String name; // 名称
    private String value; // 值（即编码）
    private Integer isLeaf; // 是否叶子
    private Integer sort; // 排序
    private Integer nstatus; // 状态 0 正常 1 删除
    private String code; // 编码，存入实体的 value
    private Double carriage; // 默认运费（元），仅产品大类建档时校验，不入库

    public DicView() {
    }

    /**
     * A null entity throws NullPointerException. carriage is not set here, so it is always null
     * after conversion.
     */
    public DicView(DicCommonTypeEntity entity) {
        this.id = entity.getId();
        this.dtype = entity.getDtype();
        this.name = entity.getName();
        this.value = entity.getValue();
        this.isLeaf = entity.getIsLeaf();
        this.sort = entity.getSort();
        this.nstatus = entity.getNstatus();
        // Same source as value, so a freshly converted view has code equal to value.
        this.code = entity.getValue();
    }

    /**
     * 新建和更新都用（更新只写非 null 的属性）；编码以 code 为准
     */
    @JsonIgnore
    public DicCommonTypeEntity toEntity() {
        DicCommonTypeEntity entity = new DicCommonTypeEntity();
        // Every property is copied even when it is null; carriage is not copied.
        entity.setId(id);
        entity.setDtype(dtype);
        entity.setName(name);
        entity.setIsLeaf(isLeaf);
        entity.setSort(sort);
        entity.setNstatus(nstatus);
        // E.g. code "A01" with value "B02" stores A01; code null with value "B02" stores B02; both
        // null stores null.
        entity.setValue(code != null ? code : value);
        return entity;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getCarriage() {
        return carriage;
    }

    public void setCarriage(Double carriage) {
        this.carriage = carriage;
    }
}
