/*
 * Manages the rows that link a group to a goods item, scoped by organization id and type. The
 * public addGroupGoods works out the goods type from the class of the goods object, builds a key
 * entity and hands it to the private addGroupGoods. That private method deletes a matching row,
 * saves the new one and clears the global cache. getGroupGoods looks links up by the full key and
 * is reused by changeGroupGoodsSort before it updates. The two delGroupGoods overloads and
 * getGroup build Wheres filters instead of filling an example entity.
 */
package com.lanrotro.webapi.module.product.logic.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupGoodsEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupInfoEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.coupon.entity.OrgCouponEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.ticket.entity.OrgTicketEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.product.logic.IGroupGoodsLogic;
import com.lanrotro.webapi.module.product.mapper.IGroupGoodsMapper;
import com.lanrotro.webapi.service.global.IGlobalService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupGoodsLogicImpl extends MapperDao<GroupGoodsEntity> implements IGroupGoodsLogic {
    protected static final Logger logger = LoggerFactory.getLogger(GroupGoodsLogicImpl.class);

    /**
     * Every method here calls this injected mapper; the mapper given to the constructor is only
     * passed to MapperDao.
     */
    @Inject
    IGroupGoodsMapper _daoMapper;
    @Inject
    IGlobalService _globalService;

    @Inject
    public GroupGoodsLogicImpl(IGroupGoodsMapper mapper) {
        super(mapper, GroupGoodsEntity.class);
    }

    /**
     * Saves param as the link for its org, group and goods key, first removing a row that matches
     * param. Returns true when save reports a positive count; any exception is logged together
     * with param as JSON and gives false.
     */
    private boolean addGroupGoods(GroupGoodsEntity param, String groupName, String goodsName, String goodsImg, Integer sort) {
        try {
            // replace an existing link between this group and goods
            List<GroupGoodsEntity> lists = _daoMapper.find(param, null, 0, 3);

            // At this point param carries only the key fields, because the names, image and sort
            // set below are not yet filled in, so they take no part in the lookup.
            if (lists != null && lists.size() >= 1) {
                _daoMapper.delete(lists.get(0));
            }
            param.setGoodsName(goodsName);
            param.setGoodsImg(goodsImg);
            param.setSort(sort);
            param.setGroupName(groupName);
            long nrelt = _daoMapper.save(param);
            // The cache is cleared only after a save that did not throw, using the stored param.
            _globalService.cleanCache(param);
            return nrelt > 0 ? true : false;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            logger.error("{}", JSONUtil.obj2Json(param));

        }
        return false;
    }

    @Override
    public boolean delGroupGoods(long groupId, long orgId, int orgType) {
        Wheres wheres = Wheres.where()
                .equal("orgId", orgId)
                .equal("orgType", orgType)
                .equal("groupId", groupId);
        long nerlt = _daoMapper.deleteWhere(GroupGoodsEntity.class, wheres);
        return nerlt > 0 ? true : false;
    }

    @Override
    public boolean delGroupGoods(Long orgId, Integer orgType, long goodsId, int goodsType) {
        Wheres wheres = Wheres.where()
                .equal("orgId", orgId)
                .equal("orgType", orgType)
                .equal("goodsId", goodsId)
                .equal("goodsType", goodsType);
        long nerlt = _daoMapper.deleteWhere(GroupGoodsEntity.class, wheres);
        return nerlt > 0 ? true : false;
    }

    @Override
    public boolean addGroupGoods(GroupInfoEntity groupInfo, GoodsInfoEntity goodsInfo, Integer sort) {
        if (groupInfo != null && goodsInfo != null) {
            if (sort == null) {
                sort = 100;
            }

            Integer goodsType = null;
            // Classes are tested in this order and the first match sets goodsType, so an
            // OrgCouponEntity, for example, gets the index of GoodsTypeEnum.coupon.
            if (goodsInfo instanceof ProductEntity) {
                goodsType = GoodsTypeEnum.product.getIndex();
            } else if (goodsInfo instanceof OrgProductEntity) {
                goodsType = GoodsTypeEnum.orgProduct.getIndex();
            } else if (goodsInfo instanceof OrgTicketEntity) {
                goodsType = GoodsTypeEnum.ticket.getIndex();
            } else if (goodsInfo instanceof OrgCouponEntity) {
                goodsType = GoodsTypeEnum.coupon.getIndex();
            } else {
                return false;
            }

            GroupGoodsEntity param = new GroupGoodsEntity();
            param.setOrgId(groupInfo.getOrgId());
            param.setOrgType(groupInfo.getOrgType());
            // The link takes the org id and type from groupInfo, not from goodsInfo, along with
            // the group's own id.
            param.setGroupId(groupInfo.getId());
            param.setGoodsType(goodsType);
            param.setGoodsId(goodsInfo.getId());
            return addGroupGoods(param, groupInfo.getName(), goodsInfo.getName(), goodsInfo.getHeadImg(), sort);
        }
        return false;
    }

    @Override
    public List<GroupGoodsEntity> getGroup(long orgId, int orgType, long goodsId, int goodsType) {
        Wheres wheres = Wheres.where()
                .equal("orgId", orgId)
                .equal("orgType", orgType)
                .equal("goodsId", goodsId)
                .equal("goodsType", goodsType)
                .orderDesc("id");
        List<GroupGoodsEntity> lists = _daoMapper.getWhereEntityList(GroupGoodsEntity.class, wheres,0,20);
        if (lists == null) {
            return Lists.newArrayList();
        }
        return lists;
    }

    @Override
    public boolean changeGroupGoodsSort(long orgId, int orgType, long groupId, long goodsId, int goodsType, int sort) {
        GroupGoodsEntity groupGoods = getGroupGoods(orgId,orgType,groupId,goodsId,goodsType);
        if (groupGoods == null) {
            return false;
        }
        groupGoods.setSort(sort);
        long nrelt = _daoMapper.update(groupGoods);
        return nrelt > 0 ? true : false;
    }

    @Override
    public GroupGoodsEntity getGroupGoods(long orgId, int orgType, long groupId, long goodsId, int goodsType) {
        GroupGoodsEntity param = new GroupGoodsEntity();
        param.setOrgId(orgId);
        param.setOrgType(orgType);
        param.setGroupId(groupId);
        param.setGoodsType(goodsType);
        param.setGoodsId(goodsId);
        List<GroupGoodsEntity>lists = _daoMapper.find(param,null,0,3);
        if (lists != null && lists.size() >= 1) {
            Preconditions.checkArgument(lists.size() < 2);
            return lists.get(0);
        }
        return null;
    }
}
