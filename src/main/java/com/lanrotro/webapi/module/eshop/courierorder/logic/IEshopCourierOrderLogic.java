/*
 * Contract for looking up courier orders: the courier orders linked to an order code, served
 * through a cache, and a single courier order found by its own code.
 */
package com.lanrotro.webapi.module.eshop.courierorder.logic;

import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

import java.util.List;

public interface IEshopCourierOrderLogic extends IEntityLogic<CourierOrderEntity> {

    public List<CourierOrderEntity> getLogisticsListByOrderFromCache(String orderCode);

    public CourierOrderEntity getCourierOrderByOrder(String CourierOrder);

}
