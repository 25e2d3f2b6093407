/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a photo a WeChat user uploads for an activity day (lat/lng scaled longs).
 */
package com.lanrotro.walnut.basicservice.module.activity.common.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_activity_user_upload_files")
public class ActivityUserUploadFilesEntity extends AutoIdEntity {
	private Long activityId;
	private Long createTime;
	private Long dayTime;
	private Long lat;
	private Long lng;
	private String uploadImg;
	private Long weixinUserId;

	@Column(name = "activity_id")
	public Long getActivityId() {
		return activityId;
	}

	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}

	@Column(name = "create_time")
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	@Column(name = "day_time")
	public Long getDayTime() {
		return dayTime;
	}

	public void setDayTime(Long dayTime) {
		this.dayTime = dayTime;
	}

	@Column(name = "lat")
	public Long getLat() {
		return lat;
	}

	public void setLat(Long lat) {
		this.lat = lat;
	}

	@Column(name = "lng")
	public Long getLng() {
		return lng;
	}

	public void setLng(Long lng) {
		this.lng = lng;
	}

	@Column(name = "upload_img")
	public String getUploadImg() {
		return uploadImg;
	}

	public void setUploadImg(String uploadImg) {
		this.uploadImg = uploadImg;
	}

	@Column(name = "weixin_user_id")
	public Long getWeixinUserId() {
		return weixinUserId;
	}

	public void setWeixinUserId(Long weixinUserId) {
		this.weixinUserId = weixinUserId;
	}
}
