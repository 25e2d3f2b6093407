/*
 * Exposes ProductShortNameEntity persistence through the inherited MapperDao built on the
 * constructor's mapper. It adds no methods beyond a separately injected mapper field.
 */
package com.lanrotro.webapi.module.product.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductShortNameEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.product.logic.IProductShortLogic;
import com.lanrotro.webapi.module.product.mapper.IProductShortMapper;

public class ProductShortLogicImpl extends MapperDao<ProductShortNameEntity> implements IProductShortLogic {

    @Inject
    IProductShortMapper productShortMapper;

    @Inject
    public ProductShortLogicImpl(IProductShortMapper mapper) {
        super(mapper, ProductShortNameEntity.class);
    }
}
