/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * an activity reward: a coupon of a company, kept as JSON (no table).
 */
package com.lanrotro.walnut.basicservice.module.activity.common.entity.item;

public class CouponItemEntity extends ActivityGoodsItemEntity {
	private String corpName;
	private String couponURL;
	private String desc1;

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getCouponURL() {
		return couponURL;
	}

	public void setCouponURL(String couponURL) {
		this.couponURL = couponURL;
	}

	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}
}
