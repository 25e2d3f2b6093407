/*
 * Declares entity logic for courier order receipts, adding nothing beyond the inherited generic
 * operations.
 */
package com.lanrotro.webapi.module.eshop.courierorder.logic;

import com.lanrotro.walnut.eshopservice.module.courier.entity.CourierOrderReceiptEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface ICourierOrderReceiptLogic extends IEntityLogic<CourierOrderReceiptEntity> {
}
