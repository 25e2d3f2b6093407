/*
 * Declares the address logic contract: the generic entity logic for OrgUserAddressEntity plus one
 * operation that inserts or updates a user's address.
 */
package com.lanrotro.webapi.module.user.address.logic;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IOrgUserAddressLogic extends IEntityLogic<OrgUserAddressEntity>{
	boolean updateUserAddress(long orgId,int orgType,long usrId,int usrType,OrgUserAddressEntity address);
}
