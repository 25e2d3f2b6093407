/*
 * Maps a t_platform_role row: a named role scoped to one organisation by orgId and orgType, with
 * its creation and update times kept as Long numbers.
 */
package com.lanrotro.webapi.module.permission.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_platform_role")
public class PlatformRoleEntity extends AutoIdEntity {
    private Long createTime;
    private String desc1;
    private String name;
    private Integer nstatus;
    /**
     * orgId and orgType together identify the owning organisation. The same pair appears on
     * PlatformUserRoleEntity, while PlatformFunctionEntity carries only orgType.
     */
    private Long orgId;
    private Integer orgType;
    private Long updateTime;

    /**
     * Nothing in this class fills the two time columns, so callers must set both.
     */
    @Column(name = "create_time")
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * The desc1 column keeps the property name unchanged, unlike the snake_case columns around it.
     */
    @Column(name = "desc1")
    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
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

    @Column(name = "org_id")
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    @Column(name = "org_type")
    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    @Column(name = "update_time")
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
