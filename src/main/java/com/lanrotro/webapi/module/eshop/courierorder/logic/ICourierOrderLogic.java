/*
 * Declares the courier-order operations the web API adds on top of generic entity logic: reading
 * an order's delivery records through a cache or by code, building a delivery record from a shop
 * order, and dispatching an order to a courier or a third-party carrier.
 */
package com.lanrotro.webapi.module.eshop.courierorder.logic;

import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.eshop.order.vo.CourierOrderView;
import com.lanrotro.webapi.module.eshop.order.vo.DispatchCourierView;
import com.lanrotro.webapi.module.eshop.order.vo.EshopOrderView;

import java.util.List;

public interface ICourierOrderLogic extends IEntityLogic<CourierOrderEntity> {

    List<CourierOrderEntity> getLogisticsListByOrderFromCache(String orderCode);

    CourierOrderEntity getCourierOrderByOrder(String CourierOrder);

    /**
     * Validation failures are reported through msg with a null return; on success
     * dispatchCourierView is filled with identifiers of the result.
     */
    EshopOrderView distributeCourier(CourierOrderView logistics, Long operator,DispatchCourierView dispatchCourierView, MsgResponse msg) throws Exception;

    CourierOrderEntity createCourierOrder(ShopOrderEntity order, CourierUserEntity courier, CourierOrderView courierOrderView, Long operator,Long payment,Long postfee, ShopInfoEntity shop) throws Exception;
}
