/*
 * Holds the audit request fields: an audit value, the audit reason and the targeted courier order
 * ids, carried as one string.
 */
package com.lanrotro.webapi.module.eshop.courierorder.bean;

import com.lanrotro.webapi.module.common.view.BaseVO;

public class CourierOrderAuditBean extends BaseVO {
    private Integer audit;
    private String auditReson;
    /**
     * Several order ids travel in this single string, not as a list; any splitting is left to the
     * consumer.
     */
    private String courierOrderIds;

    public Integer getAudit() {
        return audit;
    }

    public void setAudit(Integer audit) {
        this.audit = audit;
    }

    public String getAuditReson() {
        return auditReson;
    }

    public void setAuditReson(String auditReson) {
        this.auditReson = auditReson;
    }

    public String getCourierOrderIds() {
        return courierOrderIds;
    }

    public void setCourierOrderIds(String courierOrderIds) {
        this.courierOrderIds = courierOrderIds;
    }

}
