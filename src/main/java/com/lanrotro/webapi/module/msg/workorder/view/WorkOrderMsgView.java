/*
 * Moves a work order, or one of its replies, between the stored entity and the JSON the API reads
 * and writes. The entity constructor fills the view, and toEntity builds a new entity from it. The
 * organisation travels under two names: the view reads it from create_shopId into both
 * create_shopId and orgId, but writes back only orgId. createUserName is never copied in either
 * direction, so it stays null unless the setter is called.
 */
package com.lanrotro.webapi.module.msg.workorder.view;

import com.lanrotro.webapi.module.msg.workorder.entity.WorkOrderMsgEntity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 工单及回复
 */
public class WorkOrderMsgView {

    private Long id; // 主键
    private Long pid; // 所属工单，0 为工单本身
    private String title; // 标题
    private String content; // 内容
    private String attachmentJson; // 附件
    private Integer nstate; // 状态
    private Long create_shopId; // 发起门店或机构
    private Long create_userId; // 发起用户
    private Long create_time; // 发起时间
    /**
     * A client that changes only create_shopId changes nothing stored, since toEntity reads orgId.
     */
    private Long orgId; // 当前用户的门店或机构（请求里给出，存为 create_shopId）
    private String createUserName; // 发起用户名称

    public WorkOrderMsgView() {
    }

    /**
     * Copies field by field from a non-null entity; a null entity throws NullPointerException on
     * the first getter.
     */
    public WorkOrderMsgView(WorkOrderMsgEntity entity) {
        this.id = entity.getId();
        this.pid = entity.getPid();
        this.title = entity.getTitle();
        this.content = entity.getContent();
        this.attachmentJson = entity.getAttachmentJson();
        this.nstate = entity.getNstate();
        this.create_shopId = entity.getCreate_shopId();
        this.create_userId = entity.getCreate_userId();
        this.create_time = entity.getCreate_time();
        // orgId starts equal to create_shopId, so a view built from an entity and sent straight
        // back keeps the same shop.
        this.orgId = entity.getCreate_shopId();
    }

    /**
     * Jackson 1.x leaves this method out of the JSON.
     */
    @JsonIgnore
    public WorkOrderMsgEntity toEntity() {
        WorkOrderMsgEntity entity = new WorkOrderMsgEntity();
        entity.setId(id);
        entity.setPid(pid);
        entity.setTitle(title);
        entity.setContent(content);
        entity.setAttachmentJson(attachmentJson);
        entity.setNstate(nstate);
        // The stored create_shopId comes from orgId, not from the view's own create_shopId field.
        entity.setCreate_shopId(orgId);
        entity.setCreate_userId(create_userId);
        entity.setCreate_time(create_time);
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttachmentJson() {
        return attachmentJson;
    }

    public void setAttachmentJson(String attachmentJson) {
        this.attachmentJson = attachmentJson;
    }

    public Integer getNstate() {
        return nstate;
    }

    public void setNstate(Integer nstate) {
        this.nstate = nstate;
    }

    public Long getCreate_shopId() {
        return create_shopId;
    }

    public void setCreate_shopId(Long create_shopId) {
        this.create_shopId = create_shopId;
    }

    public Long getCreate_userId() {
        return create_userId;
    }

    public void setCreate_userId(Long create_userId) {
        this.create_userId = create_userId;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
}
