/*
 * Declares the goods code logic service: the generic entity operations plus a lookup by company id
 * and code.
 */
package com.lanrotro.webapi.module.goodscode.logic;

import com.lanrotro.walnut.basicservice.module.goodscode.entity.GoodsCodeInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IGoodsCodeInfoLogic extends IEntityLogic<GoodsCodeInfoEntity> {
    public GoodsCodeInfoEntity getCode(long corpId, String code);
}
