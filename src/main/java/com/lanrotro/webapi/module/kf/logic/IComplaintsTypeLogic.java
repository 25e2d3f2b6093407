/*
 * Logic contract for complaint type entities, adding nothing beyond IEntityLogic.
 */
package com.lanrotro.webapi.module.kf.logic;

import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.kf.entity.ComplaintsTypeEntity;

public interface IComplaintsTypeLogic extends IEntityLogic<ComplaintsTypeEntity> {
}
