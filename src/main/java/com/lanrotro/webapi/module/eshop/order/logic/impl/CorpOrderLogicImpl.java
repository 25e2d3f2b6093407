/*
 * Implements the code lookup for CorpOrderEntity by querying the injected mapper with a probe
 * entity that has its code set. The generic entity operations come from MapperDao, which receives
 * the constructor's mapper and the entity class.
 */
package com.lanrotro.webapi.module.eshop.order.logic.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.module.order.entity.CorpOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.eshop.order.logic.ICorpOrderLogic;
import com.lanrotro.webapi.module.eshop.order.mapper.ICorpOrderMapper;
import com.lanrotro.webapi.module.eshop.order.mapper.IShopOrderMapper;

import java.util.List;

public class CorpOrderLogicImpl extends MapperDao<CorpOrderEntity> implements ICorpOrderLogic {
    /**
     * Injected separately from the constructor argument; getByOrderCode queries through this
     * field.
     */
    @Inject
    ICorpOrderMapper _corpOrderMapper;

    @Inject
    public CorpOrderLogicImpl(ICorpOrderMapper mapper) {
        super(mapper, CorpOrderEntity.class);
    }

    @Inject
    private ZerocCenterRPCService _zerocCenterRPCService;


    @Override
    public CorpOrderEntity getByOrderCode(String code) {
        // A null code throws NullPointerException before any query runs.
        Preconditions.checkNotNull(code);
        CorpOrderEntity find = new CorpOrderEntity();
        find.setCode(code);

        List<CorpOrderEntity> entityList = _corpOrderMapper.find(find, null, null, null);
        // No match gives null, and two or more matches throw IllegalArgumentException, so codes
        // are expected to be unique.
        if (entityList.size() < 1) return null;
        Preconditions.checkArgument(entityList.size() < 2);

        return entityList.get(0);
    }


}
