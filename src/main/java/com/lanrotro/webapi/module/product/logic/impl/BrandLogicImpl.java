/*
 * Brand data access whose IEntityLogic operations all come from MapperDao, which receives the
 * injected IBrandMapper and BrandEntity.class through the constructor, since the class itself
 * declares no methods.
 */
package com.lanrotro.webapi.module.product.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.product.logic.IBrandLogic;
import com.lanrotro.webapi.module.product.mapper.IBrandMapper;

public class BrandLogicImpl extends MapperDao<BrandEntity> implements IBrandLogic {
    @Inject
    IBrandMapper _brandMapper;
    @Inject
    public BrandLogicImpl(IBrandMapper brandMapper) {
        super(brandMapper, BrandEntity.class);
    }
}
