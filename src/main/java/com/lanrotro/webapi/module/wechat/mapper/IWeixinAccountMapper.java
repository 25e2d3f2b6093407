/*
 * Mapper type binding the generic entity mapper to account records, for injection.
 */
package com.lanrotro.webapi.module.wechat.mapper;

import com.lanrotro.walnut.basicservice.module.wechat.entity.WeixinAccountEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IWeixinAccountMapper extends EntityMapper<WeixinAccountEntity> {
}
