/*
 * Gives the application one proxy to the remote center service, kept in a Guice singleton. It is
 * built lazily from the endpoint under the "center.icegrid" config key. Before the first proxy is
 * made, the communicator is given object factories for each center value type: responses,
 * messages, orders, logistics, shops, users and products. This lets replies holding those classes
 * be unmarshalled into them. The communicator, the factory flag and the proxy are shared state.
 * Once the proxy exists, later calls skip all setup and return the cached instance.
 */
package com.lanrotro.webapi.api.zeroc;

import Ice.Communicator;
import Ice.ObjectPrx;
import Ice.Util;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.lanrotro.data.center.zeroc.core.centerCore.ETelOrderRequest;
import com.lanrotro.data.center.zeroc.core.centerCore.MalanMessage;
import com.lanrotro.data.center.zeroc.core.centerCore.Product4Order;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocCenterRPCPrx;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocCenterRPCPrxHelper;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.data.center.zeroc.order.centerCore.EOrderInfo4Center;
import com.lanrotro.data.center.zeroc.order.centerCore.LogisticsOrderInfo4Center;
import com.lanrotro.data.center.zeroc.shop.centerCore.ShopInfo4Center;
import com.lanrotro.data.center.zeroc.user.centerCore.TelUserInfo4Center;

@Singleton
public class ZerocCenterRPCService {
    // 依赖注入的全局配置
    @Inject
    @Named("APP.GLOBAL.CONF")
    ImmutableMap<String, String> _conf;

    private ZerocCenterRPCPrx _serviceprx = null;
    private Communicator      ic          = null;
    /**
     * Records that factories are registered, because setup can fail after registration and be
     * retried.
     */
    private boolean           _factoriesAdded = false;

    /**
     * Releases the communicator's threads and connections when this object is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        if (ic != null) {
            ic.destroy();
        }
        super.finalize();
    }

    /**
     * Errors are printed and null is returned. A later call retries with the same communicator,
     * and the flag keeps it from registering factories twice.
     */
    public ZerocCenterRPCPrx getCoreOrderPrx() {
        if (_serviceprx == null) {
            synchronized (ZerocCenterRPCService.class) {
                try {
                    if (ic == null) {
                        synchronized (Communicator.class) {
                            ic = Util.initialize();
                        }
                    }
                    if (_serviceprx == null) {
                        synchronized (ZerocCenterRPCPrxHelper.class) {
                            // Ice rejects a second factory for an id already registered, so a
                            // retry after a failed cast would throw here without this guard.
                            if (!_factoriesAdded) {
                            ic.addObjectFactory(ZerocResponse.ice_factory(), ZerocResponse.ice_staticId());
                            ic.addObjectFactory(MalanMessage.ice_factory(), MalanMessage.ice_staticId());
                            ic.addObjectFactory(ETelOrderRequest.ice_factory(),
                                    ETelOrderRequest.ice_staticId());
                            ic.addObjectFactory(EOrderInfo4Center.ice_factory(),
                                    EOrderInfo4Center.ice_staticId());
                            ic.addObjectFactory(LogisticsOrderInfo4Center.ice_factory(),
                                    LogisticsOrderInfo4Center.ice_staticId());
                            ic.addObjectFactory(ShopInfo4Center.ice_factory(), ShopInfo4Center.ice_staticId());
                            ic.addObjectFactory(TelUserInfo4Center.ice_factory(),
                                    TelUserInfo4Center.ice_staticId());
                            ic.addObjectFactory(Product4Order.ice_factory(), Product4Order.ice_staticId());
                            _factoriesAdded = true;
                            }

                            // The looked-up string must parse as an Ice proxy; a null or malformed
                            // value makes stringToProxy throw and the method return null.
                            String icegrid = _conf.get("center.icegrid");
                            ObjectPrx objPrx = ic.stringToProxy(icegrid);
                            objPrx = objPrx.ice_timeout(600);
                            // Yields null if the remote object does not have the ZerocCenterRPC
                            // interface, and then the next call rebuilds the proxy.
                            _serviceprx = ZerocCenterRPCPrxHelper.checkedCast(objPrx);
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
