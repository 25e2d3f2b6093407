/*
 * Moves a complaint type between the web layer and KFComplaintsTypeEntity. The constructor fills
 * id, pid and title plus the orgId and orgType inherited from BaseVO, and toEntity writes the same
 * five values into a new entity.
 */
package com.lanrotro.webapi.module.kf.vo;

import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.kf.entity.KFComplaintsTypeEntity;
import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 投诉类型
 */
public class KFComplaintsTypeView extends BaseVO {
    private Long id;
    private Long pid;    // 上级类型ID
    private String title;    // 投诉类型

    public KFComplaintsTypeView() {
    }

    /**
     * Every getter is called on the argument directly, so a null entity throws.
     */
    public KFComplaintsTypeView(KFComplaintsTypeEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.pid = entity.getPid();
        this.title = entity.getTitle();
    }

    @JsonIgnore
    public KFComplaintsTypeEntity toEntity() {
        KFComplaintsTypeEntity entity = new KFComplaintsTypeEntity();
        entity.setId(this.id);
        entity.setOrgId(this.orgId);
        entity.setOrgType(this.orgType);
        entity.setPid(this.pid);
        entity.setTitle(this.title);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
