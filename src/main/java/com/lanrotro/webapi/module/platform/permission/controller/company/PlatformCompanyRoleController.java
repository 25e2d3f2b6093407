/*
 * Company-side role endpoints let a logged-in company user list the roles it may use, list the
 * user-role bindings of its own organisation, and bind or unbind a user to a role. Every handler
 * resolves the caller with getUserByToken from the Authorization header and checkLogin. It then
 * compares the caller's orgId and orgType with the company or the request data before reading or
 * writing, and answers a mismatch with a negative code. Corp-type roles with orgId 0 are shared by
 * all companies, while roles carrying a company's orgId belong to that company; bind accepts
 * either kind. Exceptions in the try blocks are logged and returned as
 * AppConstant.RESPONSE_CODE_SYS_ERROR.
 */
package com.lanrotro.webapi.module.platform.permission.controller.company;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.corp.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.platform.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.platform.permission.logic.IPlatformRoleLogic;
import com.lanrotro.webapi.module.platform.permission.vo.PlatformRoleView;
import com.lanrotro.webapi.module.platform.permission.vo.PlatformUserRoleView;
import com.lanrotro.webapi.module.platform.user.logic.IPlatformUserLogic;
import com.lanrotro.webapi.module.platform.user.vo.PlatformUserView;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公司角色权限信息管理
 **/
@Path("/silasmgr/sys/company/role")
@Produces("application/json")
@NettyController
public class PlatformCompanyRoleController extends BaseController {
    protected final static Logger logger = LoggerFactory.getLogger(PlatformCompanyRoleController.class);
    @Inject
    private IPlatformRoleLogic sysRoleLogic;
    
    @Inject
    ICorpInfoLogic _corpLogic;
    
    @Inject
    private IPlatformUserLogic sysUserLogic;
    
