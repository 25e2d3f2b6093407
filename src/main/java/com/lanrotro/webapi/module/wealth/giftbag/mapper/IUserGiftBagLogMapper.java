package com.lanrotro.webapi.module.wealth.giftbag.mapper;

import com.lanrotro.walnut.eshopservice.module.wealth.user.log.UserGiftBagLogEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
 * 用户礼包日志 Mapper
 * */

public interface IUserGiftBagLogMapper extends EntityMapper<UserGiftBagLogEntity> {


}
