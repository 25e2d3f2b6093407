/*
 * Takes a tip message carried in a Param and pushes it through the injected ITipMsgService. It
 * skips the push when the message is missing or lacks its organisation id or type. Any exception
 * is caught and dropped without logging.
 */
package com.lanrotro.webapi.module.msg.notifymsg.silas.Logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.common.support.MyListener;
import com.lanrotro.walnut.basicservice.common.support.Param;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.entity.TipMsgEntity;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.service.ITipMsgService;
import com.lanrotro.webapi.module.msg.notifymsg.silas.Logic.ITipMsgLogic;

public class TipMsgLogicImpl implements ITipMsgLogic {
    @Inject
    ITipMsgService _tipMsgService;

    /**
     * 推送提示消息，缺少机构信息时不推送
     * @param param
     */
    @MyListener(value = 2, subStr = "")
    public void SendTipMsg(Param param) {
        try{
            // A payload that is not a TipMsgEntity throws ClassCastException here. The empty catch
            // block absorbs it, so the caller gets no error and nothing is pushed.
            TipMsgEntity msg = (TipMsgEntity) param.get();
            if(msg == null){
                return;
            }

            // The message is pushed only when both orgId and orgType are present, so a message
            // with only one of them is skipped.
            if(msg.getOrgId() == null || msg.getOrgType() == null){
                return;
            }

            _tipMsgService.push(msg);
        }
        catch (Exception ex){

        }
    }
}
