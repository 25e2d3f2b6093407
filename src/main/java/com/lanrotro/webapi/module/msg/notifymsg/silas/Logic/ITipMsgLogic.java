/*
 * Marker interface with no methods, implemented by TipMsgLogicImpl.
 */
package com.lanrotro.webapi.module.msg.notifymsg.silas.Logic;

public interface ITipMsgLogic {
}
