/*
 * Serves a POST endpoint that returns one page of operation-log records, filtered by organisation
 * and acting user, to a logged-in caller holding the log-view permission. The JSON body supplies
 * paging, ordering and filters; the Authorization header token resolves the user before any query
 * runs. A total count and the page itself both come from _dologLogic with the same filter entity,
 * and each record is wrapped in a DologView.
 */
package com.lanrotro.webapi.module.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.common.view.DologView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.service.log.entity.DoLogEntity;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/dolog")
@Produces({ "application/json" })
@NettyController
@DefinePermission(name = "日志操作")
public class DoLogController extends BaseController{
	protected static final Logger logger = LoggerFactory.getLogger(DoLogController.class);	
    
    @POST
    @Path("getlist")
    @Produces("application/json")
    @RequiresPermissions("app.sys.log.view")
	@PermissionName("系统日志查看")
    public  MsgResponse getlist(@Context HttpRequest request,@HeaderParam(value="Authorization") String cookie, String queryString, @Context HttpResponse response) 
    {
    	// Code 0 with an empty message is the success default; only the catch block overwrites it.
    	ListMsgResponse msg = new ListMsgResponse();
    			msg.setCode(0L);
    			msg.setMsg("");				
				
		try 
    	{
    		JSONObject queryObj = JSONObject.parseObject(queryString);
			
    		Integer pageNum = queryObj.getInteger("pageNum");
			// pageSize falls back to AppConstant.PAGE_MAX_SIZE when the key is absent.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize",AppConstant.PAGE_MAX_SIZE);
			String orderCond = queryObj.getString("orderCond");			

			// The body's doUser and orgId map to the entity's userId and shopId; an absent key
			// yields null.
			Long doUserId = queryObj.getLong("doUser");
			Long orgId = queryObj.getLong("orgId");
			queryObj.getInteger("orgType");
			PlatformUserEntity userEntity = this.getUserByToken(cookie);
			// When checkLogin rejects the user, msg is returned without querying.
			if(!this.checkLogin(userEntity,msg)) return msg;

			DoLogEntity findEntity = new DoLogEntity();
			findEntity.setShopId(orgId);
			findEntity.setUserId(doUserId);
			// The count uses the filter without paging, so it is the total across all pages.
			msg.setCount(_dologLogic.getCount(findEntity));
			List<DoLogEntity> entityList =  _dologLogic.find(findEntity,orderCond,pageNum,pageSize);
			
			for(DoLogEntity logEntity : entityList)
			{   			
				msg.getData().add(new DologView(logEntity));
			}
    	}
    	catch(Exception ex)
		{
			logger.error(ex.getMessage(),ex);
			// The exception text is sent back to the caller as the response message.
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
	    	msg.setMsg(ex.getMessage());
		}    			    			
    	return msg;
    }       
}
