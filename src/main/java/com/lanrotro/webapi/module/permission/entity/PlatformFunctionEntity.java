/*
 * Maps a t_platform_function row, one node in a tree linked through parent_id. Its camelCase
 * properties are bound to the snake_case columns declared on the getters.
 */
package com.lanrotro.webapi.module.permission.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_platform_function")
public class PlatformFunctionEntity extends AutoIdEntity {
    /**
     * createTime and updateTime are stored as Long numbers, not as date types.
     */
    private Long createTime;
    /**
     * isLeaf and isShow are Integer flags rather than booleans, so the columns hold numbers and
     * can be null.
     */
    private Integer isLeaf;
    private Integer isShow;
    private String name;
    private Integer nstatus;
    private Integer orgType;
    /**
     * Holds the parent node's id. Rows saved through PlatformFuncView.toSaveEntity hold 0 here for
     * top-level nodes.
     */
    private Long parentId;
    /**
     * This node's permission string. PlatformRolePermissionEntity and PlatformPermissionEntity
     * each have a column of the same name.
     */
    private String permission;
    private Integer sort;
    private Long updateTime;

    @Column(name = "create_time")
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Column(name = "is_leaf")
    public Integer getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(Integer isLeaf) {
        this.isLeaf = isLeaf;
    }

    @Column(name = "is_show")
    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "nstatus")
    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    @Column(name = "org_type")
    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    @Column(name = "parent_id")
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Column(name = "permission")
    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    @Column(name = "sort")
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    @Column(name = "update_time")
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
