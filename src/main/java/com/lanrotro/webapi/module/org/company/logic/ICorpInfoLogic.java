package com.lanrotro.webapi.module.org.company.logic;

import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;

/**
 * <p>
 * 公司 服务类
 * </p>
 *
 */
public interface ICorpInfoLogic extends IEntityLogic<CorpInfoEntity> {

}
