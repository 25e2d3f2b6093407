/*
 * Ties the generic MapperDao to CorpInfoEntity through ICorpInfoMapper, so every ICorpInfoLogic
 * call runs inherited code.
 */
package com.lanrotro.webapi.module.org.company.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.org.company.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.org.company.mapper.ICorpInfoMapper;

/**
 * <p>
 * 公司 服务实现类
 * </p>
 *
 */
public class CorpInfoLogicImpl extends MapperDao<CorpInfoEntity> implements ICorpInfoLogic {
    @Inject
    private ICorpInfoMapper _shopCompanyMapper;

    /**
     * Guice supplies the mapper, which is passed with the entity class to the base constructor.
     */
    @Inject
    public CorpInfoLogicImpl(ICorpInfoMapper mapper) {
        super(mapper, CorpInfoEntity.class);
    }

}
