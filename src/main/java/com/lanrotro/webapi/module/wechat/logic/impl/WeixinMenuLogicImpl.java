/*
 * Gives menu entities the generic base-class persistence, while menu creation for an account is
 * forwarded to a remote order service proxy with no local checks or storage.
 */
package com.lanrotro.webapi.module.wechat.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.module.wechat.entity.WechatMenuEntity;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.wechat.logic.IWeixinMenuLogic;
import com.lanrotro.webapi.module.wechat.mapper.IWeixinMenuMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeixinMenuLogicImpl extends MapperDao<WechatMenuEntity> implements IWeixinMenuLogic {

    protected static final Logger logger = LoggerFactory.getLogger(WeixinMenuLogicImpl.class);

    @Inject
    IWeixinMenuMapper _wechatMenuMapper;

    /**
     * createWechatMenu obtains the proxy from this service at call time and passes weixinid
     * unchanged.
     */
    @Inject
    ZerocCenterRPCService _zerocCoreService;

    @Inject
    public WeixinMenuLogicImpl(IWeixinMenuMapper mapper) {
        super(mapper, WechatMenuEntity.class);
    }

    @Override
    public ZerocResponse createWechatMenu(String weixinid) throws Exception {
        // Any exception from the remote call propagates to the caller, and the remote response is
        // returned as is.
        return _zerocCoreService.getCoreOrderPrx().createWechatMenu(weixinid);
    }

}
