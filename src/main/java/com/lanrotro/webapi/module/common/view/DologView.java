/*
 * Projection of an operation log record. The converting constructor copies all seven fields from
 * the entity, the setters let them be filled without an entity, and there is no conversion back.
 */
package com.lanrotro.webapi.module.common.view;

import com.lanrotro.webapi.service.log.entity.DoLogEntity;

/**
 * 操作日志
 */
public class DologView {

    private Long id; // 主键
    private Long userId; // 操作用户
    private Long shopId; // 所属门店或机构
    private String logclass; // 日志分类
    private String reason; // 操作原因
    private String logs; // 日志内容
    private Long time; // 操作时间

    public DologView() {
    }

    /**
     * Values are copied unchanged, nulls included, and time keeps whatever number the entity
     * holds. A null entity throws NullPointerException.
     */
    public DologView(DoLogEntity entity) {
        this.id = entity.getId();
        this.userId = entity.getUserId();
        this.shopId = entity.getShopId();
        this.logclass = entity.getLogclass();
        this.reason = entity.getReason();
        this.logs = entity.getLogs();
        this.time = entity.getTime();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getLogclass() {
        return logclass;
    }

    public void setLogclass(String logclass) {
        this.logclass = logclass;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLogs() {
        return logs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
