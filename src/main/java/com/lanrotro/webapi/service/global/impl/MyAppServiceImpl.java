/*
 * Implements startup wiring and two operations that log failures instead of throwing them. init
 * calls ExecutorFactory.getExecutor(), initialises the global service and the permissions for the
 * webapi module package, then runs initEvent. initEvent registers each injector service that has
 * no annotated name with the event manager, then initialises events for the same package.
 * sendTipMsg fills a TipMsgEntity and fires it as event type 2, and resetWechatAccount forwards
 * the id to a remote proxy.
 */
package com.lanrotro.webapi.service.global.impl;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.name.Named;
import com.my.mycommon.service.ServiceEnrty;
import com.lanrotro.walnut.basicservice.common.event.IEventMgrService;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.entity.TipMsgEntity;
import com.lanrotro.webapi.api.zeroc.ICEWechatRPCService;
import com.lanrotro.webapi.service.global.IMyAppService;
import com.lanrotro.webbase.api.factory.ExecutorFactory;
import com.lanrotro.webbase.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webbase.module.platform.permission.logic.IPlatformPermissionLogic;
import com.lanrotro.webbase.service.common.IGlobalService;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyAppServiceImpl implements IMyAppService {

    /**
     * Public category loggers that other classes can write to, separate from the class logger
     * below.
     */
    public final static Logger TestLogger = getLogger("app.test");
    public final static Logger ErrorLogger = getLogger("app.error");
    public final static Logger MsgLogger = getLogger("app.msg");
    public final static Logger KAFKALogger = getLogger("app.KAFKA");
    public final static Logger ProfileLogger = getLogger("app.profile");

    protected final static Logger logger = LoggerFactory.getLogger(MyAppServiceImpl.class);
    
    private static Logger getLogger(String name){
        return LoggerFactory.getLogger(name);
    }
    
    @Inject
    @Named("APP.GLOBAL.CONF")
    private ImmutableMap<String, String> _conf;

    @Inject
    ZerocCenterRPCService _zerocCoreService;

    @Inject
    ICEWechatRPCService _iceWechatRPCService;

    @Inject
    Injector _injector;

    @Inject
    IEventMgrService _eventMgr;
    
    @Inject
    IPlatformPermissionLogic _sysPermissionLogic;

    @Inject
    IGlobalService _globalService;

    MyAppServiceImpl() {
    }

    public void initEvent() throws Exception {
        Set<ServiceEnrty> allServices = ServiceEnrty.getAllServices(_injector);
        for (ServiceEnrty entry : allServices) {
            Object instance = _injector.getInstance(entry.getGuiceKey());
            // Entries with an annotated name are skipped, so only unnamed bindings are registered.
            if (entry.getAnnotatedName() != null)
                continue;
            // The key is the instance's runtime class name, which can differ from the bound
            // interface.
            _eventMgr.registerService(instance.getClass().getName(), instance);
        }
        // Runs only after all registrations, so every registered service is known when events
        // initialise.
        _eventMgr.initEvent("com.lanrotro.webapi.module");
    }

    @Override
    public void sendTipMsg(String tilte, String msg, long orgId, int orgType, int level, int doType) {
    	// Any failure is logged, and the caller gets no error back.
    	try {
    		TipMsgEntity tipMsg = new TipMsgEntity();
    		tipMsg.setTitle(tilte);
    		tipMsg.setMsg(msg);
    		tipMsg.setOrgId(orgId);
    		tipMsg.setOrgType(orgType);
    		tipMsg.setLevel(level);
    		tipMsg.setDoType(doType);

    		// event type 2 dispatches the tip message
    		_eventMgr.fire(2, tipMsg);
    	}catch (Exception e) {
    		logger.error(e.getMessage(),e);
    	}
    }
    
    @Override
    public void init() throws Exception {
        // The returned executor is not kept.
        ExecutorFactory.getExecutor();
        _globalService.init();
        _sysPermissionLogic.initPermissions("com.lanrotro.webapi.module");
        // Runs last, after the global service and permissions are initialised.
        initEvent();
    }

	@Override
	public void resetWechatAccount(String weixinId) {
		// Failures in getting the proxy or in the remote call are logged, not rethrown.
		try {
			_iceWechatRPCService.getCoreOrderPrx().resetWechatAccount(weixinId);
			
		}catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}

}
