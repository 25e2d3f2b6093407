/*
 * Finds the client IP from proxy headers, checked in a fixed order.
 */
package com.lanrotro.webapi.common.utils;

import org.jboss.resteasy.spi.HttpRequest;

/**
 * 取客户端 IP：依次查看代理写入的请求头。
 */
public final class IpAddressUtil {
    private static final String[] HEADERS = { "X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP", "WL-Proxy-Client-IP" };

    private IpAddressUtil() {
    }

    public static String getIpAddr(HttpRequest request) {
        for (String header : HEADERS) {
            String value = request.getHttpHeaders().getHeaderString(header);
            if (value == null) {
                continue;
            }
            for (String ip : value.split(",")) {
                ip = ip.trim();
                if (!ip.isEmpty() && !"unknown".equalsIgnoreCase(ip)) {
                    return ip;
                }
            }
        }
        // The connection's remote address is never used. With no usable header, the text "unknown"
        // is returned.
        return "unknown";
    }
}
