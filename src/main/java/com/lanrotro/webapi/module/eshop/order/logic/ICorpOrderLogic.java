/*
 * Declares a lookup of a single CorpOrderEntity by its code, on top of the generic IEntityLogic
 * operations.
 */
package com.lanrotro.webapi.module.eshop.order.logic;

import com.lanrotro.walnut.eshopservice.module.order.entity.CorpOrderEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface ICorpOrderLogic extends IEntityLogic<CorpOrderEntity> {
    CorpOrderEntity getByOrderCode(String code);

}
