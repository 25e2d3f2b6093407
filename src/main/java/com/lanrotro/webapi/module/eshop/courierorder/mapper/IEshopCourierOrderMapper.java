/*
 * Declares the mapper for courier order entities; all of its methods come from the generic
 * EntityMapper it extends.
 */
package com.lanrotro.webapi.module.eshop.courierorder.mapper;

import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IEshopCourierOrderMapper extends EntityMapper<CourierOrderEntity> {
}
