/*
 * Receives tip messages through a listener hook and passes each usable one to ITipMsgService.push.
 * The notify controller's getlist endpoint later reads messages back from that same service with
 * popMsg. Any failure is logged and not thrown back to the caller.
 */
package com.lanrotro.webapi.module.platform.msg.notifymsg.silas.Logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.common.support.MyListener;
import com.lanrotro.walnut.basicservice.common.support.Param;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.entity.TipMsgEntity;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.service.ITipMsgService;
import com.lanrotro.webapi.module.platform.msg.notifymsg.silas.Logic.ITipMsgLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  写入消息通知
 *
 */
public class TipMsgLogicImpl implements ITipMsgLogic {

    protected static final Logger logger = LoggerFactory.getLogger(TipMsgLogicImpl.class);

    /**
     * Same service the notify controller reads from, so a message pushed here becomes visible to
     * its polling endpoint.
     */
    @Inject
    ITipMsgService _tipMsgService;

    /***
     * 消息推送
     * @param param
     */
    @MyListener(value = 2,subStr = "")
    public void SendTipMsg(Param param) {
        try{
            // A payload of any other type throws ClassCastException, which the catch below logs.
            TipMsgEntity msg = (TipMsgEntity)param.get();
            if(msg == null){
                return;
            }
            // Messages lacking an owning org id or org type are dropped without a log entry
            // instead of being pushed.
            if(msg.getOrgId() == null || msg.getOrgType() == null){
                return;
            }
            _tipMsgService.push(msg);
        }catch(Exception ex){
            logger.error(ex.getMessage(),ex);
        }
    }


}
