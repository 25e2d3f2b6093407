/*
 * Declares shop-order operations on top of IEntityLogic: access to the underlying mapper, lookup
 * by order code or by a third-party id and order number, and assembly of an EshopOrderView that
 * reports a missing order through a MsgResponse.
 */
package com.lanrotro.webapi.module.eshop.order.logic;

import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.eshop.order.mapper.IShopOrderMapper;
import com.lanrotro.webapi.module.eshop.order.vo.EshopOrderView;

public interface IShopOrderLogic extends IEntityLogic<ShopOrderEntity> {
    IShopOrderMapper getDaoMapper();

    ShopOrderEntity getByOrderCode(String code);

    ShopOrderEntity getByThirdParty(Long thirdPartyId, String thirdPartyOrder) throws Exception;

    EshopOrderView getOrderDetails(String code, MsgResponse msg);
}
