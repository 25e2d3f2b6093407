/*
 * Handles shop staff sign-in through JSON endpoints that need no permission. A client first posts
 * a name and password to shops and gets back the active shops where the user holds a shop role. It
 * then posts the chosen shop's org id and type to login, which authenticates through Shiro and
 * returns the session id as a token. logout and the password reset endpoint read that token from
 * the Authorization header and pass it to inherited helpers. The three endpoints that return
 * Response always answer HTTP 200, and the business result travels in the message code and text.
 */
package com.lanrotro.webapi.module.user.common.controller.shop;

import com.alibaba.fastjson.JSONObject;
import com.beust.jcommander.internal.Lists;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.my.basicservcie.INameResourceService;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.annotation.ServiceSms;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.sms.ISMS;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.NoPermession;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.shiro.MyUsernamePasswordToken;
import com.lanrotro.webapi.module.org.corp.vo.CorpInfoView;
import com.lanrotro.webapi.module.org.shop.view.ShopView;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.user.common.vo.PlatformUserView;

import java.util.List;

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

@Path("/silasmgr/shop/user/mgr")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class ShopLoginController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(ShopLoginController.class);

    @Inject
    @ServiceSms
    protected INameResourceService<ISMS> _smsProcess;

    @Inject
    @Named("APP.GLOBAL.CONF")
    ImmutableMap<String, String> conf;



    /**
     * Lists the shops a user may log into without creating a session, checking credentials here
     * directly rather than through Shiro. Answers -1 for a missing name or password, -10 for an
     * unknown user or wrong password, -100 when no shop role exists, and the system error code on
     * exceptions.
     */
    @Path("shops")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @NoPermession
    public Response shops(@Context HttpRequest request , PlatformUserView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        // StringUtils.isEmpty counts both null and "" as empty, so either blank field returns -1
        // before any lookup.
        if (StringUtils.isEmpty(view.getName()) ||
                StringUtils.isEmpty(view.getPassword())) {
            msg.setCode(-1L);
            msg.setMsg("参数错误");
            return Response.ok(msg).build();
        }

        try {
            PlatformUserEntity user = _platformUserLogic.getUserByName(view.getName());
            // An unknown name and a mismatched password give the same -10 message, so the caller
            // cannot tell which check failed.
            if (user == null || !view.getPassword().equals(user.getPassword())) {
                msg.setCode(-10L);
                msg.setMsg("用户名或密码错误");
                return Response.ok(msg).build();
            }

            PlatformUserView result = new PlatformUserView(user);
            // The template entity carries the user id and the shop org type as the keys for the
            // role lookup.
            PlatformUserRoleEntity param = new PlatformUserRoleEntity();
            param.setUserId(user.getId());
            param.setOrgType(OrgTypeEnum.shop.getIndex());
            List<PlatformUserRoleEntity> roles = _sysRoleLogic.findRoleUsers(param);
            if (roles == null || roles.isEmpty()) {
                msg.setCode(-100L);
                msg.setMsg("用户未绑定门店");
                return Response.ok(msg).build();
            }

            List<ShopView> shops = Lists.newArrayList();
            for (PlatformUserRoleEntity item : roles) {
                // Each role row is checked again, and a row is skipped silently when its org type
                // is not shop, its org id is null or not positive, the shop no longer loads, or
                // the shop status is anything but 0.
                if (item.getOrgType() != OrgTypeEnum.shop.getIndex()) {
                    continue;
                }
                Long shopId = item.getOrgId();
                if (shopId == null || shopId <= 0) {
                    continue;
                }
                ShopInfoEntity shop = _shopLogic.get(shopId);   // 查询该机构
                if (shop == null) {
                    continue;
                }
                if (shop.getNstatus() != 0) {  //机构状态
                    continue;
                }

                ShopView shopView = new ShopView(shop);
                // A shop owned by a corp gets the corp details attached; if the corp record cannot
                // be loaded, the shop is still listed without them.
                if (shop.getOrgId() != null && shop.getOrgType() != null
                        && shop.getOrgType() == OrgTypeEnum.corp.getIndex()) {  //公司
                    CorpInfoEntity corpInfo = _corpLogic.get(shop.getOrgId());
                    if (corpInfo != null) {
                        shopView.setCompany(new CorpInfoView(corpInfo));
                    }
                }
                shops.add(shopView);
            }
            // The list can be empty when every role row was skipped, and that still counts as
            // success because no code is set on this path.
            result.setShops(shops);
            msg.setData(result);
            return Response.ok(msg).build();
        } catch (Exception e) {
            e.printStackTrace();
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            logger.error(e.getMessage(), e);
            return Response.ok(msg).build();
        }
    }

    /**
     * Authenticates a user against one chosen shop. It needs a non-empty name and password, a
     * positive org id and the shop org type, and the shop must exist before Shiro login is tried.
     */
    @Path("login")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @NoPermession
    public Response login(@Context HttpRequest request , PlatformUserView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        if (StringUtils.isEmpty(view.getName()) ||
                StringUtils.isEmpty(view.getPassword()) ||
                view.getOrgId() == null || view.getOrgId() <= 0l ||
                view.getOrgType() != OrgTypeEnum.shop.getIndex()) {
            msg.setCode(-1L);
            msg.setMsg("参数错误");
            return Response.ok(msg).build();
        }

        try {

            ShopInfoEntity shop = _shopLogic.get(view.getOrgId());
            if (shop == null) {
                msg.setCode(-1L);
                msg.setMsg("不存在门店");
                return Response.ok(msg).build();
            }

            // A failed Shiro login throws and lands in the catch, so bad credentials there come
            // back with the system error code rather than -10.
            Subject subject = SecurityUtils.getSubject();
            MyUsernamePasswordToken token = new MyUsernamePasswordToken(view.getName(), view.getPassword(),
                    view.getOrgId(), view.getOrgType());
            token.setRememberMe(true);
            subject.login(token);

            // The session id, made into a string, is the token returned to the client; the user is
            // reloaded by that token, and a missing match answers -10.
            String cookie_token = subject.getSession().getId() + "";
            PlatformUserEntity user = _platformUserLogic.getUserByToken(cookie_token);
            if (user == null) {
                msg.setCode(-10L);
                msg.setMsg("用户名或密码错误");
                return Response.ok(msg).build();
            }

            PlatformUserView result = new PlatformUserView(user);
            result.setToken(cookie_token);
            // For a corp-owned shop, the result takes the corp details, and the org name comes
            // from the corp rather than the shop.
            if (shop.getOrgId() != null && shop.getOrgType() != null
                    && shop.getOrgType() == OrgTypeEnum.corp.getIndex()) {
                CorpInfoEntity corpInfo = _corpLogic.get(shop.getOrgId());
                if (corpInfo != null) {
                    result.setCompany(new CorpInfoView(corpInfo));
                    result.setOrgName(corpInfo.getName());
                }
            }

            // The role key for this user in this shop goes to the login overload, whose returned
            // message replaces msg; result is then set as data whatever code that call chose.
            PlatformUserRoleEntity param = new PlatformUserRoleEntity();
            param.setOrgId(shop.getId());
            param.setOrgType(OrgTypeEnum.shop.getIndex());
            param.setUserId(user.getId());
            msg = login(param, result);
            msg.setData(result);
            return Response.ok(msg).build();
        } catch (Exception e) {
            e.printStackTrace();
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            logger.error(e.getMessage(), e);
            return Response.ok(msg).build();
        }
    }

    /**
     * Delegates to logout with the Authorization value, and that call's message replaces the
     * preset one; the posted view is not read.
     */
    @Path("logout")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @NoPermession
    public Response logout(@Context HttpRequest request,
                                   @HeaderParam("Authorization") String cookie,
                                   PlatformUserView view){
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        try {
            msg = logout(cookie);
            return Response.ok(msg).build();
        } catch (Exception e) {
            msg.setMsg(e.getMessage());
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            logger.error(e.getMessage(), e);
            return Response.ok(msg).build();
        }        
    }
    
    /**
     * Reads verificatCode and password from a JSON body and passes them with the Authorization
     * token to restPwd. The success text is set as data even if restPwd returns a non-zero code.
     * Any exception, including a body that does not parse, is logged and returned as the system
     * error.
     */
    @Path("reset/pasword")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @NoPermession
    public MsgResponse sendRestPwd(@Context HttpRequest request,
                                   @HeaderParam("Authorization") String cookie,
                                   String jsonString){
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(jsonString);

            String verificatCode = queryObj.getString("verificatCode");
            String password = queryObj.getString("password");

            msg = restPwd(cookie, verificatCode, password);
            msg.setData("密码重置成功");
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
}
