/*
 * Mapper interface for complaint message entities; all its operations come from EntityMapper.
 */
package com.lanrotro.webapi.module.kf.mapper;

import com.lanrotro.walnut.basicservice.module.kf.entity.KFUserAdviceMsgEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

public interface IKFUserAdviceMsgMapper
	extends EntityMapper<KFUserAdviceMsgEntity>{
}
