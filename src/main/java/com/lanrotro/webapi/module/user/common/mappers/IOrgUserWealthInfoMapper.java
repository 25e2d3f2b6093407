/*
 * Declares a MyBatis mapper for OrgUserWealthInfoEntity that adds nothing to the inherited
 * EntityMapper operations.
 */
package com.lanrotro.webapi.module.user.common.mappers;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserWealthInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IOrgUserWealthInfoMapper extends EntityMapper<OrgUserWealthInfoEntity> {

}
