/*
 * Declares a MyBatis mapper for TelephoneUserInfoEntity that adds nothing to the inherited
 * EntityMapper operations.
 */
package com.lanrotro.webapi.module.user.common.mappers;

import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface ITelephoneUserMapper extends EntityMapper<TelephoneUserInfoEntity> {

}
