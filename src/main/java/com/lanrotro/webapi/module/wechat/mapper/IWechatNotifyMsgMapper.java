/*
 * Mapper type binding the generic entity mapper to notification messages, for injection.
 */
package com.lanrotro.webapi.module.wechat.mapper;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.wechat.entity.WechatNotifyMsgEntity;

public interface IWechatNotifyMsgMapper extends EntityMapper<WechatNotifyMsgEntity> {

}
