/*
 * Holds one Ice communicator and one proxy to the remote wechat service for the whole injector,
 * since the class is a Guice singleton. The proxy is built on first use from the endpoint string
 * under the "wechat.icegrid" key of the injected global config. After that the cached proxy is
 * returned.
 */
package com.lanrotro.webapi.api.zeroc;

import Ice.Communicator;
import Ice.ObjectPrx;
import Ice.Util;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.lanrotro.data.wechat.zeroc.wechat.Wechat4ServiceProxyPrx;
import com.lanrotro.data.wechat.zeroc.wechat.Wechat4ServiceProxyPrxHelper;

@Singleton
public class ICEWechatRPCService {
    // 依赖注入的全局配置
    @Inject
    @Named("APP.GLOBAL.CONF")
    ImmutableMap<String, String> _conf;

    private Wechat4ServiceProxyPrx _serviceprx = null;
    private Communicator           ic          = null;

    /**
     * Destroys the communicator when the object is collected, which also releases the proxy built
     * from it.
     */
    @Override
    protected void finalize() throws Throwable {
        if (ic != null) {
            ic.destroy();
        }
        super.finalize();
    }

    /**
     * If setup throws, the error is printed and null comes back. _serviceprx stays null, so the
     * next call tries again and reuses any communicator already created.
     */
    public Wechat4ServiceProxyPrx getCoreOrderPrx() {
        if (_serviceprx == null) {
            synchronized (ICEWechatRPCService.class) {
                try {
                    if (ic == null) {
                        synchronized (Communicator.class) {
                            ic = Util.initialize();
                        }
                    }
                    if (_serviceprx == null) {
                        synchronized (Wechat4ServiceProxyPrxHelper.class) {
                            String icegrid = _conf.get("wechat.icegrid");
                            ObjectPrx objPrx = ic.stringToProxy(icegrid);
                            // Sets a 600 ms timeout for calls made through this proxy.
                            objPrx = objPrx.ice_timeout(600);
                            // checkedCast asks the server whether the object has the expected
                            // interface and yields null if it does not.
                            _serviceprx = Wechat4ServiceProxyPrxHelper.checkedCast(objPrx);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return _serviceprx;
    }
}
