/*
 * Shop order view: the superclass constructor copies the fields that shop and company orders
 * share, and this constructor then adds the shop-specific ones. Four money amounts (payment,
 * postFee, refundedFee and totalFee) go from fen to yuan through the inherited toYuan, so each
 * reads 0.0 when the entity has none. orgType is copied here because the constructor of
 * OrgOrderView sets only orgId. orgName is not read from the entity and gets a value only through
 * setOrgName.
 */
package com.lanrotro.webapi.module.eshop.order.vo;

import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;

/**
 * 门店订单
 */
public class EshopOrderView extends OrgOrderView {
    /**
     * clientIp, outTrade, thirdpartyOrder and dayTime are strings copied as stored; none is parsed
     * or checked here.
     */
    private String clientIp;
    private Long commentTime;
    private Long corpId;
    private Long count;
    /**
     * courierTime and createTime belong to the shop order itself; each CourierOrderView in
     * courierOrders carries its own.
     */
    private Long courierTime;
    private Long createTime;
    private String dayTime;
    private Integer goodsType;
    private Integer isComment;
    private String outTrade;
    private Double payment;    // 实付款（元）
    private Long payTime;
    private Double postFee;    // 快递费（元）
    private Long promotionUser;
    private Double refundedFee;    // 退款（元）
    private Long thirdpartyId;
    private String thirdpartyOrder;
    private Integer timeType;
    private Double totalFee;    // 总价（元）
    private Long updateTime;

    /**
     * Left null by the entity constructor; it holds a value only after a caller sets it.
     */
    private String orgName;    // 门店名称

    /**
     * Leaves every field null, including the money fields that the entity constructor would
     * default to 0.0.
     */
    public EshopOrderView() {
    }

    /**
     * super(entity) runs first and already sets id, orgId, code, customer data and the rescaled
     * coordinates; a null entity fails there with NullPointerException.
     */
    public EshopOrderView(ShopOrderEntity entity) {
        super(entity);
        this.orgType = entity.getOrgType();
        this.clientIp = entity.getClientIp();
        this.commentTime = entity.getCommentTime();
        this.corpId = entity.getCorpId();
        this.count = entity.getCount();
        this.courierTime = entity.getCourierTime();
        this.createTime = entity.getCreateTime();
        this.dayTime = entity.getDayTime();
        this.goodsType = entity.getGoodsType();
        this.isComment = entity.getIsComment();
        this.outTrade = entity.getOutTrade();
        // Example: a payment of 3600 fen becomes 36.0, and a null refundedFee becomes 0.0; the
        // other Long fields, such as count and the times, are copied without conversion.
        this.payment = toYuan(entity.getPayment());
        this.payTime = entity.getPayTime();
        this.postFee = toYuan(entity.getPostFee());
        this.promotionUser = entity.getPromotionUser();
        this.refundedFee = toYuan(entity.getRefundedFee());
        this.thirdpartyId = entity.getThirdpartyId();
        this.thirdpartyOrder = entity.getThirdpartyOrder();
        this.timeType = entity.getTimeType();
        this.totalFee = toYuan(entity.getTotalFee());
        // No field here is derived from another, so the order of these copies after super does not
        // matter.
        this.updateTime = entity.getUpdateTime();
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public Long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(Long commentTime) {
        this.commentTime = commentTime;
    }

    public Long getCorpId() {
        return corpId;
    }

    public void setCorpId(Long corpId) {
        this.corpId = corpId;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Long getCourierTime() {
        return courierTime;
    }

    public void setCourierTime(Long courierTime) {
        this.courierTime = courierTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public Integer getIsComment() {
        return isComment;
    }

    public void setIsComment(Integer isComment) {
        this.isComment = isComment;
    }

    public String getOutTrade() {
        return outTrade;
    }

    public void setOutTrade(String outTrade) {
        this.outTrade = outTrade;
    }

    public Double getPayment() {
        return payment;
    }

    /**
     * Takes yuan directly; no fen conversion happens on this path.
     */
    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public Double getPostFee() {
        return postFee;
    }

    public void setPostFee(Double postFee) {
        this.postFee = postFee;
    }

    public Long getPromotionUser() {
        return promotionUser;
    }

    public void setPromotionUser(Long promotionUser) {
        this.promotionUser = promotionUser;
    }

    public Double getRefundedFee() {
        return refundedFee;
    }

    public void setRefundedFee(Double refundedFee) {
        this.refundedFee = refundedFee;
    }

    public Long getThirdpartyId() {
        return thirdpartyId;
    }

    public void setThirdpartyId(Long thirdpartyId) {
        this.thirdpartyId = thirdpartyId;
    }

    public String getThirdpartyOrder() {
        return thirdpartyOrder;
    }

    public void setThirdpartyOrder(String thirdpartyOrder) {
        this.thirdpartyOrder = thirdpartyOrder;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
