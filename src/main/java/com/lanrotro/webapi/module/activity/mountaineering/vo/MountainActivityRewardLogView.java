/*
 * Builds a response object for one reward-issuing log record in a mountaineering activity. The
 * entity constructor copies the log's identifiers, timing, sender details, count and client IP,
 * and derives isSend from the entity's decide value. The constructor does not fill activityName,
 * uploadFileView or actUser, so they stay null until a caller sets them. Related data such as the
 * user's upload and profile is attached afterwards through the setters.
 */
package com.lanrotro.webapi.module.activity.mountaineering.vo;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityRewardLogEntity;

/**
 * 活动奖励发放历史记录管理视图对象
 */
public class MountainActivityRewardLogView {

    private Long id;
    private Long weixinUserId;
    private Long activityId;//活动id
    /**
     * Typed as Long as it stands; no constructor assigns it, so it only gets a value through
     * setActivityName.
     */
    private Long activityName;//活动Name
    private Long dologId ; //触发日志id
    private Long receiveTime;
    /**
     * className and contentJson are copied verbatim from the entity; this object does not parse or
     * check them.
     */
    private String className ;
    private String contentJson ;
    private Integer count ;//发放数量
    private Long senderId ;  //发放人id
    private String senderName;//发放人
    private Long senderTime;//发放时间
    private Integer senderType ;  //发放类型
    private  Integer isSend ;  //是否需要发放
    private String userIp ;  //用户的Ip


    /**
     * Nested views for the related upload and user profile; both stay null unless they are set
     * explicitly.
     */
    private ActivityUserUploadFilesView uploadFileView;//上传文件
    private ActivityUserView actUser;//用户资料

    /**
     * Leaves every field null; callers populate it through the setters.
     */
    public MountainActivityRewardLogView(){}


    public MountainActivityRewardLogView(ActivityRewardLogEntity entity){
        this.id=entity.getId();
        this.weixinUserId=entity.getWeixinUserId();
        this.activityId=entity.getActivityId();
        this.dologId=entity.getDologId();
        this.receiveTime=entity.getReceiveTime();
        this.className=entity.getClassName();
        this.contentJson=entity.getContentJson();
        // Shifts decide up by one and keeps null as null. A decide of 0 becomes isSend 1 and a
        // decide of 1 becomes 2, so anything reading isSend must expect the shifted range, not the
        // raw entity value.
        this.isSend= entity.getDecide()!=null?entity.getDecide()+1:null;
        this.count=entity.getCount();//发放数量
        this.senderId=entity.getSenderId();
        this.senderName=entity.getSenderName();
        this.senderTime=entity.getSenderTime();
        this.senderType=entity.getSenderType();
        this.userIp=entity.getUserIp();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWeixinUserId() {
        return weixinUserId;
    }

    public void setWeixinUserId(Long weixinUserId) {
        this.weixinUserId = weixinUserId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getActivityName() {
        return activityName;
    }

    public void setActivityName(Long activityName) {
        this.activityName = activityName;
    }

    public Long getDologId() {
        return dologId;
    }

    public void setDologId(Long dologId) {
        this.dologId = dologId;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public Long getSenderTime() {
        return senderTime;
    }

    public void setSenderTime(Long senderTime) {
        this.senderTime = senderTime;
    }

    public Integer getSenderType() {
        return senderType;
    }

    public void setSenderType(Integer senderType) {
        this.senderType = senderType;
    }

    public ActivityUserUploadFilesView getUploadFileView() {
        return uploadFileView;
    }

    public void setUploadFileView(ActivityUserUploadFilesView uploadFileView) {
        this.uploadFileView = uploadFileView;
    }

    public ActivityUserView getActUser() {
        return actUser;
    }

    public void setActUser(ActivityUserView actUser) {
        this.actUser = actUser;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }


    /**
     * Returns the shifted value computed in the entity constructor, or whatever setIsSend last
     * stored.
     */
    public Integer getIsSend() {
        return isSend;
    }

    public void setIsSend(Integer isSend) {
        this.isSend = isSend;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }
}
