package com.lanrotro.webapi.module.wealth.coupon.mapper;

import com.lanrotro.walnut.eshopservice.module.wealth.user.log.UserCouponLogEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/** 优惠卷使用记录 Mapper */
public interface IUserCouponLogMapper extends EntityMapper<UserCouponLogEntity> {

}
