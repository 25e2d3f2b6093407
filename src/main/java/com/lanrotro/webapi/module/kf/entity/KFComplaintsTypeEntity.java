/*
 * Maps one row of t_mgr_kf_complaints_type: a titled complaint type owned by an organization, with
 * pid holding the id of another type so types can be nested. Column mappings sit on the getters
 * and match the property names.
 */
package com.lanrotro.webapi.module.kf.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_mgr_kf_complaints_type")
public class KFComplaintsTypeEntity extends AutoIdEntity {
    private Long orgId;
    private Integer orgType;
    /**
     * Boxed, so it may be null; nothing here checks that it names an existing row or that the
     * chain of parents ends.
     */
    private Long pid;
    private String title;

    @Column(name = "orgId")
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    @Column(name = "orgType")
    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    @Column(name = "pid")
    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    @Column(name = "title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
