/*
 * Exposes ProductEntity persistence through the inherited MapperDao, which receives the
 * constructor's mapper. The class adds no methods and keeps a separately injected mapper field.
 */
package com.lanrotro.webapi.module.product.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.product.logic.IProductLogic;
import com.lanrotro.webapi.module.product.mapper.IProductMapper;

public class ProductLogicImpl extends MapperDao<ProductEntity> implements IProductLogic {
    @Inject
    IProductMapper _productMapper;

    @Inject
    public ProductLogicImpl(IProductMapper mapper) {
        super(mapper, ProductEntity.class);
    }
}