    @POST
    @Path("findlist")
    @Produces("application/json")
    @RequiresPermissions("sys.companyrole.view")
    @PermissionName(value = "企业-角色查看")
    public MsgResponse getlist(@Context HttpRequest request,
            @HeaderParam(value = "Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }
            Long corpId = platformUser.getOrgId();
            // Only callers belonging to a company, with an orgId of at least 1, may list. A caller
            // of another org type gets -1, and a company id with no stored record gets -2.
            if(corpId == null || corpId < 1 || platformUser.getOrgType()!= OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("您不是企业客户");
                return msg;
            }
            CorpInfoEntity corpEntity = _corpLogic.get(corpId);
            if(corpEntity == null) {
                msg.setCode(-2L);
                msg.setMsg("您不是企业客户");
                return msg;
            }
            
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // orgId and orgType must both be present in the body, or the reply is -110; the filter
            // below is built from the caller's company record.
            if(orgId == null || orgType == null) {
                msg.setCode(-110L);
                msg.setMsg("企业不存在");
                return msg;
            }
            String name = queryObj.getString("name");
            Integer nstatus = queryObj.getInteger("nstatus");
            // The base filter matches corp-type roles with orgId 0, the shared roles, newest
            // first. nstatus is compared as given because no default is applied here.
            Wheres where = Wheres.where().like("name", name)
                    .equal("nstatus", nstatus)
                    .equal("orgType", OrgTypeEnum.corp.getIndex())
                    .equal("orgId", 0)
                    .orderDesc("id");
            
            // A customRole flag of 1, set by the admin controller when it creates a role for a
            // company, appends an orEqual on orgId for this company so its own roles can match
            // too. How that clause groups with the earlier conditions is decided by Wheres.
            if(corpEntity.getCustomRole() != null && corpEntity.getCustomRole() == 1) {
                where = where.orEqual("orgId", corpEntity.getId());
            }
            logger.info(queryString);
            // The count and the page share one filter, so the total agrees with the listed rows.
            msg.setCount(sysRoleLogic.getWhereCount(PlatformRoleEntity.class, where));
            List<PlatformRoleEntity> entityList = sysRoleLogic.findWhere(PlatformRoleEntity.class,
                    where, pageNum, pageSize);
            for (PlatformRoleEntity entity : entityList) {
                PlatformRoleView view = new PlatformRoleView(entity);
                msg.getData().add(view);
            }
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
    
    /**
     * 企业查询关联用户
     * @param request
     * @param cookie
     * @param queryString
     * @return
     */
    @POST
    @Path("usrs")
    @Produces("application/json")
    @RequiresPermissions("sys.companyrole.view")
    @PermissionName(value = "企业-角色查看")
    public MsgResponse getShopUser(@Context HttpRequest request,
            @HeaderParam(value = "Authorization") String cookie, String queryString) {
        // Lists the user-role bindings of the caller's own organisation, attaching the user and
        // the role to each binding when they still exist.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            if(orgId == null || orgType == null) {
                msg.setCode(-110L);
                msg.setMsg("企业不存在");
                return msg;
            }
            
            // The requested orgId and orgType must equal the caller's own. Asking for another
            // company, for example orgId 8 from a user of company 7, returns -110, the same code
            // as a missing company.
            if(loginUser.getOrgId() == null || orgId.longValue() != loginUser.getOrgId().longValue()
                    || !orgType.equals(loginUser.getOrgType())) {
                msg.setCode(-110L);
                msg.setMsg("企业不存在");
                return msg;
            }
            Wheres where = Wheres.where()
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .orderDesc("id");
            
            // Bindings are counted and paged through the role logic's user-role mapper, filtered
            // by org and ordered newest first.
            msg.setCount(sysRoleLogic.getUserRoleMapper().getCountWhere(PlatformUserRoleEntity.class, where));
            List<PlatformUserRoleEntity> entityList = sysRoleLogic.getUserRoleMapper()
                    .getWhereEntityList(PlatformUserRoleEntity.class, where, pageNum, pageSize);
            for (PlatformUserRoleEntity entity : entityList) {
                 
                PlatformUserRoleView  view = new PlatformUserRoleView(entity);
                
                // Two lookups run per binding, one for the user and one for the role. When either
                // is gone its view stays unset, but the binding is still listed.
                PlatformUserEntity platformUser = sysUserLogic.get(entity.getUserId());
                if(platformUser != null) {
                    view.setUserView(new PlatformUserView(platformUser));
                }
               

                PlatformRoleEntity role = sysRoleLogic.get(entity.getRoleId());
                if(role!=null) {
                    view.setRoleView(new PlatformRoleView(role));
                }
             
                msg.getData().add(view);
            }
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
    
    /**
     * 公司用户角色绑定或解绑定
     * @param request
     * @param cookie
     * @param bean
     * @return
     */
    @POST
    @Path("bind")
    @Produces("application/json")
    @RequiresPermissions("sys.companyuser.edit")
    @PermissionName(value = "企业-用户编辑")
    public MsgResponse userBind(@Context HttpRequest request,
            @HeaderParam(value = "Authorization") String cookie,
            @QueryParam(value = "bind") Integer bindtype,
            PlatformUserRoleView bean) {
        // bind=1 in the query replaces the user's roles in this company with the given role; any
        // other value, including none, only removes them.
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // A missing bind parameter becomes 0, which means unbind.
        if(bindtype == null) {
            bindtype = 0;
        }
        
        // A null body or a missing orgId or orgType fails before the try with -1.
        if(bean == null || bean.getOrgId() == null || bean.getOrgType() == null) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        
        // A positive roleId and userId and a corp orgType are required even when unbinding, or the
        // reply is -100; these checks run before the token lookup.
        try {
            
            /**
             * 不是合法的角色绑定
             */
            if(bean.getRoleId() == null || bean.getRoleId() <= 0
                    || bean.getUserId() == null || bean.getUserId()<= 0    
                    || bean.getOrgType() != OrgTypeEnum.corp.getIndex() //只支持公司绑定
                    ) {
                msg.setCode(-100L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            // The caller must be a company user with the same orgId as the request, so a company
            // can only change bindings under its own orgId.
            if(loginUser.getOrgId() == null || loginUser.getOrgType() != OrgTypeEnum.corp.getIndex()
                    || loginUser.getOrgId().longValue() != bean.getOrgId().longValue()) {
                msg.setCode(-120L);
                msg.setMsg("不是该公司用户");
                return msg;
            }
            //检查角色
            PlatformRoleEntity role = sysRoleLogic.get(bean.getRoleId());
            if(role == null) {
                msg.setCode(-120L);
                msg.setMsg("角色不存在");
                return msg;
            }
           
            //检查公司
            CorpInfoEntity corp = _corpLogic.get(bean.getOrgId());
            if(corp == null) {
                msg.setCode(-120L);
                msg.setMsg("不是该公司用户");
                return msg;
            }
            
            //只由公司角色
            if(role.getOrgType() != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-101L);
                msg.setMsg("角色与公司类型不匹配");
                return msg;
            }
            

            // Beyond being corp type, a role must be owned by nobody (orgId null or 0) or by this
            // company; for example, role 12 with orgId 9 cannot be bound in company 7 and returns
            // -101.
            Long roleOrgId = role.getOrgId();
            if(roleOrgId != null && roleOrgId.longValue() != 0L
                    && roleOrgId.longValue() != bean.getOrgId().longValue()) {
                msg.setCode(-101L);
                msg.setMsg("角色与公司类型不匹配");
                return msg;
            }

            PlatformUserEntity user = sysUserLogic.get(bean.getUserId());
            if(user == null) {
                msg.setCode(-130L);
                msg.setMsg("用户不存在");
                return msg;
            }
            
            //删除已有的用户角色
            List<PlatformUserRoleEntity> usrRoleList = sysUserLogic.findUserRoles(bean.getUserId(), bean.getOrgId(), bean.getOrgType());
            // All existing bindings of the user in this company are deleted first, whatever bind
            // is. After bind=1, a user who held roles 3 and 4 ends up with only the new role;
            // after bind=0 they end up with none, whichever roleId was sent.
            if(usrRoleList != null && usrRoleList.size() > 0) {
                for(PlatformUserRoleEntity userRole : usrRoleList) {
                    sysUserLogic.deleteUserRole(userRole);
                }
            }
            
            //绑定角色，确保只有一个角色
            if(bindtype == 1) {
                // The new binding copies the user's name from the stored user and fixes orgType to
                // corp.
                PlatformUserRoleEntity entity = new PlatformUserRoleEntity();
                entity.setUserId(bean.getUserId());
                entity.setOrgId(bean.getOrgId());
                entity.setOrgType(OrgTypeEnum.corp.getIndex());
                entity.setRoleId(bean.getRoleId());
                entity.setUserName(user.getName());
                sysUserLogic.saveUserRole(entity);
            }  
            // Both bind and unbind reply with the stored user's view; every failure path has
            // already returned earlier.
            msg.setData(new PlatformUserView(user));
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
