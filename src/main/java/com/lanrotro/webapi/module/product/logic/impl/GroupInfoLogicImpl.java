/*
 * Looks up and creates product groups per organization id and type, reading and saving through the
 * injected group mapper while the constructor's mapper goes to MapperDao.
 */
package com.lanrotro.webapi.module.product.logic.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupInfoEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.product.logic.IGroupInfoLogic;
import com.lanrotro.webapi.module.product.mapper.IGroupInfoMapper;

import java.util.List;

public class GroupInfoLogicImpl extends MapperDao<GroupInfoEntity> implements IGroupInfoLogic {

    @Inject
    IGroupInfoMapper _daoMapper;

    @Inject
    public GroupInfoLogicImpl(IGroupInfoMapper mapper) {
        super(mapper, GroupInfoEntity.class);
    }

    @Override
    public GroupInfoEntity getGroupByName(Long orgId, Integer orgType, String name) {
        GroupInfoEntity param = new GroupInfoEntity();
        param.setOrgType(orgType);
        param.setOrgId(orgId);
        param.setName(name);
        List<GroupInfoEntity> lists = _daoMapper.find(param,"id desc",0,3);
        if (lists != null && lists.size() >= 1) {
            Preconditions.checkArgument(lists.size() < 2);
            return lists.get(0);
        }
        return null;
    }

    @Override
    public GroupInfoEntity addGroup(Long orgId, Integer orgType, String name, Integer sort) {
        try {
            Integer groupSort = sort;
            if (groupSort == null) {
                groupSort = 100;
            }

            GroupInfoEntity param = new GroupInfoEntity();
            param.setOrgType(orgType);
            param.setOrgId(orgId);
            param.setName(name);
            param.setSort(groupSort);
            param.setNstatus(0);
            param.setCreateTime(System.currentTimeMillis());
            param.setUpdateTime(System.currentTimeMillis());
            long relt = _daoMapper.save(param);
            if (relt >= 1){
                return param;
            }

        } catch (Exception e) {

        }
        return null;
    }


}
