/*
 * Serves the company-side role endpoints under /silasmgr/sys/company/role, where each handler
 * checks that the caller is logged in and belongs to a corp organisation. The list handler shows
 * shared corp roles with orgId 0, plus roles tied to the caller's corp when the corp's customRole
 * flag is 1. The usrs handler pages through a corp's user-role bindings with the bound user and
 * role attached, and the bind handler replaces or clears a user's role binding in the corp. Each
 * handler returns code 0 with an empty message unless a check fails, and any exception becomes
 * AppConstant.RESPONSE_CODE_SYS_ERROR.
 */
package com.lanrotro.webapi.module.permission.controller.company;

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
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.permission.logic.IPlatformRoleLogic;
import com.lanrotro.webapi.module.permission.vo.PlatformRoleView;
import com.lanrotro.webapi.module.permission.vo.PlatformUserRoleView;
import com.lanrotro.webapi.module.user.common.logic.IPlatformUserLogic;
import com.lanrotro.webapi.module.user.common.vo.PlatformUserView;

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

@Path("/silasmgr/sys/company/role")
@Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
@NettyController
public class PlatformCompanyRoleController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(PlatformCompanyRoleController.class);

    /**
     * Role store, which also supplies the user-role mapper used to page bindings.
     */
    @Inject
    private IPlatformRoleLogic sysRoleLogic;

    /**
     * Corp lookups, giving the corp record and its customRole flag.
     */
    @Inject
    ICorpInfoLogic _corpLogic;
    /**
     * User lookups plus reading, deleting and saving user-role bindings.
     */
    @Inject
    private IPlatformUserLogic sysUserLogic;

    /**
     * The corp is taken from the logged-in user, not from the body: a user with no orgId, an orgId
     * below 1 or a non-corp orgType gets -1, and an orgId with no corp record gets -2.
     */
    @SuppressWarnings("Since15")
    @POST
    @Path("findlist")
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.companyrole.view")
    @PermissionName("企业-角色查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity platformUser = this.getUserByToken(cookie);
            if (this.checkLogin(platformUser, msg) == false) {
                return msg;
            }
            Long corpId = platformUser.getOrgId();
            if (corpId == null || corpId < 1 || platformUser.getOrgType() != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("您不是企业客户");
                return msg;
            }
            CorpInfoEntity corpEntity = this._corpLogic.get(corpId);
            if (corpEntity == null) {
                msg.setCode(-2L);
                msg.setMsg("您不是企业客户");
                return msg;
            }

            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");//当前页数
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

            // orgId and orgType must be present in the body (-110 otherwise), but they are only
            // checked for presence; the filter below uses the logged-in user's corp.
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            if (orgId == null || orgType == null) {
                msg.setCode(-110L);
                msg.setMsg("企业不存在");
                return msg;
            }
            String name = queryObj.getString("name");
            // Unlike the admin list, nstatus has no default here and is passed to the equal
            // condition as read.
            Integer nstatus = queryObj.getInteger("nstatus");

            // The base conditions select corp-type roles with orgId 0, the value the admin save
            // endpoint stores for roles created without a corpId.
            Wheres where = Wheres.where().like("name", name).equal("nstatus", nstatus)
                .equal("orgType", OrgTypeEnum.corp.getIndex()).equal("orgId", 0).orderDesc("id");
            // The admin save endpoint sets customRole to 1 when it creates a role for this corp.
            // With that flag set, an orEqual on the corp's own id is added so the query also
            // targets roles stored with that orgId.
            if (corpEntity.getCustomRole() != null && corpEntity.getCustomRole() == 1) {
                where = where.orEqual("orgId", corpEntity.getId());
            }

            logger.info(queryString);
            // The count and the page use the same conditions, so the count is the total over all
            // pages.
            msg.setCount(this.sysRoleLogic.getWhereCount(PlatformRoleEntity.class,where));
            List<PlatformRoleEntity> entityList = this.sysRoleLogic.findWhere(PlatformRoleEntity.class, where, pageNum, pageSize);
            for (PlatformRoleEntity entity : entityList) {
                PlatformRoleView view = new PlatformRoleView(entity);

                msg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 查询单位下的用户角色绑定列表
     *
     * @param request
     * @param cookie
     * @param queryString
     * @return
     */
    @POST
    @Path("usrs")
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.companyrole.view")
    @PermissionName("企业-角色查看")
    public MsgResponse getShopUser(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {

            PlatformUserEntity loginUser = this.getUserByToken(cookie);
            if (this.checkLogin(loginUser, msg) == false) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");//当前页数
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            if (orgId == null || orgType == null) {
                msg.setCode(-110L);
                msg.setMsg("企业不存在");
                return msg;
            }
            // The requested org must be the caller's own, and both the caller's and the requested
            // orgType must be corp. For example, a corp user of org 8 asking for orgId 9 gets -1.
            if (loginUser.getOrgId() == null || !loginUser.getOrgId().equals(orgId)
                || loginUser.getOrgType() != OrgTypeEnum.corp.getIndex() || orgType.intValue() != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("不是该公司用户");
                return msg;
            }
            Wheres where = Wheres.where().equal("orgId", orgId)
                .equal("orgType", orgType)
                .orderDesc("id");

            // Bindings are read directly through the role logic's user-role mapper, counted and
            // paged on the same conditions.
            msg.setCount(this.sysRoleLogic.getUserRoleMapper().getCountWhere(PlatformUserRoleEntity.class, where));
            List<PlatformUserRoleEntity> entityList = this.sysRoleLogic.getUserRoleMapper().getWhereEntityList(PlatformUserRoleEntity.class, where, pageNum, pageSize);
            for (PlatformUserRoleEntity entity : entityList) {
                PlatformUserRoleView view = new PlatformUserRoleView(entity);

                // Each binding costs two extra lookups; when the user or role no longer exists,
                // that part of the view is left unset and the binding is still returned.
                PlatformUserEntity platformUser = this.sysUserLogic.get(entity.getUserId());
                if (platformUser != null) {
                    view.setUserView(new PlatformUserView(platformUser));
                }
                PlatformRoleEntity role = sysRoleLogic.get(entity.getRoleId());
                if (role != null) {
                    view.setRoleView(new PlatformRoleView(role));
                }

                msg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 绑定或解绑用户角色
     *
     * @param request
     * @param cookie
     * @param bindtype
     * @param bean
     * @return
     */
    @POST
    @Path("bind")
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.companyuser.edit")
    @PermissionName("企业-用户编辑")
    public MsgResponse userBind(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, @QueryParam("bind") Integer bindtype, PlatformUserRoleView bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // Only bind=1 saves a binding; a missing value becomes 0, and 0 or any other value only
        // removes bindings.
        if (bindtype == null) {
            bindtype = 0;
        }
        if (bean == null || bean.getOrgId() == null || bean.getOrgType() == null) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try {
            // Role and user ids must be positive and the binding's orgType must be corp, otherwise
            // -100.
            if (bean.getRoleId() == null || bean.getRoleId() <= 0 || bean.getUserId() == null || bean.getUserId() <= 0 || bean.getOrgType() != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-100L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            PlatformRoleEntity role = this.sysRoleLogic.get(bean.getRoleId());
            if (role == null) {
                msg.setCode(-120L);
                msg.setMsg("角色不存在");
                return msg;
            }
            CorpInfoEntity corp = this._corpLogic.get(bean.getOrgId());
            if (corp == null) {
                msg.setCode(-120L);
                msg.setMsg("不是该公司用户");
                return msg;
            }
            // Login is checked only after the role and corp have been found, so -120 for an
            // unknown role or corp is returned before any login failure.
            PlatformUserEntity loginUser = this.getUserByToken(cookie);
            if (this.checkLogin(loginUser, msg) == false) {
                return msg;
            }
            // The caller must belong to the target corp and be of corp type.
            if (loginUser.getOrgId() == null || !loginUser.getOrgId().equals(corp.getId())
                || loginUser.getOrgType() != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-120L);
                msg.setMsg("不是该公司用户");
                return msg;
            }
            // The role must be a corp role, and its orgId must be null, 0 (shared) or this corp's
            // id. With corp 12, a role of orgId 0 or 12 passes and a role of orgId 15 gets -101.
            if (role.getOrgType() != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-101L);
                msg.setMsg("角色与公司类型不匹配");
                return msg;
            }
            Long roleOrgId = role.getOrgId();
            if (roleOrgId != null && roleOrgId.longValue() != 0L && !roleOrgId.equals(corp.getId())) {
                msg.setCode(-101L);
                msg.setMsg("角色与公司类型不匹配");
                return msg;
            }
            PlatformUserEntity user = this.sysUserLogic.get(bean.getUserId());
            if (user == null) {
                msg.setCode(-130L);
                msg.setMsg("用户不存在");
                return msg;
            }
            // Every existing binding of this user in this org is deleted first, whatever its role.
            // So bind=1 replaces the user's role in the corp, and an unbind clears all of them,
            // not only the role named in the request.
            List<PlatformUserRoleEntity> usrRoleList = this.sysUserLogic.findUserRoles(bean.getUserId(),bean.getOrgId(),bean.getOrgType());
            if (usrRoleList != null && usrRoleList.size() > 0) {
                for (PlatformUserRoleEntity userRole:usrRoleList) {
                    this.sysUserLogic.deleteUserRole(userRole);
                }
            }
            if (bindtype.intValue() == 1) {
                // The new binding copies the user's current name into userName and always uses
                // corp as its orgType.
                PlatformUserRoleEntity entity = new PlatformUserRoleEntity();
                entity.setUserId(bean.getUserId());
                entity.setOrgId(bean.getOrgId());
                entity.setOrgType(OrgTypeEnum.corp.getIndex());
                entity.setRoleId(bean.getRoleId());
                entity.setUserName(user.getName());

                this.sysUserLogic.saveUserRole(entity);
            }
            // The response carries a view of the target user for both bind and unbind.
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
