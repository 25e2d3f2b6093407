/*
 * Binds the complaint message mapper into the shared MapperDao base, which supplies the entity
 * operations the logic interface declares; the same mapper type is also field-injected into _dao.
 */
package com.lanrotro.webapi.module.kf.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.kf.entity.KFUserAdviceMsgEntity;
import com.lanrotro.webapi.module.kf.logic.IKFUserAdviceMsgLogic;
import com.lanrotro.webapi.module.kf.mapper.IKFUserAdviceMsgMapper;
import com.lanrotro.webapi.common.mapper.MapperDao;

public class KFUserAdviceMsgLogicImpl
	extends MapperDao<KFUserAdviceMsgEntity>
	implements IKFUserAdviceMsgLogic {
	
	@Inject
	IKFUserAdviceMsgMapper _dao;
	
	@Inject
	public KFUserAdviceMsgLogicImpl(IKFUserAdviceMsgMapper mapper) {
		super(mapper, KFUserAdviceMsgEntity.class);
	}
}
