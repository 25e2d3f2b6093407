/*
 * Reads order-hastening log records that match an organization, user and order code, in pages with
 * the highest id first, through an injected mapper; the class also inherits generic data access
 * from MapperDao, built on that same mapper type and entity class.
 */
package com.lanrotro.webapi.module.kf.logic.impl;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.kf.entity.KFHastenOrderLogEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.kf.logic.IKFHastenOrderLogLogic;
import com.lanrotro.webapi.module.kf.mapper.IKFHastenOrderLogMapper;

import java.util.List;

/**
 * 客服催单日志逻辑层实现
 */
public class KFHastenOrderLogLogicImpl extends MapperDao<KFHastenOrderLogEntity>
    implements IKFHastenOrderLogLogic {

  /**
   * getHastenLog queries through this field-injected mapper, not through the one handed to the
   * superclass constructor.
   */
  @Inject
  IKFHastenOrderLogMapper _hastenOrderMapper;

  @Inject
  public KFHastenOrderLogLogicImpl(IKFHastenOrderLogMapper hastenOrderMapper) {
    super(hastenOrderMapper, KFHastenOrderLogEntity.class);
  }

  @Override
  public List<KFHastenOrderLogEntity> getHastenLog(Long orgId, Integer orgType, Long userId,
      Integer userType, String orderCode, Integer pageNo, Integer pageSize) {
    // All five values are matched by equality, and ordering by id descending puts the highest ids
    // first.
    Wheres wheres = Wheres.where().equal("orgId", orgId).equal("orgType", orgType)
        .equal("userId", userId).equal("userType", userType).equal("orderCode", orderCode)
        .orderDesc("id");
    List<KFHastenOrderLogEntity> logList =
        _hastenOrderMapper.getWhereEntityList(KFHastenOrderLogEntity.class, wheres, pageNo, pageSize);
    // A null result becomes an empty list, so callers always get a list they can iterate.
    if (logList == null) {
      return Lists.newArrayList();
    }
    return logList;
  }

}
