/*
 * Builds an operation-log record from a user, shop and log reason, then persists it on a
 * background executor so the caller never waits on the database. addDoLog derives the reason's
 * class name, key and formatted text, and replaces missing user or shop ids with 0. asynSaveLog
 * then submits a task that calls the inherited save and logs any failure instead of rethrowing it.
 */
package com.lanrotro.webapi.service.log.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.SilasWebMgrApp;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.log.LogReasons;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.utils.LogUtils;
import com.lanrotro.webapi.service.log.entity.DoLogEntity;
import com.lanrotro.webapi.service.log.logic.IDoLogLogic;
import com.lanrotro.webapi.service.log.mapper.IDoLogMapper;

/**
 * 日志服务 接口实现
 *
 */
public class DoLogLogicImpl extends MapperDao<DoLogEntity> implements IDoLogLogic {
    @Inject
    IDoLogMapper _mapper;

    @Inject
    public DoLogLogicImpl(IDoLogMapper mapper) {
        super(mapper, DoLogEntity.class);
    }

    /**
     * 增加一条操作日志
     */
    @Override
    public void addDoLog(PlatformUserEntity userEntity, Long shopId, LogReasons.ILogReason logReason, Object... params) {
        // A null logReason throws NullPointerException here, on the caller's thread, before
        // anything is queued.
        String logClass = logReason.getClass().getSimpleName();
        String logKey = logReason.toString();
        String dolog = LogUtils.buildLogObj(logReason, params);
        // A missing user or user id stores userId 0, e.g. an anonymous call.
        long douserid = 0;
        if (null != userEntity && null != userEntity.getId()) {
            douserid = userEntity.getId();
        }

        final DoLogEntity logEntity = new DoLogEntity();
        logEntity.setLogclass(logClass);
        logEntity.setLogs(dolog);
        logEntity.setReason(logKey);
        logEntity.setUserId(douserid);
        logEntity.setShopId(shopId != null ? shopId : 0L);
        // The timestamp is taken at call time, not when the queued save actually runs.
        logEntity.setTime(System.currentTimeMillis());

        asynSaveLog(logEntity);
    }

    /**
     * 异步保存操作日志
     *
     * @param logEntity 待保存的日志
     */
    private void asynSaveLog(final DoLogEntity logEntity) {
        SilasWebMgrApp.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A failed save is only logged, so the caller of addDoLog never learns of it.
                try {
                    save(logEntity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    AppConstant.errorLogger.error(ex.getMessage(), ex);
                }
            }
        });
    }

}
