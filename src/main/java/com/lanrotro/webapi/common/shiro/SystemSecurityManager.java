package com.lanrotro.webapi.common.shiro;

import org.apache.shiro.mgt.DefaultSecurityManager;

/**
 * 安全管理器：realm、session 管理与 subject 工厂在启动时设置。
 */
public class SystemSecurityManager extends DefaultSecurityManager {
}
