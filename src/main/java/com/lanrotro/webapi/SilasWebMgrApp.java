/*
 * Boots the web management application through AppLauncher, then parks the main thread until a
 * stop signal arrives. doStart initializes the global service, starts the REST server on the
 * configured ip and port, and wires the Shiro security manager from injected session, realm and
 * subject parts before registering it globally. A "proc" marker file in the working directory ties
 * the process to the outside world: a scheduled check notices when the file is deleted and pushes
 * true onto _stopQ, which main takes to stop the application and exit. The class also lazily
 * builds two shared static thread pools for background work.
 */
package com.lanrotro.webapi;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.name.Named;
import com.my.mycommon.application.AppLauncher;
import com.my.mycommon.application.ApplicationSupport;
import com.lanrotro.webapi.common.shiro.JedisSessionDAO;
import com.lanrotro.webapi.common.shiro.MySessionIdGenerator;
import com.lanrotro.webapi.common.shiro.MySubjectFactory;
import com.lanrotro.webapi.common.shiro.SessionManager;
import com.lanrotro.webapi.common.shiro.SystemAuthorizingRealm;
import com.lanrotro.webapi.common.shiro.SystemSecurityManager;
import com.lanrotro.webapi.guice.MgrServiceModule;
import com.lanrotro.webapi.guice.WebServiceModule;
import com.lanrotro.webapi.resteasy.RestfulServer;
import com.lanrotro.webapi.service.global.IGlobalService;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.SystemUtils;
import org.apache.shiro.SecurityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SilasWebMgrApp extends ApplicationSupport {
    private static final Logger logger = LoggerFactory.getLogger(SilasWebMgrApp.class);

    
    /**
     * 引用自己
     */
    public static SilasWebMgrApp theApp = null;
    
    /**
     * 加载服务器配置文件
     */
    private static final String ALL_SERVICE_RPC_CONFS = "global.conf.xml,redis/redis.conf.xml";
    
    
    /**
     * 启动参数
     */
    private static final String[] DEFAULT_ARGS = { 
        "--app_class=" + SilasWebMgrApp.class.getName(), 
        "--app_conf=" +  ALL_SERVICE_RPC_CONFS 
    };  
    
    /**
     * Created in doStart and used by doStop; it stays null if doStart fails before the server is
     * built.
     */
    private RestfulServer _restfulProcess;
    /**
     * A SynchronousQueue has no capacity, so offer(true) succeeds only while main is blocked in
     * take(); otherwise offer returns false and the signal is not kept.
     */
    private final SynchronousQueue<Boolean> _stopQ = new SynchronousQueue<>();
    
    /**
     * Must contain "port" and "ip"; a missing or non-numeric port makes Integer.parseInt throw in
     * doStart, which is rethrown as a RuntimeException.
     */
    @Inject
    @Named("APP.GLOBAL.CONF")
    ImmutableMap<String, String> conf;  
    
    //构造函数
    public SilasWebMgrApp() {
        // Guice modules are added here, before the launcher creates the injector that doStart
        // reads.
        this.addModule(new MgrServiceModule());
        this.addModule(new WebServiceModule());
    }
    
    /**
     * 任务线程池
     */
    private volatile static ExecutorService exService = null;
    private volatile static ExecutorService _exService2 = null;
    /**
     * Double-checked lazy init: volatile lets the unlocked first check see a fully built pool, and
     * the class lock stops two threads creating two pools. The pool has one thread per processor,
     * e.g. 8 processors give 8 threads.
     */
    public static Executor getExecutor() {
        if (exService == null) {
            synchronized (SilasWebMgrApp.class) {
                if (exService == null) {
                    Runtime runtime = Runtime.getRuntime();
                    int nrOfProcessors = runtime.availableProcessors();
                    logger.info("Executor number:" + nrOfProcessors);
                    exService = Executors.newFixedThreadPool(nrOfProcessors);
                }
            }
        }
        return exService;
    }
    
    /**
     * Same lazy pattern with a larger pool: core size is processors times 16 and max is twice
     * that, e.g. 4 processors give 64 core and 128 max threads, with a 10-minute idle timeout for
     * threads above the core size.
     */
    public static ExecutorService getExecutorService() {
        if (_exService2 == null) {
            synchronized (SilasWebMgrApp.class) {
                if (_exService2 == null) {
                    Runtime runtime = Runtime.getRuntime();
                    int nrOfProcessors = runtime.availableProcessors()*16;
                    logger.info("ExecutorService number:" + nrOfProcessors);
                    _exService2 = new ThreadPoolExecutor(nrOfProcessors, nrOfProcessors*2,
                            10L, TimeUnit.MINUTES,
                            new LinkedBlockingQueue<Runnable>());
                }
            }
        }
        return _exService2;
    }
    
    
    /**
     * 写出 proc 文件并定时检测其是否存在
     */
    private void writeOutAndMonitorProcFile() {
        /**
         * 监控进程文件，如果不存在的话，则程序应该自动关闭
         */
        final File D_user = SystemUtils.getUserDir();
        final File F_proc = new File(D_user, "proc");

        try {
            logger.info("\u5199\u51fa\u5e76\u76d1\u63a7\u6587\u4ef6 " + F_proc.getAbsolutePath());
            // The file content is only a marker; if it cannot be written the process exits with
            // -1, since nothing could then signal a stop.
            FileUtils.writeStringToFile(F_proc, "1");
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            System.exit(-1);
        }

        // One scheduler thread checks every 2 seconds, starting 2 seconds after this call.
        final ScheduledExecutorService es = Executors.newScheduledThreadPool(1);
        es.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (!F_proc.exists()) {
                    SilasWebMgrApp.logger.info("\u6587\u4ef6 " + F_proc.getAbsolutePath() + " \u88ab\u5220\u9664\uff0c\u51c6\u5907\u505c\u670d");
                    // offer does not block; shutting the scheduler down stops further checks once
                    // the signal has been sent.
                    _stopQ.offer(true);
                    es.shutdown();
                }
            }
        }, 2, 2, TimeUnit.SECONDS);

    }
    
    /**
     * Called from main after the application stops, to remove the marker file from the working
     * directory.
     */
    public void dropProc() {
        File D_user = SystemUtils.getUserDir();
        final File F_proc = new File(D_user, "proc");

        // When the file is already gone, for instance because its deletion triggered the stop,
        // this only logs and returns.
        if (!F_proc.isFile() || !F_proc.exists()) {
            logger.error("proc \u4e0d\u662f\u6587\u4ef6\u6216\u8be5\u6587\u4ef6\u4e0d\u5b58\u5728");
            return;
        }

        // A failed delete posts another stop signal on _stopQ.
        if (!F_proc.delete()) {
            logger.error("proc \u6587\u4ef6\u5220\u9664\u5931\u8d25, \u65e0\u6cd5\u6b63\u5e38\u505c\u670d");
            _stopQ.offer(true);
        }
    }
    
    /**********************************
     * 启动之后的服务
     */
    @Override
    protected void doStart() {
        // _launcher is set in main before run(), so the injector is available here.
        Injector injector = _launcher.getInjector();
        String port,ip;
        port = conf.get("port");
        ip = conf.get("ip");
        try {
            // The global service is initialized before the REST server starts, so incoming
            // requests find it ready.
            IGlobalService iservice = injector.getInstance(IGlobalService.class);
            iservice.init();

            _restfulProcess = new RestfulServer(ip, Integer.parseInt(port), injector);
            _restfulProcess.startAsync().awaitRunning();

            SystemSecurityManager securityManager = injector.getInstance(SystemSecurityManager.class);
            SessionManager sessionManager = injector.getInstance(SessionManager.class);
            SystemAuthorizingRealm realm = injector.getInstance(SystemAuthorizingRealm.class);
            MySubjectFactory subjectFactory = injector.getInstance(MySubjectFactory.class);

            JedisSessionDAO sessionDao = injector.getInstance(JedisSessionDAO.class);
            MySessionIdGenerator sessionIdGenerator = injector.getInstance(MySessionIdGenerator.class);
            // Wiring order: the id generator goes into the DAO, the DAO into the session manager,
            // then the session manager, realm and subject factory into the security manager, which
            // is then installed as the static default used by SecurityUtils.getSubject().
            sessionDao.setSessionIdGenerator(sessionIdGenerator);
            sessionManager.setSessionDAO(sessionDao);
            securityManager.setSubjectFactory(subjectFactory);
            securityManager.setSessionManager(sessionManager);
            securityManager.setRealm(realm);
            // 注册全局 securityManager
            SecurityUtils.setSecurityManager(securityManager);
        } catch (Exception e) {
            e.printStackTrace();
            // Any startup failure is rethrown unchecked, so super.doStart() is not reached.
            throw new RuntimeException(e);
        }
        super.doStart();
    }

    @Override
    protected void doStop() {
        //停止 rest 服务
        _restfulProcess.stopAsync();
        super.doStop();
    }

    
    static AppLauncher _launcher = null;
    /**
     * Startup sequence: run the launcher, keep the application instance, start the proc-file
     * monitor, then block on _stopQ.
     */
    public static void main(String[] args) throws Exception {
        _launcher = new AppLauncher(DEFAULT_ARGS);
        _launcher.run();
        theApp = (SilasWebMgrApp) _launcher.getApplication();
        System.gc();
        theApp.writeOutAndMonitorProcFile();
        
        /**
         * 阻塞等待停服信号，收到后停止应用并退出
         */
        try {
            // take() blocks until a signal arrives; on true the app is stopped and System.exit(0)
            // ends the JVM, so the code below runs only if take() throws.
            while(Boolean.TRUE.equals(theApp._stopQ.take())){
                logger.info("\u6267\u884c\u505c\u670d\u8fc7\u7a0b");
                _launcher.getApplication().stopAsync();
                System.exit(0);
            }
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
        }

        //等待应用停止后删除 proc 文件
        try {
            // Polls once per second until the application reports it is no longer running, then
            // removes the proc file.
            while (_launcher.getApplication().isRunning()) {
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
        }
        
        theApp.dropProc();
    }

}
