/*
 * Contract for reading and raising a shop's monthly SMS counter. It is typed over the template
 * entity, while its own two methods work on SmsMgrEntity.
 */
package com.lanrotro.webapi.module.platform.msg.sms.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.platform.msg.sms.entity.SmsContentTemplateEntity;
import com.lanrotro.webapi.module.platform.msg.sms.entity.SmsMgrEntity;

public interface ISmsMgrLogic extends IEntityLogic<SmsContentTemplateEntity> {

     /**
      * Free allowance written into each newly created month row.
      */
     Long MAX_FREE_COUNT = 50L;
     SmsMgrEntity getSmsMgr(long shopid,long time_month);
     long incSendSms(long shopid,long time_month);
}
