/*
 * Provides mapper-backed data access for courier order receipts by handing its mapper and entity
 * class to the generic base; it adds no operations of its own.
 */
package com.lanrotro.webapi.module.eshop.courierorder.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.module.courier.entity.CourierOrderReceiptEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderReceiptLogic;
import com.lanrotro.webapi.module.eshop.courierorder.mapper.ICourierOrderReceiptMapper;

public class CourierOrderReceiptLogicImpl extends MapperDao<CourierOrderReceiptEntity> implements ICourierOrderReceiptLogic {

    /**
     * Injected after construction, separately from the mapper passed to the base constructor.
     */
    @Inject
    ICourierOrderReceiptMapper _courierOrderReceiptMapper;

    @Inject
    public CourierOrderReceiptLogicImpl(ICourierOrderReceiptMapper mapper) {
        super(mapper, CourierOrderReceiptEntity.class);
    }
}
