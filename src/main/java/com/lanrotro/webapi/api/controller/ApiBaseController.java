package com.lanrotro.webapi.api.controller;

/**
 * 经销商、统计等接口的基类：登录校验与公共逻辑都在 BaseController。
 */
public abstract class ApiBaseController extends BaseController {
}
