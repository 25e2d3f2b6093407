/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * an activity reward: a WeChat coupon, kept as JSON (no table).
 */
package com.lanrotro.walnut.basicservice.module.activity.common.entity.item;

public class WechatCouponItemEntity extends ActivityGoodsItemEntity {
	private String couponURL;

	public String getCouponURL() {
		return couponURL;
	}

	public void setCouponURL(String couponURL) {
		this.couponURL = couponURL;
	}
}
