/*
 * Manages links between groups and goods, each link holding a sort value and status.
 * GoodsLogicImpl reads a product's links with getGroup and re-creates them for shop products with
 * addGroupGoods.
 */
package com.lanrotro.webapi.module.product.logic;

import com.lanrotro.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupGoodsEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

import java.util.List;

public interface IGroupGoodsLogic extends IEntityLogic<GroupGoodsEntity> {
    boolean delGroupGoods(long groupGoodsId, long goodsId, int goodsType);

    boolean delGroupGoods(Long groupId, Integer orgType
            , long orgId, int goodsType);

    /**
     * GoodsLogicImpl passes a shop group, a shop product and that group's sort here and does not
     * check the boolean result.
     */
    boolean addGroupGoods(GroupInfoEntity group, GoodsInfoEntity goodsInfo, Integer sort);

    List<GroupGoodsEntity> getGroup(
            long orgId
            , int orgType
            , long goodsId
            , int nstatus
    );

    boolean changeGroupGoodsSort(
            long groupId,
            int groupType,
            long orgId,
            long goodsId,
            int sort, int nstatus
    );

    GroupGoodsEntity getGroupGoods(
            long orgId,
            int orgType,
            long groupId,
            long goodsId,
            int nstatus
    );

}
