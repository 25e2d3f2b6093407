/*
 * Declares order-product operations on top of IEntityLogic: a grouped count query over a Wheres
 * filter, lookup by order code, and batch add and delete that return a success flag.
 */
package com.lanrotro.webapi.module.eshop.order.logic;

import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.common.mapper.where.Wheres;

import java.util.List;

public interface IOrderProductLogic extends IEntityLogic<OrderProductEntity> {
    List<OrderProductEntity> getProductCountWhere(Wheres where);

    List<OrderProductEntity> getProductByOrderCode(String orderCode);

    boolean addOrderProduct(List<OrderProductEntity> productList);

    boolean delOrderProduct(List<OrderProductEntity> productList);
}
