/*
 * Serves POST endpoints that hand out organization tip messages as JSON responses. getMsglist
 * resolves the caller from the Authorization header, checks the login and the caller's membership
 * in the requested organization, then pops at most one message from the tip message service and
 * wraps it in a view. readMsg parses and validates a message id from the request body. Both
 * endpoints report outcomes through the response code and message fields, catching and logging
 * every exception.
 */
package com.lanrotro.webapi.module.msg.notifymsg.silas.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.entity.TipMsgEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.service.ITipMsgService;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.msg.notifymsg.silas.view.TipMsgView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统通知消息
 */
@Path("/silasmgr/msg/notify/silas")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class SilasNotifyMsgController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(SilasNotifyMsgController.class);
    /**
     * Filled by Guice through the injection annotation; used only by getMsglist to pop messages.
     */
    @Inject
    ITipMsgService _tipMsgService;

    /**
     * 获取系统通知消息
     * @param request
     * @param token
     * @param queryString
     * @param response
     * @return
     */
    @POST()
    @Path(value = "getlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("notify.msg.view")
    @PermissionName("获取通知消息")
    public MsgResponse getMsglist(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token, String queryString,
            @Context HttpResponse response
    ){
        ListMsgResponse msg = new ListMsgResponse();

        // A code of 0 with an empty message marks success; each failure branch below overwrites
        // both before returning.
        msg.setCode(0L);
        msg.setMsg("");

        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            // When checkLogin returns false the response goes back unchanged from here, so
            // whatever it set on msg reaches the caller.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            // The raw body is expected to be a JSON object; a missing orgId or orgType key yields
            // null, which is passed straight to isOrgUser.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // Rejects requests for an organization the user does not belong to, with code -1.
            if (!isOrgUser(loginUser, orgId, orgType)) {
                msg.setCode(-1L);
                msg.setMsg("数据错误");
                return msg;
            }
            // A null result means there is nothing to show, leaving the data list empty while the
            // code stays 0.
            TipMsgEntity msgEntity = _tipMsgService.popMsg(orgId, orgType);
            if(msgEntity != null){
                TipMsgView view = new TipMsgView(msgEntity);
                msg.getData().add(view);
            }
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            // The exception text is copied into the response, so clients see the underlying error
            // message.
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 读取消息
     * @param request
     * @param token
     * @param queryString
     * @param response
     * @return
     */
    @POST()
    @Path(value = "msg/read")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("notify.msg.view")
    @PermissionName("获取通知消息")
    public MsgResponse readMsg(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token, String queryString,
            @Context HttpResponse response
    ){

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long msgId = queryObj.getLong("id");
            // The id must be a positive number: a missing id or a value such as 0 returns code -1.
            if(msgId == null || msgId < 1){
                msg.setCode(-1L);
                msg.setMsg("数据错误");
                return msg;
            }


            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
}
