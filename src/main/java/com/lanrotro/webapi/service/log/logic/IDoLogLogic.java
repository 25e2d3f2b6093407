package com.lanrotro.webapi.service.log.logic;

import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.common.log.LogReasons;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.service.log.entity.DoLogEntity;

/**
 * 用户操作日志 Logic层接口
 */
public interface IDoLogLogic extends IEntityLogic<DoLogEntity>{
    /**
     * 增加一条操作日志
     *
     * @param userEntity 操作用户，可为空
     * @param shopId 店铺ID，可为空
     * @param logReason 日志原因
     * @param params 日志参数
     */
    void addDoLog(PlatformUserEntity userEntity, Long shopId, LogReasons.ILogReason logReason, Object... params);
}
