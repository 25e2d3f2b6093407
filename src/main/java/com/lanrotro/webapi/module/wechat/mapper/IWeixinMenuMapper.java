/*
 * Mapper type binding the generic entity mapper to menu records, for injection.
 */
package com.lanrotro.webapi.module.wechat.mapper;

import com.lanrotro.walnut.basicservice.module.wechat.entity.WechatMenuEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IWeixinMenuMapper extends EntityMapper<WechatMenuEntity> {
}
