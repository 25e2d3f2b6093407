/*
 * Typed entity mapper for user addresses, with no methods beyond the generic mapper it extends.
 */
package com.lanrotro.webapi.module.eshop.address.mapper;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IShopUserAddressMapper extends EntityMapper<OrgUserAddressEntity> {
}
