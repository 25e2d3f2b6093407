/*
 * Stand-in for the Ice client classes of the maker's WeChat proxy server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the proxy helper of Wechat4ServiceProxy.
 * checkedCast hands back this class, an in-process stand-in of the server that logs what it is asked to do.
 */
package com.lanrotro.data.wechat.zeroc.wechat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Wechat4ServiceProxyPrxHelper extends Ice.ObjectPrxHelperBase implements Wechat4ServiceProxyPrx {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(Wechat4ServiceProxyPrxHelper.class);

	public static Wechat4ServiceProxyPrx checkedCast(Ice.ObjectPrx b) {
		if (b == null || b instanceof Wechat4ServiceProxyPrx) {
			return (Wechat4ServiceProxyPrx) b;
		}
		Wechat4ServiceProxyPrxHelper h = new Wechat4ServiceProxyPrxHelper();
		h.__copyFrom(b);
		logger.info("WeChat proxy server {} stands in process", b);
		return h;
	}

	public void resetWechatAccount(String weixinId) {
		logger.info("would reset the WeChat account {}", weixinId);
	}
}
