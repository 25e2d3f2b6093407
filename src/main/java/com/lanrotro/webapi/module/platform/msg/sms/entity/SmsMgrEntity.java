/*
 * Maps one row of t_mgr_sms: a shop's SMS counters for one month. The column names are declared on
 * the getters, and the logic layer fills and reads the row through these accessors.
 */
package com.lanrotro.webapi.module.platform.msg.sms.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_mgr_sms")
public class SmsMgrEntity extends AutoIdEntity {
    /**
     * Together with time_month this is the lookup key; SmsMgrLogicImpl.getSmsMgr expects at most
     * one row for each pair.
     */
    private Long shopId;
    private Long time_month; //短信使用月份 如 2020-01 则是 202001
    private Long free_count; //每月免费的数量
    /**
     * SmsMgrMapper.incSendSms raises this by one in SQL, so the value held here can be older than
     * the database.
     */
    private Long send_count;// 每月发送的信息

    @Column(name="shopId")
    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    @Column(name="time_month")
    public Long getTime_month() {
        return time_month;
    }

    public void setTime_month(Long time_month) {
        this.time_month = time_month;
    }

    @Column(name="free_count")
    public Long getFree_count() {
        return free_count;
    }

    public void setFree_count(Long free_count) {
        this.free_count = free_count;
    }
    @Column(name="send_count")
    public Long getSend_count() {
        return send_count;
    }

    public void setSend_count(Long send_count) {
        this.send_count = send_count;
    }


}
