/*
 * Serves three POST JSON endpoints for shop roles: a paged list of shop-type roles, a paged list
 * of one organisation's user-role bindings with each user and role filled in, and an endpoint that
 * binds a user to a shop role or removes the binding. Each endpoint starts its response as success
 * (code 0, empty message). Any exception is logged and returned as the system-error code with the
 * exception message. Role reads and the user-role mapper come from the injected role logic, while
 * user lookups and binding writes go through the user logic. Shiro permission annotations guard
 * the endpoints: view for both lists, user-edit for binding.
 */
package com.lanrotro.webapi.module.platform.permission.controller.shop;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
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
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 门店角色绑定
 */
@javax.ws.rs.Path("/silasmgr/sys/shop/role")
@javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
@NettyController
public class PlatformShopRoleController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(PlatformShopRoleController.class);

    /**
     * Used for role lookups and, through its user-role mapper, for direct queries on binding rows.
     */
    @Inject
    private IPlatformRoleLogic sysRoleLogic;

    /**
     * Used for user lookups and for deleting and saving user-role bindings.
     */
    @Inject
    private IPlatformUserLogic sysUserLogic;

    /**
     * 查询门店角色
     */
    @POST
    @javax.ws.rs.Path("findlist")
    @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.shoprole.view")
    @PermissionName("门店-角色查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString)
    {
        // The success code and message are set up front and overwritten only on the error path.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // A body that does not parse to a JSON object throws, and the catch block below turns
            // that into a system-error response.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // The cast needs pageSize to be stored as an Integer in the parsed object; a value of
            // another type throws and is reported through the catch block.
            Integer pageSize = (Integer)queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            String name = queryObj.getString("name");
            Integer nstatus = queryObj.getInteger("nstatus");
            // An absent status filters on status 0 instead of returning every status.
            if(nstatus == null){
                nstatus = 0;
            }
            // The org-type filter is always the shop type, whatever orgType the request sends, and
            // rows are ordered newest id first.
            Wheres where = Wheres.where().like("name",name).equal("nstatus",nstatus).equal("orgType", OrgTypeEnum.shop.getIndex()).orderDesc("id");
            // The count uses the same filter without paging, so it is the total across all pages.
            msg.setCount(sysRoleLogic.getWhereCount(PlatformRoleEntity.class,where));
            List<PlatformRoleEntity> entityList = sysRoleLogic.findWhere(PlatformRoleEntity.class,where,pageNum,pageSize);
            for(PlatformRoleEntity entity : entityList){
                PlatformRoleView view = new PlatformRoleView(entity);
                msg.getData().add(view);
            }
            return msg;
        }catch (Exception e){
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 查询门店角色对应的用户
     */
    @POST
    @javax.ws.rs.Path("usrs")
    @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.shoprole.view")
    @PermissionName("门店-角色查看")
    public MsgResponse getShopUser(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString)
    {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer)queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Both orgId and orgType are required; without them the endpoint returns -110 and runs
            // no query.
            if(orgId == null || orgType == null){
                msg.setCode(-110L);
                msg.setMsg("门店不存在");
                return msg;
            }

            // Unlike findlist, the org type here comes from the request and is not forced to the
            // shop type.
            Wheres where = Wheres.where().equal("orgId",orgId).equal("orgType",orgType).orderDesc("id");

            // Counting and paging go straight to the user-role mapper instead of through the role
            // logic's own find methods.
            msg.setCount(sysRoleLogic.getUserRoleMapper().getCountWhere(PlatformUserRoleEntity.class,where));
            List<PlatformUserRoleEntity> entityList = sysRoleLogic.getUserRoleMapper().getWhereEntityList(PlatformUserRoleEntity.class,where,pageNum,pageSize);
            for(PlatformUserRoleEntity entity : entityList){
                PlatformUserRoleView view = new PlatformUserRoleView(entity);

                // Each row costs one user lookup and one role lookup; a missing user or role
                // leaves that sub-view unset instead of failing the request.
                PlatformUserEntity platformUser1 = sysUserLogic.get(entity.getUserId());
                if(platformUser1 != null) {
                    view.setUserView(new PlatformUserView(platformUser1));
                }

                PlatformRoleEntity role = sysRoleLogic.get(entity.getRoleId());
                if(role != null) {
                    view.setRoleView(new PlatformRoleView(role));
                }
                msg.getData().add(view);
            }
            return msg;
        }catch (Exception e){
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 用户角色绑定（bind=1 绑定，其他值解除绑定）
     */
    @POST
    @javax.ws.rs.Path("bind")
    @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.shopuser.edit")
    @PermissionName("门店-用户编辑")
    public MsgResponse userBind(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, @QueryParam("bind") Integer bindtype, PlatformUserRoleView bean)
    {
        ObjMsgResponse msg = new ObjMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");
        // A missing bind parameter is treated as 0, which means unbind.
        if(bindtype == null) {
            bindtype = 0;
        }
        // The request must name an organisation of the shop type; otherwise it is rejected with -1
        // before any lookup.
        if(bean == null || bean.getOrgId() == null || bean.getOrgType().intValue() != OrgTypeEnum.shop.getIndex()){
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try{
            // The user id must be positive and must belong to an existing user (-120) before any
            // binding is touched.
            if(bean.getUserId() == null || bean.getUserId() < 1L){
                msg.setCode(-100L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            PlatformUserEntity user = sysUserLogic.get(bean.getUserId());
            if(user == null){
                msg.setCode(-120L);
                msg.setMsg("用户不存在");
                return msg;
            }

            // Only a bind checks the role, which must exist and be of the shop type. An unbind
            // skips this check, so its roleId may be absent.
            if(bindtype.intValue() == 1) {
                PlatformRoleEntity role = sysRoleLogic.get(bean.getRoleId());
                if (role == null || role.getOrgType().intValue() != OrgTypeEnum.shop.getIndex()) {
                    msg.setCode(-110L);
                    msg.setMsg("角色不存在");
                    return msg;
                }
            }

            // Every existing binding of this user in this organisation is removed first, so a bind
            // replaces the user's roles there instead of adding one. For example, a user holding
            // roles 3 and 5 in shop 10 who is bound to role 7 ends with only role 7. An unbind
            // removes every role in that shop, not only the one named.
            List<PlatformUserRoleEntity> usrRoleList = sysUserLogic.findUserRoles(bean.getUserId(),bean.getOrgId(),bean.getOrgType());
            if(usrRoleList != null && usrRoleList.size() > 0){
                for(PlatformUserRoleEntity userRole : usrRoleList) {
                    sysUserLogic.deleteUserRole(userRole);
                }
            }

            // The new binding always gets the shop org type and copies the user's current name.
            if(bindtype.intValue() == 1) {
                PlatformUserRoleEntity entity = new PlatformUserRoleEntity();
                entity.setUserId(bean.getUserId());
                entity.setOrgId(bean.getOrgId());
                entity.setOrgType(OrgTypeEnum.shop.getIndex());
                entity.setRoleId(bean.getRoleId());
                entity.setUserName(user.getName());
                sysUserLogic.saveUserRole(entity);
            }

            // The user view is returned for both bind and unbind.
            msg.setData(new PlatformUserView(user));

            return msg;
        }catch (Exception e){
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
}
