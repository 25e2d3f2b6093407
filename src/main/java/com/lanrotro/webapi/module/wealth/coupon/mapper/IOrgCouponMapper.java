package com.lanrotro.webapi.module.wealth.coupon.mapper;

import com.lanrotro.walnut.eshopservice.module.wealth.coupon.entity.OrgCouponEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/** 机构优惠卷 Mapper */
public interface IOrgCouponMapper extends EntityMapper<OrgCouponEntity> {

}
