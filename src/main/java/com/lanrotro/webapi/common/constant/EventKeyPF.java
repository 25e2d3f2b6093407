/*
 * Integer keys that tell asynchronous event types apart, so each needs its own value.
 */
package com.lanrotro.webapi.common.constant;

/**
 * 异步事件key
 */
public class EventKeyPF {
    public static final int TEST        = 1;
    public static final int sendTipMsg  = 2;
}
