/*
 * Handles the registration endpoint under /silasmgr/user/mgr and answers with a code and message
 * response built the same way as in the other controllers.
 */
package com.lanrotro.webapi.module.user.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/user/mgr")
@Produces("application/json")
@NettyController
public class RegController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(RegController.class);

    /**
     * Parses the body as JSON. A null parse result returns -10 with an empty message, a parse
     * exception returns the system error code with its message, and an object returns code 0.
     */
    @Path("reg")
    @POST
    @Produces("application/json")
    public MsgResponse reg(@Context HttpRequest request, String regJson) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0);
        msg.setMsg("");
        try {
            JSONObject regUser = JSONObject.parseObject(regJson);
            if (regUser == null) {
                msg.setCode(-10);
                msg.setMsg("");
                return msg;
            }

            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }
}
