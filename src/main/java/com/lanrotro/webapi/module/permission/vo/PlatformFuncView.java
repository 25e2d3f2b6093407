/*
 * Represents a function-tree node for the API. The entity constructor copies the row's columns,
 * the permissions and children lists carry bound permission strings and nested nodes that callers
 * fill in, and two converters build entities for insert and for update. getParentId reports a
 * missing parent as 0; toSaveEntity relies on that, while toUpdateEntity reads the raw field.
 */
package com.lanrotro.webapi.module.permission.vo;

import com.lanrotro.webapi.module.permission.entity.PlatformFunctionEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

import java.util.List;

/**
 * 功能菜单（权限树节点）
 */
public class PlatformFuncView {

    private Long id;
    private Long parentId;
    private String name;
    private String permission;
    private Integer isShow;
    private Integer isLeaf;
    private Integer orgType;
    private Integer sort;
    private Integer nstatus;
    private Long createTime;
    private Long updateTime;

    /** 绑定到该功能模块下的权限点 */
    private List<String> permissions;
    /**
     * No constructor fills this list, so it stays null until a caller attaches children with
     * setChildren.
     */
    private List<PlatformFuncView> children;

    public PlatformFuncView() {
    }

    /**
     * Copies only the eleven scalar fields and leaves permissions and children null.
     */
    public PlatformFuncView(PlatformFunctionEntity entity) {
        this.id = entity.getId();
        this.parentId = entity.getParentId();
        this.name = entity.getName();
        this.permission = entity.getPermission();
        this.isShow = entity.getIsShow();
        this.isLeaf = entity.getIsLeaf();
        this.orgType = entity.getOrgType();
        this.sort = entity.getSort();
        this.nstatus = entity.getNstatus();
        this.createTime = entity.getCreateTime();
        this.updateTime = entity.getUpdateTime();
    }

    /**
     * Builds a full entity for inserting, copying every scalar field. parentId goes through
     * getParentId, so a null parent becomes 0; for example, a request with no parentId saves a
     * top-level row with parent_id 0.
     */
    @JsonIgnore
    public PlatformFunctionEntity toSaveEntity() {
        PlatformFunctionEntity entity = new PlatformFunctionEntity();
        entity.setId(id);
        entity.setParentId(getParentId());
        entity.setName(name);
        entity.setPermission(permission);
        entity.setIsShow(isShow);
        entity.setIsLeaf(isLeaf);
        entity.setOrgType(orgType);
        entity.setSort(sort);
        entity.setNstatus(nstatus);
        entity.setCreateTime(createTime);
        entity.setUpdateTime(updateTime);
        return entity;
    }

    /**
     * Builds a partial entity for updating. Only id, parentId, name, permission, isShow, isLeaf
     * and sort are set, so orgType, nstatus, createTime and updateTime stay unset on the result.
     */
    @JsonIgnore
    public PlatformFunctionEntity toUpdateEntity() {
        PlatformFunctionEntity entity = new PlatformFunctionEntity();
        entity.setId(id);
        // Reads the field directly, so a null parentId stays null here instead of becoming 0 as it
        // does in toSaveEntity.
        entity.setParentId(parentId);
        entity.setName(name);
        entity.setPermission(permission);
        entity.setIsShow(isShow);
        entity.setIsLeaf(isLeaf);
        entity.setSort(sort);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 顶层节点为 0，不返回 null */
    public Long getParentId() {
        // The substitution also applies when the view is serialized through this getter, so the
        // JSON shows 0 for a node whose field is null.
        return parentId == null ? 0L : parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public Integer getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(Integer isLeaf) {
        this.isLeaf = isLeaf;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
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

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public List<PlatformFuncView> getChildren() {
        return children;
    }

    public void setChildren(List<PlatformFuncView> children) {
        this.children = children;
    }
}
