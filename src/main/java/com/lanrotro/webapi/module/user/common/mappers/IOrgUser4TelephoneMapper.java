/*
 * Declares a MyBatis mapper for OrgUser4TelephoneEntity that adds nothing to the inherited
 * EntityMapper operations.
 */
package com.lanrotro.webapi.module.user.common.mappers;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IOrgUser4TelephoneMapper extends EntityMapper<OrgUser4TelephoneEntity> {

}
