/*
 * Declares the mapper for courier order receipt entities; it adds nothing beyond the generic
 * EntityMapper contract it inherits.
 */
package com.lanrotro.webapi.module.eshop.courierorder.mapper;

import com.lanrotro.walnut.eshopservice.module.courier.entity.CourierOrderReceiptEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface ICourierOrderReceiptMapper extends EntityMapper<CourierOrderReceiptEntity> {
}
