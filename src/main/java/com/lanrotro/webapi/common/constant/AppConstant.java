/*
 * Collects application-wide constants: a debug switch, a named error logger, the base URL path, a
 * page-size cap, error codes, a cache group name and the package scanned for REST resources and
 * modules.
 */
package com.lanrotro.webapi.common.constant;

import com.google.common.base.Preconditions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppConstant {

    /**
     * DEBUG模式
     */
    public static final boolean _DEBUG = true;

    /**
     * Logger.Error模式
     */
    public final static Logger errorLogger = getLogger("app.error");

    /**
     * API BASE URL
     */
    public static final String BASE_URL = "/silasmgr";
    public static final String SHA_BASE = "SHA_BASE_PLACEHOLDER";

    /**
     * 分页MaxSize
     */
    public static final Integer PAGE_MAX_SIZE = 50;

    /**
     * Name of the HTTP request header carrying the client identity.
     */
    public static final String USER_AGENT = "User-Agent";

    /**
     * 系统错误
     */
    public static final Long RESPONSE_CODE_SYS_ERROR = -1111111L;

    /**
     * TOKEN错误
     */
    public static final Long TOKEN_ERROR = -100000L;

    /**
     * 缓存策略的group
     */
    public static final String CACHE_ENTITY = "mgr_cache_group_entity";

    /**
     * rest-easy rest路径
     */
    public static final String REST_EASY_REST_PACKAGES = "com.lanrotro.webapi.module";

    /**
     * rest-easy 模块路径
     */
    public static final String MODULE_PACKAGES = "com.lanrotro.webapi.module";


    /**
     * 获取日志
     */
    private static Logger getLogger(String name) {
        // Fails fast with a NullPointerException on a null name instead of passing it to the
        // logger factory.
        Preconditions.checkNotNull(name);
        return LoggerFactory.getLogger(name);
    }

}
