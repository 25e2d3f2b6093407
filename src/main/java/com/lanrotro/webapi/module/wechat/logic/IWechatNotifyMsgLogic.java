/*
 * Declares the notification message operations on top of the generic entity logic: reading the
 * children of one parent, and saving or deleting a parent together with its children.
 */
package com.lanrotro.webapi.module.wechat.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.wechat.entity.WechatNotifyMsgEntity;

import java.util.List;

public interface IWechatNotifyMsgLogic extends IEntityLogic<WechatNotifyMsgEntity> {

    List<WechatNotifyMsgEntity> getSubMsg(Long id, long orgId, int orgType, int nstate);

    boolean save(WechatNotifyMsgEntity entity, List<WechatNotifyMsgEntity> subList);

    boolean deleteMsg(WechatNotifyMsgEntity entity);

}
