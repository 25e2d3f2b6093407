/*
 * Entity logic for telephone users, with a lookup by telephone number and an update that inserts a
 * new row when the number is not yet stored.
 */
package com.lanrotro.webapi.module.user.common.logic;

import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface ITelephoneUserLogic extends IEntityLogic<TelephoneUserInfoEntity> {
    TelephoneUserInfoEntity findUserByTelephone(String tel);
    boolean updateUser(TelephoneUserInfoEntity user);
}
