/*
 * Maps one operation-log row of t_mgr_dolog through JPA, with each column annotation on the getter
 * and each column named as its property. The access tests read these rows back through
 * dolog/getlist. There, saving an SMS template writes logclass SMSLogReason and reason
 * SMS_TEMPLATE_NEW, with the acting user and shop ids.
 */
package com.lanrotro.webapi.service.log.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_mgr_dolog")
public class DoLogEntity extends AutoIdEntity {
    private String logclass;
    private String logs;
    private String reason;
    private Long shopId;
    /**
     * time is a bare Long, and no unit is fixed here.
     */
    private Long time;
    private Long userId;

    @Column(name = "logclass")
    public String getLogclass() {
        return logclass;
    }

    public void setLogclass(String logclass) {
        this.logclass = logclass;
    }

    @Column(name = "logs")
    public String getLogs() {
        return logs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    @Column(name = "reason")
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Column(name = "shopId")
    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    @Column(name = "time")
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Column(name = "userId")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
