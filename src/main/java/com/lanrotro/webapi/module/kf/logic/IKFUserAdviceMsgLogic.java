/*
 * Logic interface for complaint and advice message entities, inheriting all its operations from
 * IEntityLogic.
 */
package com.lanrotro.webapi.module.kf.logic;

import com.lanrotro.walnut.basicservice.module.kf.entity.KFUserAdviceMsgEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

public interface IKFUserAdviceMsgLogic
	extends IEntityLogic<KFUserAdviceMsgEntity>{
}
