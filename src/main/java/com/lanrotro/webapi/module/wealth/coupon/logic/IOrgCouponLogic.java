/*
 * Contract for coupon-definition logic: generic entity operations, plus the three coupon mappers
 * and a lookup of one coupon by organization id, organization type and name.
 */
package com.lanrotro.webapi.module.wealth.coupon.logic;

import com.lanrotro.walnut.eshopservice.module.wealth.coupon.entity.OrgCouponEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.wealth.coupon.mapper.IOrgCouponMapper;
import com.lanrotro.webapi.module.wealth.coupon.mapper.IUserCouponLogMapper;
import com.lanrotro.webapi.module.wealth.coupon.mapper.IUserCouponMapper;

/**
 * Implementations get generic find, save and update operations for OrgCouponEntity from
 * IEntityLogic.
 */
public interface IOrgCouponLogic extends IEntityLogic<OrgCouponEntity> {
	
	public IOrgCouponMapper getOrgCouponDao();
	
	public IUserCouponLogMapper getUserCouponLogDao();
	
	public IUserCouponMapper getUserCouponDao();
	/**
	 * 获取指定数据
	 */
	public OrgCouponEntity getCoupon(long orgId,int orgType,String name);
}
