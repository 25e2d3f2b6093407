/*
 * Stores product groups on the generic MapperDao base and adds a uniqueness-checked lookup by name
 * and a create-with-defaults helper for groups. The constructor hands the mapper to MapperDao,
 * while the field-injected _daoMapper serves both custom methods. getGroupByName matches on orgId,
 * orgType and name together, and addGroup fills in sort, status and timestamps before saving.
 */
package com.lanrotro.webapi.module.product.logic.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductGroupEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.product.logic.IProductGroupLogic;
import com.lanrotro.webapi.module.product.mapper.IProductGroupMapper;

import java.util.List;

public class ProductGroupLogicImpl extends MapperDao<ProductGroupEntity> implements IProductGroupLogic {

    /**
     * Field-injected separately from the constructor's mapper; both custom methods query through
     * it rather than through the base class.
     */
    @Inject
    IProductGroupMapper _daoMapper;

    @Inject
    public ProductGroupLogicImpl(IProductGroupMapper mapper) {
        super(mapper, ProductGroupEntity.class);
    }

    @Override
    public ProductGroupEntity getGroupByName(Long orgId, Integer orgType, String name) {
        ProductGroupEntity param = new ProductGroupEntity();
        param.setOrgType(orgType);
        param.setOrgId(orgId);
        param.setName(name);
        // Fetches up to 3 matches, newest id first, so that a duplicate name can be detected.
        List<ProductGroupEntity> lists = _daoMapper.find(param,
                "id desc", 0, 3);
        if (lists == null || lists.size() < 1) {
            return null;
        }
        // Two or more groups with the same org and name throw IllegalArgumentException instead of
        // silently returning one of them.
        Preconditions.checkArgument(lists.size() < 2);
        return lists.get(0);
    }

    @Override
    public ProductGroupEntity addGroup(Long orgId, Integer orgType, String name, Integer sort) {
        Integer groupSort = sort;
        // A null sort defaults to 100; new groups are created in status 0.
        if (groupSort == null) {
            groupSort = 100;
        }
        ProductGroupEntity param = new ProductGroupEntity();
        param.setOrgType(orgType);
        param.setOrgId(orgId);
        param.setName(name);
        param.setSort(groupSort);
        param.setNstatus(0);
        param.setCreateTime(System.currentTimeMillis());
        param.setUpdateTime(System.currentTimeMillis());
        long relt = _daoMapper.save(param);
        // A save count below 1 returns null; otherwise the filled-in parameter entity itself is
        // returned.
        if (relt < 1) {
            return null;
        }
        return param;
    }
}
