/*
 * Service contract for the per-shop, per-month SMS counter, layered over generic entity
 * operations.
 */
package com.lanrotro.webapi.module.msg.sms.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.msg.sms.entity.SmsContentTemplateEntity;
import com.lanrotro.webapi.module.msg.sms.entity.SmsMgrEntity;

public interface ISmsMgrLogic extends IEntityLogic<SmsContentTemplateEntity> {
    /**
     * Free allowance stored in each newly created monthly row.
     */
    Long MAX_FREE_COUNT=50L;
    SmsMgrEntity getSmsMgr(long shopId,long timeMonth);
    long incSendSms(long shopId,long timeMonth);
}
