/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * a prize of a lucky-draw activity (the prize item is kept as className + itemContentJson).
 */
package com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity;

import com.my.mycommon.orm.AutoIdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_activity_luckdraw_item")
public class LuckDrawItemEntity extends AutoIdEntity {
	private Long activityId;
	private String className;
	private String itemContentJson;
	private Integer probability;
	private String receiveStyle;
	private Integer senderType;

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

	@Column(name = "item_content_json")
	public String getItemContentJson() {
		return itemContentJson;
	}

	public void setItemContentJson(String itemContentJson) {
		this.itemContentJson = itemContentJson;
	}

	@Column(name = "probability")
	public Integer getProbability() {
		return probability;
	}

	public void setProbability(Integer probability) {
		this.probability = probability;
	}

	@Column(name = "receive_style")
	public String getReceiveStyle() {
		return receiveStyle;
	}

	public void setReceiveStyle(String receiveStyle) {
		this.receiveStyle = receiveStyle;
	}

	@Column(name = "sender_type")
	public Integer getSenderType() {
		return senderType;
	}

	public void setSenderType(Integer senderType) {
		this.senderType = senderType;
	}
}
