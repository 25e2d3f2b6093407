/*
 * Contract for user address logic: adds to the generic entity logic one call that stores a
 * customer's address within an organization and reports success.
 */
package com.lanrotro.webapi.module.eshop.address.logic;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IShopUserAddressLogic extends IEntityLogic<OrgUserAddressEntity>{
    boolean updateUserAddress(long orgId, int orgType, long id, int accType, OrgUserAddressEntity uAddressEntity);
}
