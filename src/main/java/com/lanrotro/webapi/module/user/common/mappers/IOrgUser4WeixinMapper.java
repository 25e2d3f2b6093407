/*
 * Declares a MyBatis mapper for OrgUser4WeixinEntity that adds nothing to the inherited
 * EntityMapper operations.
 */
package com.lanrotro.webapi.module.user.common.mappers;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IOrgUser4WeixinMapper extends EntityMapper<OrgUser4WeixinEntity> {

}
