/*
 * Gives web controllers shared helpers built on Guice-injected logic services: finding a user from
 * a session token, checking login state and shop input, building a role's visible menu at login,
 * and logging out or changing passwords. The check helpers write an error code and message into
 * the MsgResponse they are given and return false, so callers test the boolean and return that
 * response. The account operations instead return a new ObjMsgResponse. Logout and both password
 * changes start with the token lookup, and each failure returns early before any state changes.
 */
package com.lanrotro.webapi.api.controller;

import com.beust.jcommander.internal.Lists;
import com.google.inject.Inject;
import com.my.basicservcie.INameResourceService;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.common.annotation.ServiceSms;
import com.lanrotro.walnut.basicservice.common.event.IEventMgrService;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.sms.ISMS;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.org.corp.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.org.shop.logic.IShopLogic;
import com.lanrotro.webapi.module.permission.entity.PlatformFunctionEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRolePermissionEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.permission.logic.IPlatformFunctionLogic;
import com.lanrotro.webapi.module.permission.logic.IPlatformPermissionLogic;
import com.lanrotro.webapi.module.permission.logic.IPlatformRoleLogic;
import com.lanrotro.webapi.module.permission.logic.PermissionUtil;
import com.lanrotro.webapi.module.permission.vo.PlatformFuncView;
import com.lanrotro.webapi.module.permission.vo.PlatformRoleView;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4WeixinLogic;
import com.lanrotro.webapi.module.user.common.logic.IPlatformUserLogic;
import com.lanrotro.webapi.module.user.common.vo.PlatformUserView;
import com.lanrotro.webapi.service.global.IGlobalService;
import com.lanrotro.webapi.service.log.logic.IDoLogLogic;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseController {

    /**
     * Shared by all subclasses, so entries logged through it appear under the BaseController name,
     * not the subclass.
     */
    protected final static Logger _baseLogger = LoggerFactory.getLogger(BaseController.class);
 

    /**
     * Guice fills these fields after construction, so they are still null inside subclass
     * constructors.
     */
    @Inject
    protected IShopLogic _shopLogic;

    @Inject
    protected ICorpInfoLogic _corpLogic;

    @Inject
    protected IOrgUser4WeixinLogic _orgUser4WeixinLogic;

    @Inject
    protected IDoLogLogic _dologLogic;

    @Inject
    protected IPlatformUserLogic _platformUserLogic;

    @Inject
    protected IPlatformRoleLogic _sysRoleLogic;

    @Inject
    protected IPlatformPermissionLogic _sysPermissionLogic;

    @Inject
    protected IPlatformFunctionLogic _sysFunctionLogic;

    @Inject
    protected IGlobalService _globalService;

    @Inject
    @ServiceSms
    protected INameResourceService<ISMS> _smsProcess; // 短信验证码服务

    @Inject
    IEventMgrService _eventMgr;

    /**
     * Delegates to the platform user logic. A null result means no user matches the token, and the
     * callers below treat that as not logged in.
     */
    protected PlatformUserEntity getUserByToken(String token) {

        PlatformUserEntity user = _platformUserLogic.getUserByToken(token);
        return user;
    }

    protected boolean checkLogin(PlatformUserEntity user, MsgResponse msg) {

        // Checks run in order: a missing user gets AppConstant.TOKEN_ERROR, and a user lacking
        // orgId or orgType gets -101. msg is left untouched only when it returns true.
        if (user == null) {
            msg.setCode(AppConstant.TOKEN_ERROR);
            msg.setMsg("\u60a8\u8fd8\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55");
            return false;
        } else if (user.getOrgId() ==null || user.getOrgType() ==null) {
            msg.setCode(-101L);
            msg.setMsg("\u60a8\u7684\u7528\u6237\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u8054\u7cfb\u7cfb\u7edf\u5ba2\u670d\u4eba\u5458!");
            return false;
        }

        return true;
    }

    /** Whether the user works for that organisation: it is the user's own, or a role binds the user to it. */
    protected boolean isOrgUser(PlatformUserEntity user, Long orgId, Integer orgType) {
        // Null organisation arguments fail early. Past this point user must be non-null, since its
        // fields are read.
        if (orgId == null || orgType == null) {
            return false;
        }
        if (orgId.equals(user.getOrgId()) && orgType.equals(user.getOrgType())) {
            return true;
        }
        // Falls back to roles that bind the user to that exact org id and type. A null or empty
        // list means the user does not belong to it.
        List<PlatformUserRoleEntity> roles = _platformUserLogic.findUserRoles(user.getId(), orgId, orgType);
        return roles != null && !roles.isEmpty();
    }

    protected boolean checkShop(ShopInfoEntity shop, MsgResponse msg) {

        // Fields are checked one at a time and only the first failure is reported. For example, a
        // shop with a name but a null latitude gets -31 even if its telephone is also empty. Name
        // and telephone failures share code -30.
        if (StringUtils.isEmpty(shop.getName())) {
            msg.setCode(-30L);
            msg.setMsg("\u95e8\u5e97\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        } else if (shop.getLat() == null || shop.getLng() == null) {
            msg.setCode(-31L);
            msg.setMsg("\u95e8\u5e97\u4f4d\u7f6e\u4e0d\u80fd\u7f3a\u7701");
            return false;
        } else if (StringUtils.isEmpty(shop.getTelephone())) {
            msg.setCode(-30L);
            msg.setMsg("\u95e8\u5e97\u8054\u7cfb\u65b9\u5f0f\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }

        return true;
    }

    protected ISMS getSmsProcess() throws Exception {
        // Resolves the SMS implementation registered under the name default_sms. Any lookup
        // failure propagates as an exception.
        return _smsProcess.get("default_sms");
    }

    protected ObjMsgResponse login(PlatformUserRoleEntity param, PlatformUserView result) {
        ObjMsgResponse msg = new ObjMsgResponse();

        // No matching user-role binding means the user has no role: the response gets -100 and
        // param is logged.
        List<PlatformUserRoleEntity> roles = _sysRoleLogic.findRoleUsers(param);
        if (roles == null || roles.isEmpty()) {
            msg.setCode(-100L);
            msg.setMsg("\u7528\u6237\u672a\u5206\u914d\u89d2\u8272");
            _baseLogger.error(JSONUtil.obj2Json(param));
            return msg;
        } else {

            // Several bindings are only logged; the first one in the returned order still decides
            // the role.
            if (roles.size() > 1)
            {
                _baseLogger.error("\u591a\u89d2\u8272\u9519\u8bef:" + JSONUtil.obj2Json(param));
                _baseLogger.error("\u591a\u89d2\u8272\u9519\u8bef:" + JSONUtil.obj2Json(roles));
            }

            PlatformUserRoleEntity miss = roles.get(0);
            // Keyed by function id, so a function granted twice appears once, while insertion
            // order keeps the order in which permissions were returned.
            Map<Long, PlatformFuncView> data = new LinkedHashMap<>();
            PlatformRoleEntity role = _sysRoleLogic.get(miss.getRoleId());

            // && binds tighter than ||, so a role is rejected when it is missing or when its
            // nstatus is set and not 0. An nstatus of null or 0 passes, and 1 fails.
            if (role == null || role.getNstatus() != null && role.getNstatus() != 0) {
                msg.setCode(-100L);
                msg.setMsg("\u7528\u6237\u672a\u5206\u914d\u89d2\u8272");
                return msg;
            } else {
                List<PlatformRolePermissionEntity> premessions = _sysPermissionLogic.findRolePremessions(miss.getRoleId());
                // The list is iterated directly, so the permission logic must return a non-null
                // list.
                for (PlatformRolePermissionEntity ropress : premessions) {
                    if (ropress.getFunctionId() == null)
                        continue;
                    PlatformFunctionEntity functons = _sysFunctionLogic.get(ropress.getFunctionId());
                    // A function is kept only if it exists, its nstatus is null or 0, and isShow
                    // is set and non-zero. For example, an isShow of null drops it.
                    if (functons == null || functons.getNstatus() != null && functons.getNstatus() != 0
                            || functons.getIsShow() == null || functons.getIsShow() == 0) {
                        continue;
                    }

                    data.put(functons.getId(), new PlatformFuncView(functons));

                }

                PlatformRoleView roleView = new PlatformRoleView(role);
                result.setRole(roleView);

                PermissionUtil mt = new PermissionUtil();
                // The flat view list goes to getChildNodes with 0L as the parent id. Its result
                // becomes result's menu list, and result is returned as the response data.
                List<PlatformFuncView> permissions = mt.getChildNodes(Lists.newArrayList(data.values()), 0L);
                result.setMenuList(permissions);
                msg.setData(result);
                return msg;
            }
        }

    }

    protected ObjMsgResponse logout(String cookie) {
        ObjMsgResponse msg = new ObjMsgResponse();
        // The token must match a user first; otherwise -10 is returned and no session is touched.
        PlatformUserEntity user = _platformUserLogic.getUserByToken(cookie);

        if (user == null) {
            msg.setCode(-10L);
            msg.setMsg("\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef");
            return msg;
        }

        Subject subject = SecurityUtils.getSubject();
        // The Subject bound to the thread may belong to another session, and equals only matches
        // when the session id is a String equal to cookie. On a mismatch, a Subject for the
        // cookie's session is built and bound to the thread, so logout ends that session.
        if (!cookie.equals(subject.getSession().getId())) {
            subject = new Subject.Builder().sessionId(cookie).buildSubject();
            ThreadContext.bind(subject);
        }

        subject.logout();

        // The view is built from the user loaded before logout.
        msg.setData(new PlatformUserView(user));
        return msg;
    }

    protected ObjMsgResponse restPwd(String cookie, String verificatCode, String password) throws Exception {
        ObjMsgResponse msg = new ObjMsgResponse();
        
        // Each check returns its own response on failure, so the SMS service is called only once
        // the user is logged in and both inputs are present.
        PlatformUserEntity user = getUserByToken(cookie);
        if (user == null) {
            msg.setCode(-110L);
            msg.setMsg("\u7528\u6237\u672a\u767b\u5f55");
            return msg;
        }

        if (StringUtils.isEmpty(verificatCode)) {
            msg.setCode(-110L);
            msg.setMsg("\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
            return msg;
        }

        if (StringUtils.isEmpty(password)) {
            msg.setCode(-110L);
            msg.setMsg("\u8bf7\u586b\u5199\u65b0\u5bc6\u7801");
            return msg;
        }

        // A new password equal to the stored one is refused with -120 before the code is checked.
        if (password.equals(user.getPassword())) {
            msg.setCode(-120L);
            msg.setMsg("\u7528\u6237\u5bc6\u7801\u9519\u8bef");
            return msg;
        }

        // The code is checked against the user's stored mobile number, not against any number from
        // the request.
        boolean isvalide = getSmsProcess().smsValidate(
            user.getMobile(), verificatCode);

        if (!isvalide) {
            return ObjMsgResponse.FAIL("\u9a8c\u8bc1\u7801\u9519\u8bef");
        }

        // The password is saved as given, and success is reported as code 0.
        user.setPassword(password);
        _platformUserLogic.update(user);
        msg.setCode(0L);
        msg.setMsg("\u4fee\u6539\u6210\u529f");

        return msg;
    }

    protected ObjMsgResponse restPwd2(String cookie, String oldpassword, String password) throws Exception {
        ObjMsgResponse msg = new ObjMsgResponse();

        PlatformUserEntity user = getUserByToken(cookie);

        if (user == null) {
            msg.setCode(-110L);
            msg.setMsg("\u7528\u6237\u672a\u767b\u5f55");
            return msg;
        }

        if (StringUtils.isEmpty(oldpassword)) {
            msg.setCode(-110L);
            msg.setMsg("\u8bf7\u8f93\u5165\u539f\u59cb\u5bc6\u7801");
            return msg;
        }

        if (StringUtils.isEmpty(password)) {
            msg.setCode(-110L);
            msg.setMsg("\u8bf7\u586b\u5199\u65b0\u5bc6\u7801");
            return msg;
        }

        // Unlike restPwd, no SMS code is needed. The old password must equal the stored value
        // exactly; otherwise the response gets -120 and nothing is updated.
        if (!oldpassword.equals(user.getPassword())) {
            msg.setCode(-120L);
            msg.setMsg("\u539f\u59cb\u5bc6\u7801\u9519\u8bef");
            return msg;
        }

        user.setPassword(password);
        _platformUserLogic.update(user);
        msg.setCode(0L);
        msg.setMsg("\u4fee\u6539\u6210\u529f");

        return msg;
    }

}
