package com.lanrotro.webapi.module.wealth.coupon.mapper;

import com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserCouponEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/** 用户优惠卷 Mapper */
public interface IUserCouponMapper extends EntityMapper<UserCouponEntity> {

}
