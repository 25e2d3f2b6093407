/*
 * Maps one row of the t_mgr_workorder_msg table to a JPA entity, with each column carried by a
 * getter/setter pair whose column name is declared on the getter, and three integer constants
 * naming state codes for callers.
 */
package com.lanrotro.webapi.module.msg.workorder.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_mgr_workorder_msg")
public class WorkOrderMsgEntity extends AutoIdEntity {
    /**
     * Distinct integer codes 0, 1 and 2; this class never applies them itself, so callers choose
     * which field holds them.
     */
    public static final int TYPE_STATE_NORMAL = 0;
    public static final int TYPE_STATE_FIXED = 1;
    public static final int TYPE_STATE_REOPEN = 2;

    private String attachmentJson;
    private String content;
    private Long create_shopId;
    private Long create_time;
    private Long create_userId;
    private Integer nstate;
    private Long pid;
    private String title;

    @Column(name = "attachmentJson")
    public String getAttachmentJson() {
        return attachmentJson;
    }

    public void setAttachmentJson(String attachmentJson) {
        this.attachmentJson = attachmentJson;
    }

    @Column(name = "content")
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Column(name = "create_shopId")
    public Long getCreate_shopId() {
        return create_shopId;
    }

    public void setCreate_shopId(Long create_shopId) {
        this.create_shopId = create_shopId;
    }

    @Column(name = "create_time")
    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    @Column(name = "create_userId")
    public Long getCreate_userId() {
        return create_userId;
    }

    public void setCreate_userId(Long create_userId) {
        this.create_userId = create_userId;
    }

    @Column(name = "nstate")
    public Integer getNstate() {
        return nstate;
    }

    public void setNstate(Integer nstate) {
        this.nstate = nstate;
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
