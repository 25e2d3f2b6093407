/*
 * Declares the application-wide operations: startup, order-code generation, generic entity create,
 * read, update and delete calls that carry a class name plus JSON text, cache clearing, and
 * outgoing messages such as red packets, WeChat template messages, Malan messages and tip
 * messages. Entities cross this interface as JSON strings, not as typed objects.
 */
package com.lanrotro.webapi.service.global;

import com.my.mycommon.orm.IEntity;
import com.lanrotro.data.center.zeroc.core.centerCore.MalanMessage;
import com.lanrotro.data.center.zeroc.core.centerCore.MessageType;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;

public interface IGlobalService {
    void init() throws Exception;

    public String genOrderCode();

    boolean updateEntity(String className, String entityJson);

    boolean delEntity(String className, long id);

    String addEntity(String className, String entityJson);

    String getEntity(long id, String className);

    String getEntityByIndex(String subkey, String className, String entityJson);

    ZerocResponse cleanCache(IEntity entity);

    void sendMalanMessage(MessageType type, MalanMessage message);

    ZerocResponse sendRedPacket(String weixinid, String openId, long rewardlogId, String redpacketJson) throws Exception;

    ZerocResponse sendWechatTemplateMsg(String weixinid, String openId, String msgJson) throws Exception;

    void resetWechatAccount(String weixinId);

    void sendTipMsg(String tilte, String msg, long orgId, int orgType, int level);
}
