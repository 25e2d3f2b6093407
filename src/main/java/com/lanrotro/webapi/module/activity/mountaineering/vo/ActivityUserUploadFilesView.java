/*
 * Converts a stored upload-file entity into a response object for one user's upload in an
 * activity. Identifiers, day time, image reference and creation time are copied as they are, and
 * the stored integer coordinates are turned back into decimal latitude and longitude.
 */
package com.lanrotro.webapi.module.activity.mountaineering.vo;

import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserUploadFilesEntity;

public class ActivityUserUploadFilesView {
    private Long weixinUserId;
    private Long activityId;
    private Long  dayTime;   //闯关时间
    private Double lat;
    private Double lng;
    private String uploadImg ;  //上传照片
    private Long  createTime;


    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public ActivityUserUploadFilesView(){}

    public ActivityUserUploadFilesView(ActivityUserUploadFilesEntity entity) {
        this.weixinUserId = entity.getWeixinUserId();
        this.activityId = entity.getActivityId();
        this.dayTime = entity.getDayTime();
        // Starts at null so that a missing stored coordinate reaches the client as null rather
        // than as zero.
        this.lat = null;
        // 实体中的坐标按 GeoUtils.SCALE 放大存储为整数
        if (entity.getLat() != null) {
            // Multiplying by 1.0F forces floating-point arithmetic, so dividing by SCALE below
            // keeps the fractional degrees instead of truncating them.
            double dd = entity.getLat() * 1.0F;

            this.lat = (dd / GeoUtils.SCALE);
        }
        this.lng = null;
        // Longitude gets the same null check and scaling as latitude, but on its own, so one
        // coordinate can be null while the other is set.
        if (entity.getLng() != null) {
            double dd = entity.getLng() * 1.0F;

            this.lng = (dd / GeoUtils.SCALE);
        }
        this.uploadImg = entity.getUploadImg();
        this.createTime = entity.getCreateTime();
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

    public Long getDayTime() {
        return dayTime;
    }

    public void setDayTime(Long dayTime) {
        this.dayTime = dayTime;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getUploadImg() {
        return uploadImg;
    }

    public void setUploadImg(String uploadImg) {
        this.uploadImg = uploadImg;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
