package com.lanrotro.webapi.module.wealth.giftbag.mapper;

import com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserGiftBagEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
*  用户礼包 Mapper
* */


public interface IUserGiftBagMapper extends EntityMapper<UserGiftBagEntity> {




	
}
