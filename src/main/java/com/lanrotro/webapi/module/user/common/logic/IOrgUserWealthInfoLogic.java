/*
 * Entity logic for OrgUserWealthInfoEntity that adds nothing beyond the operations inherited from
 * IEntityLogic.
 */
package com.lanrotro.webapi.module.user.common.logic;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserWealthInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IOrgUserWealthInfoLogic extends IEntityLogic<OrgUserWealthInfoEntity> {

}
