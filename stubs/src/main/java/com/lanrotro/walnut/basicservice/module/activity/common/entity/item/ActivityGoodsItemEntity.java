/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the base of the activity reward items, kept as JSON (no table).
 */
package com.lanrotro.walnut.basicservice.module.activity.common.entity.item;

import com.my.mycommon.orm.AutoIdEntity;

public class ActivityGoodsItemEntity extends AutoIdEntity {
	private String code;
	private String name;
	private String weixinId;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWeixinId() {
		return weixinId;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}
}
