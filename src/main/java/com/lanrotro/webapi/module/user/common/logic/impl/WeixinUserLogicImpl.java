/*
 * Looks up Weixin user records through the injected IWeixinUserMapper; the other entity operations
 * are inherited from MapperDao.
 */
package com.lanrotro.webapi.module.user.common.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.module.user.entity.WeixinUserInfoEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.user.common.logic.IWeixinUserLogic;
import com.lanrotro.webapi.module.user.common.mappers.IWeixinUserMapper;
import com.lanrotro.webapi.service.global.IGlobalService;

import java.util.List;

public class WeixinUserLogicImpl extends MapperDao<WeixinUserInfoEntity> implements IWeixinUserLogic {

    @Inject
    IWeixinUserMapper _weixinUserMapper;
    @Inject
    IGlobalService _globalService;

    @Inject
    public WeixinUserLogicImpl(IWeixinUserMapper mapper) {
        super(mapper,WeixinUserInfoEntity.class);
    }

    @Override
    public WeixinUserInfoEntity getWeixinUser(String weixinId, String openId) {
        try {
            WeixinUserInfoEntity param = new WeixinUserInfoEntity();
            param.setWeixinId(weixinId);
            param.setOpenid(openId);
            // Rows are ordered by "id" with paging arguments 0 and 2, so among duplicates the row
            // listed first by that order is returned.
            List<WeixinUserInfoEntity> userList = _weixinUserMapper.find(param, "id", 0, 2);
            if (userList == null || userList.size() < 1) return null;
            return userList.get(0);
        }catch (Exception e){
            return null;
        }
    }
}
