/*
 * Implements order-product reads and batch writes over IOrderProductMapper. Reads go straight to
 * the mapper: a grouped count keyed on the shopproduct_id column, and the rows for one order code,
 * newest id first. Batch add and delete run the inherited MapperDao save or delete on each entity
 * in list order. They then ask the global service to clean the cache once, passing the last entity
 * processed.
 */
package com.lanrotro.webapi.module.eshop.order.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.mapper.IOrderProductMapper;
import com.lanrotro.webapi.service.global.IGlobalService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderProductLogicImpl extends MapperDao<OrderProductEntity> implements IOrderProductLogic {
    protected static final Logger logger = LoggerFactory.getLogger(OrderProductLogicImpl.class);
    @Inject
    IOrderProductMapper _orderProductMapper;

    @Inject
    public OrderProductLogicImpl(IOrderProductMapper mapper) {
        super(mapper, OrderProductEntity.class);
    }

    @Inject
    IGlobalService _globalService;

    @Override
    public List<OrderProductEntity> getProductCountWhere(Wheres where) {
        // Rows matching the filter are grouped by the shopproduct_id column, and the mapper
        // returns one entity per group.
        return _orderProductMapper.selectWhereCountGroupBy(where, "shopproduct_id");
    }

    @Override
    public List<OrderProductEntity> getProductByOrderCode(String orderCode) {
        // Sorted by id descending, so the newest lines come first, and the mapper call is bounded
        // by the arguments 0 and 50.
        Wheres wheres = Wheres.where().equal("orderCode", orderCode).orderDesc("id");
        return _orderProductMapper.getWhereEntityList(OrderProductEntity.class, wheres, 0, 50);
    }


    @Override
    public boolean addOrderProduct(List<OrderProductEntity> productList) {
        if (productList == null || productList.size() < 0) {
            return false;
        }
        OrderProductEntity lastProduct = null;
        for (OrderProductEntity entity : productList) {
            // The entity returned by save replaces the loop variable, so cleanCache later receives
            // the saved instance rather than the input element.
            entity = this.save(entity);
            lastProduct = entity;
        }

        // Cache cleanup runs once per batch, not once per entity, and is keyed on the last entity.
        _globalService.cleanCache(lastProduct);
        return true;
    }

    @Override
    public boolean delOrderProduct(List<OrderProductEntity> productList) {
        if (productList == null || productList.size() < 0) {
            return false;
        }
        OrderProductEntity lastProduct = null;
        for (OrderProductEntity entity : productList) {
            // The count returned by delete is only logged; the method returns true whatever the
            // counts are.
            long nrelt = this.delete(entity);
            logger.info("delOrderProduct {}", nrelt);
            lastProduct = entity;
        }

        _globalService.cleanCache(lastProduct);
        return true;
    }

}
