/*
 * Entity logic for Weixin user records, adding a lookup of one user by its weixinId and openId
 * pair.
 */
package com.lanrotro.webapi.module.user.common.logic;

import com.lanrotro.walnut.basicservice.module.user.entity.WeixinUserInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IWeixinUserLogic extends IEntityLogic<WeixinUserInfoEntity> {

    WeixinUserInfoEntity getWeixinUser(String weixinId, String openId);
}
