/*
 * Adds to the generic entity logic a lookup of one account record by its application id.
 */
package com.lanrotro.webapi.module.wechat.logic;

import com.lanrotro.walnut.basicservice.module.wechat.entity.WeixinAccountEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IWeixinAccountLogic extends IEntityLogic<WeixinAccountEntity> {

    WeixinAccountEntity getByAppId(String appId);

}
