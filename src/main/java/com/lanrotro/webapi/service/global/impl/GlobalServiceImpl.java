/*
 * Implements the global service by forwarding entity, cache, red-packet and WeChat calls to remote
 * RPC proxies, and by setting up the process-wide message dispatcher and event registration. init
 * must run first: it builds the dispatcher, wraps it in an async IO service, and keeps both in
 * static fields that the static getters return. It then registers each unnamed Guice service with
 * the event manager and starts the dispatcher. Most remote calls log failures and return false or
 * null, sendRedPacket and sendWechatTemplateMsg pass exceptions to the caller, and genOrderCode
 * falls back to a local id generator.
 */
package com.lanrotro.webapi.service.global.impl;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.name.Named;
import com.my.mycommon.async.AsyncIoOperServImpl;
import com.my.mycommon.async.IIoOperServ;
import com.my.mycommon.msg.GameMsgDispatcher;
import com.my.mycommon.msg.IMsgProcessor;
import com.my.mycommon.msg.IoOperMsg;
import com.my.mycommon.msg.MainMsgProcessor;
import com.my.mycommon.msg.QueueMsgProcessor;
import com.my.mycommon.orm.IEntity;
import com.my.mycommon.service.ServiceEnrty;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.data.center.zeroc.core.centerCore.MalanMessage;
import com.lanrotro.data.center.zeroc.core.centerCore.MessageType;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.common.event.IEventMgrService;
import com.lanrotro.walnut.basicservice.common.utils.IdWorkerUtil;
import com.lanrotro.walnut.basicservice.module.msg.constant.MsgDoType;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.entity.TipMsgEntity;
import com.lanrotro.webapi.SilasWebMgrApp;
import com.lanrotro.webapi.api.zeroc.ICEWechatRPCService;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.service.global.IGlobalService;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalServiceImpl implements IGlobalService {
    /**
     * Named loggers exposed as public static fields so other classes can log to these categories.
     */
    public static final Logger TestLogger = getLogger("app.test");
    public static final Logger ErrorLogger = getLogger("app.error");
    public static final Logger MsgLogger = getLogger("app.msg");
    public static final Logger KAFKALogger = getLogger("app.KAFKA");
    public static final Logger ProfileLogger = getLogger("app.profile");
    protected final static Logger logger = LoggerFactory.getLogger(GlobalServiceImpl.class);


    /**
     * Static, so the getters work without an instance, but they return null until init has run.
     */
    private static GameMsgDispatcher<MainMsgProcessor> msgDispatcher;

    private static IIoOperServ _ioOperationServ;


    /**
     * Read by genOrderCode for the worker and datacenter ids of the local id generator.
     */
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

    GlobalServiceImpl() {
    }

    private static Logger getLogger(String name) {
        return LoggerFactory.getLogger(name);
    }

    /**
     * Fetches an instance for every binding, including named ones, before the name check, so named
     * services are still instantiated even though they are not registered.
     */
    public void initEvent() throws Exception {
        Set<ServiceEnrty> allServices = ServiceEnrty.getAllServices(_injector);
        for (ServiceEnrty entry : allServices) {
            Object instance = _injector.getInstance(entry.getGuiceKey());
            if (entry.getAnnotatedName() != null) {
                continue;
            }

            // Each unnamed service is registered under its runtime class name. The event manager
            // is then initialised with the module package prefix.
            _eventMgr.registerService(instance.getClass().getName(), instance);
        }


        _eventMgr.initEvent("com.lanrotro.webapi.module");
    }


    @Override
    public void sendTipMsg(String tilte, String msg, long orgId, int orgType, int level) {
        // doType is always openShopOrder whatever the arguments are, and the entity is fired as
        // the single argument of event 2.
        TipMsgEntity tipMsg = new TipMsgEntity();

        tipMsg.setTitle(tilte);
        tipMsg.setMsg(msg);
        tipMsg.setOrgId(orgId);
        tipMsg.setOrgType(orgType);
        tipMsg.setLevel(level);
        tipMsg.setDoType(MsgDoType.openShopOrder.getIndex());

        _eventMgr.fire(2, new Object[]{tipMsg});
    }


    @Override
    public void init() throws Exception {
        // start the executor before the message dispatcher
        SilasWebMgrApp.getExecutor();


        // The dispatcher must exist before the async IO service, which is built on it. Events are
        // registered before the dispatcher is started.
        msgDispatcher = buildMessageProcessor();

        _ioOperationServ = new AsyncIoOperServImpl(msgDispatcher);

        // 初始化事件
        initEvent();

        // start dispatchers
        start();
    }


    private void start() throws Exception {
        // Only init calls this method, and only after msgDispatcher has been built.
        msgDispatcher.start();
    }


    public static IIoOperServ getIoOperationService() {
        return _ioOperationServ;
    }

    public static IMsgProcessor getMsgDispatcher() {
        return msgDispatcher;
    }

    private static GameMsgDispatcher<MainMsgProcessor> buildMessageProcessor() {
        // The MainMsgProcessor singleton is the main processor, and IoOperMsg messages are routed
        // to their own named queue processor.
        GameMsgDispatcher<MainMsgProcessor> msgDispatcher = new GameMsgDispatcher<MainMsgProcessor>(MainMsgProcessor.theInstance());
        // message processor for IoOperMsg
        msgDispatcher.registerMessageProcessor(IoOperMsg.class,
                new QueueMsgProcessor("Game-IotMsgProcessor"));
        return msgDispatcher;
    }


    @Override
    public String genOrderCode() {
        String order = "";


        // A failure of the remote generator is swallowed without logging and falls through to the
        // local generator.
        try {
            order = _zerocCoreService.getCoreOrderPrx().genOrderCode();
            return order;
        } catch (Exception e) {
        }

        // fall back to a locally generated id when the remote service fails
        String worker = _conf.getOrDefault("global.workid.worker", "1");
        String datacenter = _conf.getOrDefault("global.workid.datacenter", "1");

        // The generator instance is obtained for these ids, and its next id is turned into a
        // string by concatenation.
        String orderCode = IdWorkerUtil.getInstance(worker, datacenter).nextId() + "";


        return orderCode;
    }

    @Override
    public ZerocResponse cleanCache(IEntity entity) {

        try {
            // The begin_ form starts the Ice call asynchronously without awaiting it, so only
            // failures raised before dispatch reach this catch. The method always returns null.
            _zerocCoreService.getCoreOrderPrx().begin_delFromCache(entity.getClass().getName(), JSONUtil.obj2Json(entity));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    @Override
    public void sendMalanMessage(MessageType type, MalanMessage message) {
    }

    /**
     * false covers both a remote false and any exception, so callers cannot tell them apart.
     */
    @Override
    public boolean updateEntity(String className, String entityJson) {
        try {
            return _zerocCoreService.getCoreOrderPrx().updateEntity(className, entityJson);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return false;
    }

    @Override
    public boolean delEntity(String className, long id) {
        try {
            return _zerocCoreService.getCoreOrderPrx().delEntity(className, id);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return false;
    }

    /**
     * null is returned both for a remote null result and after a logged exception.
     */
    @Override
    public String addEntity(String className, String entityJson) {
        try {
            return _zerocCoreService.getCoreOrderPrx().addEntity(className, entityJson);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return null;
    }

    @Override
    public String getEntity(long id, String className) {
        try {
            return _zerocCoreService.getCoreOrderPrx().getEntity(id, className);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return null;
    }

    /**
     * Passes subkey, class name and entity JSON straight through and returns the remote JSON
     * result, or null on any exception.
     */
    @Override
    public String getEntityByIndex(String subkey, String className, String entityJson) {
        try {
            return _zerocCoreService.getCoreOrderPrx().getEntityByIndex(subkey, className, entityJson);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return null;
    }


    /**
     * Unlike the entity methods, this has no catch, so a proxy lookup or call failure propagates
     * to the caller.
     */
    @Override
    public ZerocResponse sendRedPacket(String weixinid, String openId, long rewardlogId, String redpacketJson) throws Exception{
        return _zerocCoreService.getCoreOrderPrx().sendRedPacket(weixinid, openId, rewardlogId, redpacketJson);
    }

    @Override
    public ZerocResponse sendWechatTemplateMsg(String weixinid, String openId, String msgJson) throws Exception{
        return _zerocCoreService.getCoreOrderPrx().sendWechatTemplateMsg(weixinid, openId, msgJson);
    }

    /**
     * Uses the WeChat RPC service rather than the core one. Failures are only logged.
     */
    @Override
    public void resetWechatAccount(String weixinId) {
        try {
            _iceWechatRPCService.getCoreOrderPrx().resetWechatAccount(weixinId);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }
}
