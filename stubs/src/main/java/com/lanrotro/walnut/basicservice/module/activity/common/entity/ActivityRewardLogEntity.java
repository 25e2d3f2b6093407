/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a reward handed out in an activity (the reward item is kept as className + contentJson).
 */
package com.lanrotro.walnut.basicservice.module.activity.common.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_activity_reward_log")
public class ActivityRewardLogEntity extends AutoIdEntity {
	private Long activityId;
	private String className;
	private String contentJson;
	private Integer count;
	private Integer decide;
	private Long dologId;
	private Long receiveTime;
	private Long senderId;
	private String senderName;
	private Long senderTime;
	private Integer senderType;
	private String userIp;
	private Long weixinUserId;

	@Column(name = "activity_id")
	public Long getActivityId() {
		return activityId;
	}

	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}

	@Column(name = "class_name")
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Column(name = "content_json")
	public String getContentJson() {
		return contentJson;
	}

	public void setContentJson(String contentJson) {
		this.contentJson = contentJson;
	}

	@Column(name = "count")
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	@Column(name = "decide")
	public Integer getDecide() {
		return decide;
	}

	public void setDecide(Integer decide) {
		this.decide = decide;
	}

	@Column(name = "dolog_id")
	public Long getDologId() {
		return dologId;
	}

	public void setDologId(Long dologId) {
		this.dologId = dologId;
	}

	@Column(name = "receive_time")
	public Long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(Long receiveTime) {
		this.receiveTime = receiveTime;
	}

	@Column(name = "sender_id")
	public Long getSenderId() {
		return senderId;
	}

	public void setSenderId(Long senderId) {
		this.senderId = senderId;
	}

	@Column(name = "sender_name")
	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	@Column(name = "sender_time")
	public Long getSenderTime() {
		return senderTime;
	}

	public void setSenderTime(Long senderTime) {
		this.senderTime = senderTime;
	}

	@Column(name = "sender_type")
	public Integer getSenderType() {
		return senderType;
	}

	public void setSenderType(Integer senderType) {
		this.senderType = senderType;
	}

	@Column(name = "user_ip")
	public String getUserIp() {
		return userIp;
	}

	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}

	@Column(name = "weixin_user_id")
	public Long getWeixinUserId() {
		return weixinUserId;
	}

	public void setWeixinUserId(Long weixinUserId) {
		this.weixinUserId = weixinUserId;
	}
}
