/*
 * Reads and increments the monthly SMS counter rows, while the inherited MapperDao operations act
 * on SMS content templates. incSendSms first calls getSmsMgr; if no row exists it inserts one with
 * send_count 1 and the free allowance, otherwise it runs the mapper's in-database +1 update.
 */
package com.lanrotro.webapi.module.msg.sms.logic.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.msg.sms.entity.SmsContentTemplateEntity;
import com.lanrotro.webapi.module.msg.sms.entity.SmsMgrEntity;
import com.lanrotro.webapi.module.msg.sms.logic.ISmsMgrLogic;
import com.lanrotro.webapi.module.msg.sms.mappers.SmsContentTemplateMapper;
import com.lanrotro.webapi.module.msg.sms.mappers.SmsMgrMapper;

import java.util.List;

public class SmsMgrLogicImpl  extends MapperDao<SmsContentTemplateEntity> implements ISmsMgrLogic {

    @Inject
    SmsContentTemplateMapper _smsTemplateMapper;
    @Inject
    SmsMgrMapper _smsMgrMapper;

    @Inject
    public SmsMgrLogicImpl(SmsContentTemplateMapper mapper) {
        super(mapper, SmsContentTemplateEntity.class);
    }
    @Override
    public SmsMgrEntity getSmsMgr(long shopid, long time_month) {
        SmsMgrEntity entity=new SmsMgrEntity();
        entity.setShopId(shopid);
        entity.setTime_month(time_month);
        // Returns null when nothing matches, and Guava's checkArgument throws
        // IllegalArgumentException when more than one row matches.
        List<SmsMgrEntity> smsList = _smsMgrMapper.find(entity,null, null, null);
        if(smsList.size()<1){
            return null;
        }
        Preconditions.checkArgument(smsList.size()<=1);
        return smsList.get(0);
    }

    @Override
    public long incSendSms(long shopid, long time_month) {
        // The class lock makes the existence check and the insert one step for all threads in this
        // JVM, so two first sends in the same month cannot both insert.
        synchronized (SmsMgrLogicImpl.class) {
            SmsMgrEntity entity=getSmsMgr(shopid,time_month);
            if(entity==null){
                entity=new SmsMgrEntity();
                entity.setTime_month(time_month);
                entity.setShopId(shopid);
                entity.setFree_count(SmsMgrLogicImpl.MAX_FREE_COUNT);
                entity.setSend_count(1L);
                return _smsMgrMapper.save(entity);
            }
            // Returns the affected-row count that MyBatis reports for the UPDATE.
            return _smsMgrMapper.incSendSms(shopid,time_month);
        }
    }
}
