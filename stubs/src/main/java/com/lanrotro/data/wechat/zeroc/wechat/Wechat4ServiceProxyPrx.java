/*
 * Stand-in for the Ice client classes of the maker's WeChat proxy server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the proxy interface of its
 * Wechat4ServiceProxy object, with the one operation the code calls.
 */
package com.lanrotro.data.wechat.zeroc.wechat;

public interface Wechat4ServiceProxyPrx extends Ice.ObjectPrx {

	/** Makes the server drop and reload what it holds for the WeChat account (token etc.). */
	void resetWechatAccount(String weixinId);
}
