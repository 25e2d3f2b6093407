/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * an activity reward: a Hongqi coupon, kept as JSON (no table).
 */
package com.lanrotro.walnut.basicservice.module.activity.common.entity.item;

public class HongqiCouponItemEntity extends ActivityGoodsItemEntity {
}
