package com.lanrotro.webapi.module.product.logic;

import com.lanrotro.walnut.eshopservice.module.product.entity.ProductGroupEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

/**
 * Group lookup and creation beyond the generic entity logic.
 */
public interface IProductGroupLogic extends IEntityLogic<ProductGroupEntity> {

    /**
     * 按名称查询分组，名称不能重复
     * @param orgId
     * @param orgType
     * @param name
     * @return
     */
    ProductGroupEntity getGroupByName(Long orgId, Integer orgType, String name);

    /**
     * 创建门店分组
     * @param orgId
     * @param orgType
     * @param name
     * @param sort
     * @return
     */
    ProductGroupEntity addGroup(Long orgId, Integer orgType, String name, Integer sort);
}
