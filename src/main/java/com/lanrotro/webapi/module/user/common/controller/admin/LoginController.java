/*
 * Admin session endpoints: login, logout, and two password resets, one by SMS code and one by old
 * password. Login authenticates through Shiro with a token that also carries the org id and type,
 * uses the new session id as the client token, and hands the role lookup to the inherited login
 * helper. The other handlers take that token from the Authorization header and resolve the user
 * with getUserByToken. An SMS reset is two calls: reset/sms sends the code to the bound mobile,
 * then reset/pasword submits it with the new password.
 */
package com.lanrotro.webapi.module.user.common.controller.admin;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.NoPermession;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.shiro.MyUsernamePasswordToken;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.user.common.vo.PlatformUserView;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/user/mgr")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class LoginController extends BaseController {
	protected static final Logger logger = LoggerFactory.getLogger(LoginController.class);

	@Inject
	@Named("APP.GLOBAL.CONF")
	ImmutableMap<String, String> conf;

	@POST
	@Path("login")
	@Produces(MediaType.APPLICATION_JSON)
	@NoPermession
	public Response login(@Context HttpRequest request, PlatformUserView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		// Name and password are checked before any Shiro work, so an empty field returns -1
		// without creating a session.
		if (StringUtils.isEmpty(view.getName()) || StringUtils.isEmpty(view.getPassword())) {
			msg.setCode(-1L);
			msg.setMsg("参数错误");
			return Response.ok(msg).build();
		}
		try {
			Subject subject = SecurityUtils.getSubject();
			MyUsernamePasswordToken token = new MyUsernamePasswordToken(view.getName(), view.getPassword(),
					view.getOrgId(), view.getOrgType());
			token.setRememberMe(true);
			// A failed authentication throws and ends up in the catch below as a system error, not
			// as the -10 reply.
			subject.login(token);

			// The session id, turned into a string, is the token the client sends back as the
			// Authorization header on later calls.
			String cookie_token = subject.getSession().getId() + "";
			
			PlatformUserEntity user = this.getUserByToken(cookie_token);
			if(user==null) {
				msg.setCode(-10L);
				msg.setMsg("用户名或密码错误");
				return Response.ok(msg).build();
			}
			
			PlatformUserView result=new PlatformUserView(user);
			result.setToken(cookie_token);
			PlatformUserRoleEntity param=new PlatformUserRoleEntity();
			param.setOrgId(view.getOrgId());
			param.setOrgType(view.getOrgType());
			param.setUserId(user.getId());
			// The inherited helper builds the final reply from the org, type and user id,
			// replacing msg; the token set on result just above is part of what it receives.
			msg = this.login(param, result);
		} catch (Exception e) {
			e.printStackTrace();
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			logger.error(e.getMessage(), e);
		}
		// Every outcome, including errors, is sent with HTTP 200, so callers must read the code
		// field.
		return Response.ok(msg).build();
	}

	@POST
	@Path("logout")
	@Produces(MediaType.APPLICATION_JSON)
	@NoPermession
	public Response logout(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			PlatformUserView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		try {
			msg = this.logout(cookie);
		} catch (Exception e) {
			e.printStackTrace();
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			logger.error(e.getMessage(), e);
		}
		return Response.ok(msg).build();
	}

	@POST
	@Path("reset/sms")
	@Produces(MediaType.APPLICATION_JSON)
	@NoPermession
	public MsgResponse sendSmsByResetPwd(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			PlatformUserView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		// Even with the endpoint marked @NoPermession, the caller must hold a valid token and have
		// a mobile number on file, each failing with -1.
		if (view == null) {
			msg.setCode(-1L);
			msg.setMsg("数据错误");
			return msg;
		}
		try {
			// 查询platform user
			PlatformUserEntity user = getUserByToken(cookie);
			if (user == null) {
				msg.setCode(-1L);
				msg.setMsg("用户未登录");
				return msg;
			}
			if (StringUtils.isEmpty(user.getMobile())) {
				msg.setCode(-1L);
				msg.setMsg("需要绑定手机号码才能修改密码!");
				return msg;
			}
			
			// An empty return from the SMS sender is treated as a channel failure. Both outcomes
			// use the static MsgResponse factories, not msg.
			String msscode = this.getSmsProcess().sendVerificationCode(user.getMobile(), 6);
			if (StringUtils.isEmpty(msscode)) {

				return MsgResponse.FAIL("短信通道调用失败");
			}
			
			return MsgResponse.OK("短信发送成功");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}

	}
	
	@POST
	@Path("reset/pasword")
	@Produces(MediaType.APPLICATION_JSON)
	@NoPermession
	public MsgResponse sendRestPwd(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			String jsonString) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			PlatformUserEntity loginUser = getUserByToken(cookie);
			// checkLogin writes its own failure code and message into msg, so the handler just
			// returns it.
			if (!checkLogin(loginUser, msg)) {
				return msg;
			}
			JSONObject queryObj = JSONObject.parseObject(jsonString);
			String verificatCode = queryObj.getString("verificatCode");
			String password = queryObj.getString("password");
			// Matching the SMS code and storing the new password are left to restPwd, which is
			// keyed by the session token.
			msg = this.restPwd(cookie, verificatCode, password);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
		
		return msg;
	}
	
	@POST
	@Path("reset/pasword2")
	@Produces(MediaType.APPLICATION_JSON)
	@NoPermession
	public MsgResponse sendRestPwd2(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			String jsonString) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			PlatformUserEntity loginUser = getUserByToken(cookie);
			if (!checkLogin(loginUser, msg)) {
				return msg;
			}

			JSONObject queryObj = JSONObject.parseObject(jsonString);
			
			String oldpassword = queryObj.getString("oldpassword");
			String password = queryObj.getString("password");
			// Same flow as the SMS reset, but restPwd2 receives the old password in place of a
			// verification code.
			msg = this.restPwd2(cookie, oldpassword, password);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
		
		return msg;
	}
	

}
