/*
 * Extends the shop order view built from ShopOrderEntity with a list of hasten-order log views, so
 * one response carries an order and its hasten history. The constructor fills only the inherited
 * fields; hastenlog stays null until a caller sets it.
 */
package com.lanrotro.webapi.module.kf.vo;

import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.module.eshop.order.vo.EshopOrderView;

import java.util.List;

/**
 * 客服查看的门店订单（带催单记录）
 */
public class KfOrderView2 extends EshopOrderView {
    private List<KFHastenOrderLogView> hastenlog;    // 催单记录

    public KfOrderView2() {
    }

    public KfOrderView2(ShopOrderEntity entity) {
        super(entity);
    }

    public List<KFHastenOrderLogView> getHastenlog() {
        return hastenlog;
    }

    public void setHastenlog(List<KFHastenOrderLogView> hastenlog) {
        this.hastenlog = hastenlog;
    }
}
