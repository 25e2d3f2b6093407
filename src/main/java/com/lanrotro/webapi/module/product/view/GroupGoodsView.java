/*
 * Pairs a goods group id with the list of GoodsInfoView entries in that group. Both are set only
 * through setters, and the list kept is the same reference that was passed in.
 */
package com.lanrotro.webapi.module.product.view;

import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

public class GroupGoodsView extends BaseVO {
    private Long groupId;
    private List<GoodsInfoView> goodsList;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public List<GoodsInfoView> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInfoView> goodsList) {
        this.goodsList = goodsList;
    }
}
