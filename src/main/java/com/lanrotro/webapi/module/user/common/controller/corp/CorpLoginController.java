/*
 * Handles login and logout for corporation accounts, plus a password-reset endpoint. Login checks
 * the request body, then authenticates through the Shiro subject with a token that carries the
 * name, password, org id and org type. The new session id becomes the client token and is used to
 * look the user back up. The user must be a corporation user with an existing corporation record
 * before the inherited login(param, result) builds the reply. Every branch returns HTTP 200 and
 * reports its outcome in the body's code field.
 */
package com.lanrotro.webapi.module.user.common.controller.corp;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.NoPermession;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.shiro.MyUsernamePasswordToken;
import com.lanrotro.webapi.module.org.corp.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.org.corp.vo.CorpInfoView;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.user.common.vo.PlatformUserView;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each endpoint reports success or failure through the code in the JSON body, never through the
 * HTTP status, because every branch builds Response.ok.
 */
@Path("/silasmgr/company/user/mgr")
@Produces("application/json")
@NettyController
public class CorpLoginController extends BaseController{
	protected static final Logger logger = LoggerFactory.getLogger(CorpLoginController.class);

	/**
	 * Guice injects this; login uses it to confirm that the user's stored org id names an existing
	 * corporation.
	 */
	@Inject
	ICorpInfoLogic _corpInfoLogic;

	/**
	 * 登陆
	 * @param view 登录信息（用户名、密码、企业ID、企业类型）
	 * @return Response
	 */
	
	@Path("login")
	@POST
	@Produces("application/json")
	@NoPermession
	public Response
		  login(@Context HttpRequest request
             , @QueryParam("orgId")Long orgId
             , @QueryParam("orgType")Integer orgType
             , PlatformUserView view) {
		ObjMsgResponse msg=new ObjMsgResponse();
		// StringUtils.isEmpty treats null and "" alike. The org type checked here comes from the
		// body, so the orgId and orgType query parameters are never read.
		if(StringUtils.isEmpty(view.getName())||StringUtils.isEmpty(view.getPassword())||
		   view.getOrgType()==null|| view.getOrgType()!= OrgTypeEnum.corp.getIndex()){
			msg.setCode(-1L);
			msg.setMsg("\u53c2\u6570\u9519\u8bef");
			return Response.ok(msg).build();
		}
		try {

			// Shiro's login throws when authentication fails. The catch below turns that into
			// RESPONSE_CODE_SYS_ERROR, not into -10.
			Subject subject = SecurityUtils.getSubject();
			MyUsernamePasswordToken token = new MyUsernamePasswordToken(view.getName(), view.getPassword(),view.getOrgId(),view.getOrgType());
			token.setRememberMe(true);
			subject.login(token);
			// Appending "" turns the session id into a String. That string is both the token sent
			// back and the key for the user lookup.
			String cookie_token = subject.getSession().getId()+"";
			// _platformUserLogic is inherited from BaseController. A null user means nothing is
			// bound to the new session token, reported as -10.
			PlatformUserEntity user = _platformUserLogic.getUserByToken(cookie_token);
			if(user == null){
				msg.setCode( -10L);
				msg.setMsg("\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef");
				return Response.ok(msg).build();
			}
			// A user of another org type can authenticate but is refused here, with the same -10
			// code and a different message.
			if(user.getOrgType()!=OrgTypeEnum.corp.getIndex()){
				msg.setCode( -10L);
				msg.setMsg("\u4e0d\u662f\u4f01\u4e1a\u8d26\u53f7");
				return Response.ok(msg).build();
			}
	        // The corporation is taken from the user's stored org id, not from the request, and
	        // -20 is returned if it is absent.
	        CorpInfoEntity corpInfo= _corpInfoLogic.get(user.getOrgId());
			if(corpInfo== null){
				msg.setCode( -20L);
				msg.setMsg("\u4e0d\u662f\u4f01\u4e1a\u7528\u6237");
				return Response.ok(msg).build();
			}
			PlatformUserView result=new PlatformUserView(user);
			result.setToken(cookie_token);
			// param scopes the user's role link to its own corporation. The message returned by
			// the inherited login(param, result) replaces msg.
			PlatformUserRoleEntity param=new PlatformUserRoleEntity();
			param.setOrgId(user.getOrgId());
			param.setOrgType(OrgTypeEnum.corp.getIndex());
			param.setUserId(user.getId());
			result.setCompany(new CorpInfoView(corpInfo));
			msg = login(param,result);
	        return Response.ok(msg).build();
		} catch (Exception e) {
			e.printStackTrace();
			msg.setCode( AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			logger.error(e.getMessage(),e);
			return Response.ok(msg).build();
		} 
	}
	/**
	 * 退出登录
	 * @param cookie 登录令牌
	 * @return Response
	 */
	@Path("logout")
	@POST
	@Produces("application/json")
	@NoPermession
	public  Response logout(@Context HttpRequest request,@HeaderParam("Authorization") String cookie,PlatformUserView view){
		// Code 0 is preset, but on success msg is replaced by what the inherited logout returns
		// for the Authorization header value.
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		try {
			 msg = logout(cookie);
		     return Response.ok(msg).build();
		} catch (Exception e) {
			e.printStackTrace();
			msg.setCode( AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			logger.error(e.getMessage(),e);
			return Response.ok(msg).build();
		} 
		
	}
	/**
	 * 重置密码
	 * @return MsgResponse
	 * { 
	 *  "verificatCode"
	 *  "password"
	 * }
	 */
	@Path("reset/pasword")
	@POST
	@Produces("application/json")
	@NoPermession
	public MsgResponse sendRestPwd(@Context HttpRequest request,@HeaderParam("Authorization") String cookie,
			@QueryParam("orgId")Long orgId
            , @QueryParam("orgType")Integer orgType,
            String jsonString){
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			// fastjson's parseObject returns null for a null body, so the getString call would
			// throw and reach the catch with the system error code.
			JSONObject queryObj = JSONObject.parseObject(jsonString);
			String verificatCode = queryObj.getString("verificatCode");
			String password = queryObj.getString("password");
			msg.setData("\u5bc6\u7801\u91cd\u7f6e\u6210\u529f");
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			msg.setCode( AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
}
