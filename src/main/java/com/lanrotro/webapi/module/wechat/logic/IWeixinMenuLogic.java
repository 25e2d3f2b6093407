/*
 * Adds to the generic menu entity logic one operation that asks a remote service to create the
 * menu for an account id.
 */
package com.lanrotro.webapi.module.wechat.logic;

import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.module.wechat.entity.WechatMenuEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IWeixinMenuLogic extends IEntityLogic<WechatMenuEntity> {

    ZerocResponse createWechatMenu(String weixinid) throws Exception;

}
