/*
 * Copies the four fields of a PlatformPermissionEntity into a view for the API. It has setters for
 * the reverse direction but no method that rebuilds an entity.
 */
package com.lanrotro.webapi.module.permission.vo;

import com.lanrotro.webapi.module.permission.entity.PlatformPermissionEntity;

/**
 * 权限点
 */
public class PlatformPermissionView {

    private Long id;
    private String name;
    private String permission;
    private Integer nstatus;

    public PlatformPermissionView() {
    }

    /**
     * Reads each entity getter once and stores the value unchanged, so nulls pass through as
     * nulls. A null entity throws at the first call.
     */
    public PlatformPermissionView(PlatformPermissionEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
        this.permission = entity.getPermission();
        this.nstatus = entity.getNstatus();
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

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }
}
