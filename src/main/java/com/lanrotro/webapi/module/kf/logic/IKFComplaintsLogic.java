/*
 * Logic contract for complaint log entities that also exposes the mappers for complaint types and
 * complaint logs.
 */
package com.lanrotro.webapi.module.kf.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.kf.entity.KFComplaintsLogEntity;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsLogMapper;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsTypeMapper;

public interface IKFComplaintsLogic extends IEntityLogic<KFComplaintsLogEntity> {

    public IKFComplaintsTypeMapper getComplaintsTypeMapper();

    public IKFComplaintsLogMapper getComplaintsLogMapper();
}
