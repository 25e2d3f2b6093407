/*
 * Plain view of an activity participant: the record id, the activity id and the participant's user
 * id. The converting constructor copies them from the entity, and there is no conversion back to
 * an entity.
 */
package com.lanrotro.webapi.module.activity.mountaineering.vo;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserEntity;

/**
 * 活动参与用户
 */
public class ActivityUserView {

    private Long id;
    private Long activityId;
    private Long weixinUserId;

    public ActivityUserView() {
    }

    /**
     * The three ids are copied as they are, nulls included; a null entity throws
     * NullPointerException.
     */
    public ActivityUserView(ActivityUserEntity entity) {
        this.id = entity.getId();
        this.activityId = entity.getActivityId();
        this.weixinUserId = entity.getWeixinUserId();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getWeixinUserId() {
        return weixinUserId;
    }

    public void setWeixinUserId(Long weixinUserId) {
        this.weixinUserId = weixinUserId;
    }
}
