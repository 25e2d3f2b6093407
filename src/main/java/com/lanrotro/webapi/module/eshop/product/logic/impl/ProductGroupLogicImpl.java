/*
 * Product group logic built on MapperDao. Guice passes the group mapper to the constructor, which
 * hands it, with the entity class, to the generic base.
 */
package com.lanrotro.webapi.module.eshop.product.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductGroupEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.eshop.product.logic.IProductGroupLogic;
import com.lanrotro.webapi.module.eshop.product.mapper.IProductGroupMapper;

public class ProductGroupLogicImpl extends MapperDao<ProductGroupEntity> implements IProductGroupLogic {
    /**
     * Guice fills this field separately by field injection, which runs only after the constructor
     * has returned.
     */
    @Inject
    IProductGroupMapper _productGroupMapper;
    @Inject
    public ProductGroupLogicImpl(IProductGroupMapper mapper){
        super(mapper, ProductGroupEntity.class);
    }
}
