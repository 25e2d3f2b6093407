/*
 * Declares organisation gift-bag logic: the entity operations from IEntityLogic, getters for the
 * gift bag, user gift bag and user gift bag log mappers, and a lookup of one gift bag by
 * organisation id, organisation type and name.
 */
package com.lanrotro.webapi.module.wealth.giftbag.logic;

import com.lanrotro.walnut.eshopservice.module.wealth.giftbag.entity.OrgGiftBagEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.wealth.giftbag.mapper.IOrgGiftBagMapper;
import com.lanrotro.webapi.module.wealth.giftbag.mapper.IUserGiftBagLogMapper;
import com.lanrotro.webapi.module.wealth.giftbag.mapper.IUserGiftBagMapper;

/**
*  礼包 逻辑
* */




public interface IOrgGiftBagLogic extends IEntityLogic<OrgGiftBagEntity> {


	public IOrgGiftBagMapper getOrgGiftBagDao();

    public IUserGiftBagLogMapper getUserGiftBagLogDao();

    public IUserGiftBagMapper getUserGiftBag();

	public OrgGiftBagEntity getGiftBag(long orgId, int orgType, String name);
	
}
