/*
 * Stores notification messages as a two-level tree in one table, where each child points to its
 * parent through pid. Saving replaces a parent and all its children, deleting removes both, and
 * reads return the children of one parent filtered by organization and state.
 */
package com.lanrotro.webapi.module.wechat.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.wechat.entity.WechatNotifyMsgEntity;
import com.lanrotro.webapi.module.wechat.logic.IWechatNotifyMsgLogic;
import com.lanrotro.webapi.module.wechat.mapper.IWechatNotifyMsgMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WechatNotifyMsgLogicImpl extends MapperDao<WechatNotifyMsgEntity> implements IWechatNotifyMsgLogic {

    protected static final Logger logger = LoggerFactory.getLogger(WechatNotifyMsgLogicImpl.class);

    /**
     * Injected mapper that every method here uses; the constructor's mapper goes only to the base
     * class.
     */
    @Inject
    IWechatNotifyMsgMapper _daoMapper;

    @Inject
    public WechatNotifyMsgLogicImpl(IWechatNotifyMsgMapper mapper) {
        super(mapper, WechatNotifyMsgEntity.class);

    }


    @Override
    public List<WechatNotifyMsgEntity> getSubMsg(Long id, long orgId, int orgType, int nstate) {
        // Children match the parent id plus the organization and state, newest id first; the
        // trailing 0 and 10 are passed as the query's range arguments.
        Wheres where = Wheres.where()
                .equal("orgId", orgId)
                .equal("orgType", orgType)
                .equal("nstate", nstate)
                .equal("pid", id).orderDesc("id");
        List<WechatNotifyMsgEntity> entityList = _daoMapper.getWhereEntityList(WechatNotifyMsgEntity.class, where, 0, 10);
        return entityList;
    }

    @Override
    public boolean save(WechatNotifyMsgEntity entity, List<WechatNotifyMsgEntity> subList) {
        // An existing id means an update: the old row and every row whose pid is that id are
        // deleted first, so the children are rebuilt from subList rather than merged.
        if (entity.getId() != null) {
            _daoMapper.delete(entity);
            Wheres where = Wheres.where().equal("pid", entity.getId());
            _daoMapper.deleteWhere(WechatNotifyMsgEntity.class, where);
        }

        long relt = _daoMapper.save(entity);
        if (relt < 1) {
            return false;
        }

        // Each child gets the parent's id as pid before it is saved; subList must not be null.
        for (WechatNotifyMsgEntity entity1 : subList) {
            entity1.setPid(entity.getId());
            _daoMapper.save(entity1);
        }
        return true;
    }

    @Override
    public boolean deleteMsg(WechatNotifyMsgEntity entity) {
        if (entity.getId() == null) {
            return false;
        }
        // Children are deleted whatever the parent delete returned; the result reports only
        // whether the parent row was removed.
        long relt = _daoMapper.delete(entity);
        Wheres where = Wheres.where().equal("pid", entity.getId());
        _daoMapper.deleteWhere(WechatNotifyMsgEntity.class, where);
        if (relt < 1) {
            return false;
        }
        return true;
    }
}
