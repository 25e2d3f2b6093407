/*
 * Company order view that reuses the shared order mapping of OrgOrderView and adds the company ID,
 * which the converting constructor copies from the entity; the no-arg constructor leaves every
 * field null.
 */
package com.lanrotro.webapi.module.eshop.order.vo;

import com.lanrotro.walnut.eshopservice.module.order.entity.CorpOrderEntity;

/**
 * 公司订单
 */
public class CorpOrderView extends OrgOrderView {
    private Long corpid;    // 公司ID

    public CorpOrderView() {
    }

    public CorpOrderView(CorpOrderEntity entity) {
        super(entity);
        this.corpid = entity.getCorpid();
    }

    public Long getCorpid() {
        return corpid;
    }

    public void setCorpid(Long corpid) {
        this.corpid = corpid;
    }
}
