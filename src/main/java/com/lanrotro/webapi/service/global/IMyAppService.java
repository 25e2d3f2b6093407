/*
 * Contract for application startup, resetting an account by weixinId, and sending tip messages.
 */
package com.lanrotro.webapi.service.global;

public interface IMyAppService {

    void init() throws Exception;

    public void resetWechatAccount(String weixinId);

    public void sendTipMsg(String string, String string2,
			long organizationId, int type, int level, int doType);

}
