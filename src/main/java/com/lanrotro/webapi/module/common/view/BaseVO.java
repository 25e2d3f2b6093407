/*
 * Base for views that belong to an organisation. Subclasses get protected orgId and orgType fields
 * they can fill directly.
 */
package com.lanrotro.webapi.module.common.view;

import java.io.Serializable;

/**
 * 视图基类：所属机构
 */
public class BaseVO implements Serializable {
    private static final long serialVersionUID = 1L;

    protected Long orgId;
    protected Integer orgType;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }
}
