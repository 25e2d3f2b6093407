/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * an order placed with a shop.
 */
package com.lanrotro.walnut.eshopservice.module.order.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_eshop_shop_order")
public class ShopOrderEntity extends OrderBaseEntity {
	private String clientIp;
	private Long commentTime;
	private Long corpId;
	private Long count;
	private Long courierTime;
	private Long createTime;
	private String dayTime;
	private Integer goodsType;
	private Integer isComment;
	private Integer orgType;
	private String outTrade;
	private Long payment;
	private Long payTime;
	private Long postFee;
	private Long promotionUser;
	private Long refundedFee;
	private Long thirdpartyId;
	private String thirdpartyOrder;
	private Integer timeType;
	private Long totalFee;
	private Long updateTime;

	@Column(name = "client_ip")
	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	@Column(name = "comment_time")
	public Long getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(Long commentTime) {
		this.commentTime = commentTime;
	}

	@Column(name = "corp_id")
	public Long getCorpId() {
		return corpId;
	}

	public void setCorpId(Long corpId) {
		this.corpId = corpId;
	}

	/** Only a group-by alias: "count(*) as count". */
	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	@Column(name = "courier_time")
	public Long getCourierTime() {
		return courierTime;
	}

	public void setCourierTime(Long courierTime) {
		this.courierTime = courierTime;
	}

	@Column(name = "create_time")
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	/** Only a group-by alias: "... as dayTime". */
	public String getDayTime() {
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}

	@Column(name = "goods_type")
	public Integer getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(Integer goodsType) {
		this.goodsType = goodsType;
	}

	@Column(name = "is_comment")
	public Integer getIsComment() {
		return isComment;
	}

	public void setIsComment(Integer isComment) {
		this.isComment = isComment;
	}

	@Column(name = "org_type")
	public Integer getOrgType() {
		return orgType;
	}

	public void setOrgType(Integer orgType) {
		this.orgType = orgType;
	}

	@Column(name = "out_trade")
	public String getOutTrade() {
		return outTrade;
	}

	public void setOutTrade(String outTrade) {
		this.outTrade = outTrade;
	}

	@Column(name = "payment")
	public Long getPayment() {
		return payment;
	}

	public void setPayment(Long payment) {
		this.payment = payment;
	}

	@Column(name = "pay_time")
	public Long getPayTime() {
		return payTime;
	}

	public void setPayTime(Long payTime) {
		this.payTime = payTime;
	}

	@Column(name = "post_fee")
	public Long getPostFee() {
		return postFee;
	}

	public void setPostFee(Long postFee) {
		this.postFee = postFee;
	}

	@Column(name = "promotion_user_id")
	public Long getPromotionUser() {
		return promotionUser;
	}

	public void setPromotionUser(Long promotionUser) {
		this.promotionUser = promotionUser;
	}

	@Column(name = "refunded_fee")
	public Long getRefundedFee() {
		return refundedFee;
	}

	public void setRefundedFee(Long refundedFee) {
		this.refundedFee = refundedFee;
	}

	@Column(name = "thirdparty_id")
	public Long getThirdpartyId() {
		return thirdpartyId;
	}

	public void setThirdpartyId(Long thirdpartyId) {
		this.thirdpartyId = thirdpartyId;
	}

	@Column(name = "thirdparty_order")
	public String getThirdpartyOrder() {
		return thirdpartyOrder;
	}

	public void setThirdpartyOrder(String thirdpartyOrder) {
		this.thirdpartyOrder = thirdpartyOrder;
	}

	@Column(name = "time_type")
	public Integer getTimeType() {
		return timeType;
	}

	public void setTimeType(Integer timeType) {
		this.timeType = timeType;
	}

	@Column(name = "total_fee")
	public Long getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(Long totalFee) {
		this.totalFee = totalFee;
	}

	@Column(name = "update_time")
	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
}
