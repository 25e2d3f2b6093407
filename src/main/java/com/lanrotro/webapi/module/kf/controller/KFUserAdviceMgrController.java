/*
 * Serves a paged, filtered list of user complaint and advice messages as JSON for the management
 * API. The caller is first resolved from the Authorization token, and the request stops there if
 * they are not logged in. Paging and organisation filters are then read from the JSON body to
 * build one filter, which is used for both the total count and the page query. Each returned
 * entity is converted to a JSON object for the response data, and any exception is logged and
 * reported with the system error code and its message.
 */
package com.lanrotro.webapi.module.kf.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.utils.MySQLUtil;
import com.lanrotro.walnut.basicservice.module.kf.entity.KFUserAdviceMsgEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.kf.logic.IKFUserAdviceMsgLogic;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.common.mapper.where.Wheres;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 投诉建议管理
 * */

@Path("/silasmgr/kf/user/msg")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class KFUserAdviceMgrController extends BaseController {
	protected static final Logger logger = LoggerFactory.getLogger(KFUserAdviceMgrController.class);
	
	@Inject
	IKFUserAdviceMsgLogic _userAdviceMsgLogic;
	
	@POST
	@Path("advicemsg/findlist")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("kf.complaints.type.view")
	@PermissionName("投诉类型查看")
	public MsgResponse getComplaintsTypelist(@Context HttpRequest request, @HeaderParam("Authorization") String token, String jsonString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0l);
		msg.setMsg("");
		try {
			PlatformUserEntity loginUser = this.getUserByToken(token);			
			// checkLogin fills msg with the failure details, so returning msg unchanged hands that
			// error back to the caller.
			if(!checkLogin(loginUser, msg)){
				return msg;
			}
			
			JSONObject jsonObj = JSONObject.parseObject(jsonString);
			
			Integer pageNum = jsonObj.getInteger("pageNum");
			// An absent pageSize falls back to the configured maximum; the cast needs the JSON
			// value to be an integer, otherwise a ClassCastException ends in the catch as a system
			// error.
			Integer pageSize = (Integer)jsonObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
			
			Long orgId = jsonObj.getLong("orgId");
			Integer orgType = jsonObj.getInteger("orgType");
			// Both organisation keys are required so the query is scoped to one organisation; if
			// either is missing the call answers code -1.
			if(orgType == null || orgId == null) {
				msg.setCode(-1l);
				msg.setMsg("参数错误");
				return msg;
			}
			Wheres wheres = Wheres.where()
					.equal("orgId", orgId)
					.equal("orgType", orgType)
					.orderDesc("id"); 
			// The count uses the same filter as the page query, so it is the total across all
			// pages: 45 matching rows with pageSize 20 gives count 45 and at most 20 data items.
			msg.setCount(_userAdviceMsgLogic.getWhereCount(KFUserAdviceMsgEntity.class, wheres));
			List<KFUserAdviceMsgEntity> typeList = _userAdviceMsgLogic.findWhere(
					KFUserAdviceMsgEntity.class, wheres, pageNum, pageSize);
			// An empty page is not an error: the code stays 0 and only the message changes, while
			// the count already set is kept.
			if(typeList == null || typeList.size() <1) {
				msg.setCode(0l);
				msg.setMsg("没有投诉类型");
				return msg;
			}
			for(KFUserAdviceMsgEntity advicemsg : typeList) {
				JSONObject msgObj = MySQLUtil.toJsonObj(advicemsg);
				// Entities that fail to convert are skipped, so data can hold fewer items than the
				// page returned.
				if(msgObj == null) {
					continue;
				}
				msg.getData().add(msgObj);
			}
			return msg;
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
}
