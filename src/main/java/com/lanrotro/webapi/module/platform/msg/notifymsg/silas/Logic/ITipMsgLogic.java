package com.lanrotro.webapi.module.platform.msg.notifymsg.silas.Logic;

/**
 *  写入消息通知
 *
 */
public interface ITipMsgLogic {
}
