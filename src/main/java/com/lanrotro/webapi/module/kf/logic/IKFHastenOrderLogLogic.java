/*
 * Declares the entity logic for hasten-order log records, adding one paged query filtered by
 * organization, shop, hasten type and order code.
 */
package com.lanrotro.webapi.module.kf.logic;

import com.lanrotro.walnut.basicservice.module.kf.entity.KFHastenOrderLogEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

import java.util.List;

public interface IKFHastenOrderLogLogic extends IEntityLogic<KFHastenOrderLogEntity> {

    /**
     * 获取分页催单列表
     */
    List<KFHastenOrderLogEntity> getHastenLog(Long corpId,Integer corpType,Long shopId, Integer hastenType,String orderCode,Integer pageIndex,Integer pageSize);
}
