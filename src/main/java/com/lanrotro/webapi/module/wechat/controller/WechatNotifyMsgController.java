/*
 * Exposes JSON endpoints for listing, saving and deleting notification messages and the
 * sub-messages attached to them, all delegating storage to the injected message logic. Each
 * handler starts from a response with code 0 and an empty message, and only changes it on a
 * validation failure or an exception. Exceptions are logged and turned into the system-error code
 * with the exception text as the message. Saving and deleting check the caller's login from the
 * Authorization header before touching data, and every endpoint is gated by a Shiro permission.
 */
package com.lanrotro.webapi.module.wechat.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.wechat.entity.WechatNotifyMsgEntity;
import com.lanrotro.webapi.module.wechat.logic.IWechatNotifyMsgLogic;
import com.lanrotro.webapi.module.wechat.vo.WechatNotifyMsgView;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path(value = "/silasmgr/wechat/msg/notify")
@Produces({ MediaType.APPLICATION_JSON })
@NettyController
public class WechatNotifyMsgController extends BaseController {

	protected final static Logger logger = LoggerFactory.getLogger(WechatNotifyMsgController.class);
	// Shared by all three handlers and injected by Guice, so it is null if the controller is built
	// outside the injector.
	@Inject
	IWechatNotifyMsgLogic    _msgLogic;
	
	// Pages top-level messages for one org and WeChat id, attaching each message's sub-messages to
	// its view.
	@POST
	@Path("findlist")
	@Produces({ MediaType.APPLICATION_JSON })
	@RequiresPermissions(value = {"wechat.notifymsg.view"},logical = Logical.OR)
	@PermissionName(value = "微信推送消息查看")
	public MsgResponse getlist(@Context HttpRequest request, 
			@HeaderParam("Authorization") String cookie,String queryString) {
		// Data starts empty, so a filter that matches nothing still returns code 0 with an empty
		// list.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		
		try {
			JSONObject queryObj = JSON.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");//页号
			// The default applies only when the key is absent; pageNum has no default and is
			// passed on as null when missing.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);//页大小
			String name = queryObj.getString("name");
			String weixinId = queryObj.getString("weixinId");
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			// Org id, org type and WeChat id are required, while name is optional.
			if(orgType == null || orgId == null || StringUtils.isEmpty(weixinId)){
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;
			}
			// The request key is "nstate"; when it is omitted, state 0 is used, the same state
			// save assigns to new messages.
			Integer nstatus = queryObj.getInteger("nstate");
			if(nstatus == null ){
				nstatus = 0;
			}
			// pid 0 keeps only parent messages, and children are fetched separately below.
			Wheres where = Wheres.where().like("name", name)
					.equal("orgId", orgId)
					.equal("orgType", orgType)
					.equal("weixinId", weixinId)
					.equal("nstate", nstatus)
					.equal("pid", 0)
					.orderDesc("id");
			// The total is counted with the same filter before paging, so count can exceed the
			// number of returned rows.
			msg.setCount(this._msgLogic.getWhereCount(WechatNotifyMsgEntity.class, where));
			List<WechatNotifyMsgEntity> entityList = 
					this._msgLogic.findWhere(WechatNotifyMsgEntity.class, where, pageNum, pageSize);
			for(WechatNotifyMsgEntity entity:entityList){
				WechatNotifyMsgView view = new WechatNotifyMsgView(entity);
				// This issues one extra lookup per returned parent, always for state 0, whatever
				// nstate was requested.
				List<WechatNotifyMsgEntity> subList = 
						this._msgLogic.getSubMsg(entity.getId(),orgId,orgType,0);
				view.setSubMsgList(subList);
				msg.getData().add(view);
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	
	//保存消息
		@Path("save")
		@POST
		@Produces({ MediaType.APPLICATION_JSON })
		@RequiresPermissions(value = {"wechat.notifymsg.edit"},logical = Logical.OR)
		@PermissionName(value = "微信推送消息编辑")
		public MsgResponse save(@Context HttpRequest request, 
				@HeaderParam("Authorization") String cookie,WechatNotifyMsgView  view) {
			// Codes: -1 for a missing body, -10 for missing fields, -30 for a failed save, 0 on
			// success.
			ObjMsgResponse msg = new ObjMsgResponse();
			msg.setCode(0L);
			msg.setMsg("");
			if(view ==null){
				msg.setCode(-1L);
				msg.setMsg("数据错误");
				return msg;
			}
			
			try {	
				PlatformUserEntity platformUser = getUserByToken(cookie);
				// On a failed login check, checkLogin has already filled msg, so it is returned as
				// is.
				if(checkLogin(platformUser, msg)==false){
					return msg;
				}
				if(StringUtils.isEmpty(view.getName()) || view.getOrgId()==null 
						|| view.getOrgType() == null 
						|| StringUtils.isEmpty(view.getWeixinId())){
					msg.setCode(-10L);
					msg.setMsg("参数数据错误");
					return msg;
				}
			
				WechatNotifyMsgEntity entity = view.toEntity();

				// Any state sent by the client is overwritten, so every saved message restarts at
				// 0.
				entity.setNstate(0);//初始状态
				
				// The parent and its sub-messages go to one save call, and a false result becomes
				// code -30.
				List<WechatNotifyMsgEntity> subMsgList = view.toSubMsgList();
				boolean isok = this._msgLogic.save(entity, subMsgList);
				if(isok == false){
					msg.setCode(-30L);
					msg.setMsg("更新失败");
					return msg;
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
				msg.setMsg(e.getMessage());
			}
			return msg;
		}
		
		@POST
		@Path("delete")
		@Produces({ MediaType.APPLICATION_JSON })
		@RequiresPermissions(value = {"wechat.notifymsg.edit"},logical = Logical.OR)
		@PermissionName(value = "微信推送消息编辑")
		public MsgResponse delete(@Context HttpRequest request, 
				@HeaderParam("Authorization") String cookie,WechatNotifyMsgView  view) {
			ObjMsgResponse msg = new ObjMsgResponse();
			msg.setCode(0L);
			msg.setMsg("");
			// The id is read before the try block, so only a missing id maps to -11 here.
			Long id = view.getId();
			if(id==null ){
				msg.setCode(-11L);
				msg.setMsg("请求参数错误");
				return msg;
			}
			
			try {	

				// 判断登录态
				PlatformUserEntity loginUser = getUserByToken(cookie);
				if(checkLogin(loginUser, msg)==false){
					return msg;
				}
				// Loaded before deletion so the response can echo the deleted record.
				WechatNotifyMsgEntity entity = this._msgLogic.get(view.getId());
				this._msgLogic.deleteMsg(entity);
				
				
				// The view is built from the entity loaded before the delete call.
				WechatNotifyMsgView resultView = new WechatNotifyMsgView(entity);
				msg.setData(resultView);

			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
				msg.setMsg(e.getMessage());
			}
			return msg;
		}
}
