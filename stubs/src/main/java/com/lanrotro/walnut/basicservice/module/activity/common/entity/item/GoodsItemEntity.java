/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * an activity reward: goods, kept as JSON (no table).
 */
package com.lanrotro.walnut.basicservice.module.activity.common.entity.item;

public class GoodsItemEntity extends ActivityGoodsItemEntity {
	private String logoURL;

	public String getLogoURL() {
		return logoURL;
	}

	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
}
