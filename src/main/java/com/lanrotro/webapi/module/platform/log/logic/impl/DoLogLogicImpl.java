/*
 * Builds operation log records from a user, an organization and a log reason, then saves them on
 * the application's shared executor so the caller does not wait for the database.
 */
package com.lanrotro.webapi.module.platform.log.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.common.support.MyListener;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.SilasWebMgrApp;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.log.LogReasons;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.utils.LogUtils;
import com.lanrotro.webapi.module.platform.log.entity.DoLogEntity;
import com.lanrotro.webapi.module.platform.log.logic.IDoLogLogic;
import com.lanrotro.webapi.module.platform.log.mapper.IDoLogMapper;

public class DoLogLogicImpl extends MapperDao<DoLogEntity> implements IDoLogLogic {

	@Inject
	IDoLogMapper _mapper;


	@Inject
	public DoLogLogicImpl(IDoLogMapper mapper) {
		super(mapper, DoLogEntity.class);

	}

	@MyListener(value = 3, subStr = "")
	public void addDolog(){

	}


	public void addDoLog(PlatformUserEntity user, Long orgId, Integer orgType, LogReasons.ILogReason logReason, Object... params){
		String logClass = logReason.getClass().getSimpleName();
		String logKey = logReason.toString();
		// The reason's class name and string form are stored beside the text that LogUtils builds
		// from the reason and params; user must not be null because its id and name are read.
		String dolog = LogUtils.buildLogObj(logReason, params);

		DoLogEntity logEntity = new DoLogEntity();
		logEntity.setLogclass(logClass);
		logEntity.setLogs(dolog);
		logEntity.setReason(logKey);
		logEntity.setUserId(user.getId());
		logEntity.setUserName(user.getName());
		logEntity.setOrgId(orgId);
		logEntity.setOrgType(orgType);
		logEntity.setTime(System.currentTimeMillis());

		asynSaveLog(logEntity);
	}

	/**
	 * Runs save on another thread, where a failed save is printed and logged and never reaches the
	 * caller of addDoLog.
	 */
	private void asynSaveLog(final DoLogEntity logEntity){
		SilasWebMgrApp.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					save(logEntity);
				}catch (Exception ex){
					ex.printStackTrace();
					AppConstant.errorLogger.error(ex.getMessage(),ex);
				}
			}
		});
	}

}
