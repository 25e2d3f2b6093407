/*
 * Implements the goods code lookup on top of the generic MapperDao, which receives the mapper and
 * entity class through the injected constructor.
 */
package com.lanrotro.webapi.module.goodscode.logic.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.goodscode.entity.GoodsCodeInfoEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.goodscode.logic.IGoodsCodeInfoLogic;
import com.lanrotro.webapi.module.goodscode.mapper.IGoodsCodeInfoMapper;
import com.lanrotro.webapi.module.org.shop.logic.impl.ShopLogicImpl;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodsCodeInfoLogicImpl extends MapperDao<GoodsCodeInfoEntity> implements IGoodsCodeInfoLogic {
    protected static final Logger logger = LoggerFactory.getLogger(ShopLogicImpl.class);

    @Inject
    IGoodsCodeInfoMapper _daoMapper;

    @Inject
    public GoodsCodeInfoLogicImpl(IGoodsCodeInfoMapper daompper) {
        super(daompper, GoodsCodeInfoEntity.class);
    }

    @Override
    public GoodsCodeInfoEntity getCode(long corpId, String code) {
        // An empty or null code returns null without a query.
        if (StringUtils.isEmpty(code)) {
            return null;
        }
        GoodsCodeInfoEntity param = new GoodsCodeInfoEntity();
        param.setCorpId(corpId);
        param.setCode(code);

        // Fetches at most five matches from offset 0, more than one so that duplicates can be
        // seen.
        List<GoodsCodeInfoEntity> list = find(param, null, 0, 5);
        if (list == null || list.size() < 1) return null;
        // A company may hold a code only once: two or more matches throw IllegalArgumentException,
        // which the controller turns into a system error.
        Preconditions.checkArgument(list.size() < 2);

        return list.get(0);
    }
}
