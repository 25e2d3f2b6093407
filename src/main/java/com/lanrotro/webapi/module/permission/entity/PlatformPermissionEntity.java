/*
 * Maps a t_platform_permission row, made of a permission string, a display name and a numeric
 * status, each bound through its getter's @Column.
 */
package com.lanrotro.webapi.module.permission.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_platform_permission")
public class PlatformPermissionEntity extends AutoIdEntity {
    private String name;
    private Integer nstatus;
    private String permission;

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

    /**
     * Role-permission rows and function rows store the same kind of string in their own permission
     * columns.
     */
    @Column(name = "permission")
    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
