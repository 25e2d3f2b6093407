/*
 * Group lookup and creation per organization; GoodsLogicImpl calls getGroupByName then addGroup to
 * find or create a shop group by name.
 */
package com.lanrotro.webapi.module.product.logic;

import com.lanrotro.walnut.eshopservice.module.product.entity.GroupInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IGroupInfoLogic extends IEntityLogic<GroupInfoEntity> {
    GroupInfoEntity getGroupByName(Long orgId
            , Integer orgType
            , String name
    );

    GroupInfoEntity addGroup(Long orgId
            , Integer orgType
            , String name
            , Integer sort
    );
}
