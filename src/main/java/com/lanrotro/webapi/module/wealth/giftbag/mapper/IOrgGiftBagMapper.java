package com.lanrotro.webapi.module.wealth.giftbag.mapper;

import com.lanrotro.walnut.eshopservice.module.wealth.giftbag.entity.OrgGiftBagEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
*  礼包 Mapper
* */

public interface IOrgGiftBagMapper extends EntityMapper<OrgGiftBagEntity> {
}
