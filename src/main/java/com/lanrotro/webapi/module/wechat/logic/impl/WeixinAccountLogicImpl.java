/*
 * Looks up a stored account by its application id through the base class's generic find, using a
 * probe entity whose only set field is that id.
 */
package com.lanrotro.webapi.module.wechat.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.wechat.entity.WeixinAccountEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.wechat.logic.IWeixinAccountLogic;
import com.lanrotro.webapi.module.wechat.mapper.IWeixinAccountMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeixinAccountLogicImpl extends MapperDao<WeixinAccountEntity> implements IWeixinAccountLogic {

    protected static final Logger logger = LoggerFactory.getLogger(WeixinAccountLogicImpl.class);

    @Inject
    IWeixinAccountMapper _weixinAccountMapper;

    @Inject
    public WeixinAccountLogicImpl(IWeixinAccountMapper _weixinAccountMapper) {
        super(_weixinAccountMapper, WeixinAccountEntity.class);
    }


    @Override
    public WeixinAccountEntity getByAppId(String appId) {
        WeixinAccountEntity param = new WeixinAccountEntity();
        param.setWeixinId(appId);
        // The range arguments ask for two rows and only the first is returned, so duplicate ids
        // raise no error; an empty or null result yields null.
        List<WeixinAccountEntity> aestokenList = find(param, null, 0, 2);
        if (aestokenList == null || aestokenList.size() < 1) {
            return null;
        }
        return aestokenList.get(0);
    }

}
