/*
 * Declares the address mapper, which adds nothing beyond the generic EntityMapper operations for
 * OrgUserAddressEntity.
 */
package com.lanrotro.webapi.module.user.address.mapper;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IOrgUserAddressMapper extends EntityMapper<OrgUserAddressEntity> {

}
