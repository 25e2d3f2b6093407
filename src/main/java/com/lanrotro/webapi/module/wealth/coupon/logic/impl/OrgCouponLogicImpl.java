/*
 * Implements the coupon logic on top of MapperDao, which is built around the coupon-definition
 * mapper. Guice also injects the coupon, user-coupon and coupon-log mappers into fields, and the
 * getters hand them out. getCoupon builds an example entity from organization and name and runs it
 * through the inherited find.
 */
package com.lanrotro.webapi.module.wealth.coupon.logic.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.module.wealth.coupon.entity.OrgCouponEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.wealth.coupon.logic.IOrgCouponLogic;
import com.lanrotro.webapi.module.wealth.coupon.mapper.IOrgCouponMapper;
import com.lanrotro.webapi.module.wealth.coupon.mapper.IUserCouponLogMapper;
import com.lanrotro.webapi.module.wealth.coupon.mapper.IUserCouponMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrgCouponLogicImpl extends MapperDao<OrgCouponEntity> implements IOrgCouponLogic{
	protected static final Logger logger = LoggerFactory.getLogger(OrgCouponLogicImpl.class);
	@Inject IOrgCouponMapper _daoMapper;
	@Inject IUserCouponLogMapper _userCouponLogMapper;
	@Inject IUserCouponMapper _userCouponMapper;

	@Inject
	public OrgCouponLogicImpl(IOrgCouponMapper mapper) {
		super(mapper, OrgCouponEntity.class);
	}

	@Override
	public IOrgCouponMapper getOrgCouponDao() {
		return _daoMapper;
	}
	
	@Override
	public IUserCouponLogMapper getUserCouponLogDao() {
		return _userCouponLogMapper;
	}

	@Override
	public IUserCouponMapper getUserCouponDao() {
		return _userCouponMapper;
	}
	
	/**
	 * 获取指定机构,type,name的优惠卷数据
	 */
	@Override
	public OrgCouponEntity getCoupon(long orgId,int orgType,String name) {
		OrgCouponEntity param = new OrgCouponEntity();
		param.setOrgId(orgId);
		param.setOrgType(orgType);
		param.setName(name);
		// The example entity has only orgId, orgType and name set; null and the paging pair 0 and
		// 5 go to the inherited find.
		List<OrgCouponEntity> list = this.find(param, null, 0, 5);
		if(list!=null&&list.size()>=1){
			// Two or more coupons with the same organization, type and name throw
			// IllegalArgumentException instead of returning one of them arbitrarily.
			Preconditions.checkArgument(list.size()<2);
			return list.get(0);
		}
		// A null result or an empty list both mean no such coupon.
		return null;
	}
	
}
