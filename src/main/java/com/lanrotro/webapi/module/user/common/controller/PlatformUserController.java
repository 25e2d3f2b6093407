/*
 * Serves the platform user admin endpoints under /silasmgr/sys/user: paged listing, lookup, create
 * or update, delete, and binding or unbinding a user's roles. Each handler builds a response that
 * starts at code 0 with an empty message. A failed check replaces that with a negative code and
 * message, and any exception becomes the system error code carrying the exception message. User
 * records go through sysUserLogic, roles and user-role bindings through sysRoleLogic, and org
 * names through the corp and shop logic. The list, delete and save handlers resolve the caller
 * from the Authorization header and stop early when checkLogin fails.
 */
package com.lanrotro.webapi.module.user.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/sys/user")
@Produces("application/json")
@NettyController
public class PlatformUserController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(PlatformUserController.class);

    @Inject
    private IPlatformRoleLogic sysRoleLogic;
    @Inject
    private IPlatformUserLogic sysUserLogic;
    @Inject
    private ICorpInfoLogic _corpLogic;

    /**
     * Lists users page by page from a JSON body. The count uses the same filter as the page, so it
     * reports all matches rather than the page length. Each listed user is enriched with its org
     * name and the role of its first binding, and a body that does not parse into an object ends
     * in the catch block.
     */
    @POST
    @Path("findlist")
    @Produces("application/json")
    @RequiresPermissions("sys.user.view")
    @PermissionName(value = "系统-用户查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0);
        msg.setMsg("");
        try {
            PlatformUserEntity platformUser = this.getUserByToken(cookie);
            if (!this.checkLogin(platformUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // getOrDefault only applies when the key is absent; a present pageSize is cast to
            // Integer as parsed. pageNum has no default, so a missing one reaches findWhere as
            // null.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String name = queryObj.getString("name");
            String telephone = queryObj.getString("telephone");
            String no = queryObj.getString("no");
            String email = queryObj.getString("email");
            String mobile = queryObj.getString("mobile");
            Integer nstatus = queryObj.getInteger("nstatus");
            // Without an nstatus filter the list is limited to status 0, the status that save
            // gives new users.
            if (nstatus == null) {
                nstatus = 0;
            }

            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // Name, telephone, email and mobile use like matching, while no, nstatus, orgId and
            // orgType use equality; newest ids come first.
            Wheres where = Wheres.where().like("name", name).like("telephone", telephone).equal("nstatus", nstatus)
                    .like("email", email).like("mobile", mobile).equal("no", no).equal("orgId", orgId).equal("orgType", orgType).orderDesc("id");
            msg.setCount(this.sysUserLogic.getWhereCount(PlatformUserEntity.class, where));
            List<PlatformUserEntity> entityList = this.sysUserLogic.findWhere(PlatformUserEntity.class, where, pageNum, pageSize);

            for (PlatformUserEntity entity : entityList) {
                PlatformUserView view = new PlatformUserView(entity);
                // Org enrichment needs a positive orgId and an orgType equal to the shop or corp
                // index; shops also supply their eshop weixin id. If the shop or corp is not
                // found, the view's org fields stay unset.
                if (entity.getOrgType() != null && entity.getOrgId() != null && entity.getOrgId() > 0) {
                    if (entity.getOrgType() == OrgTypeEnum.shop.getIndex()) {
                        ShopInfoEntity shop = _shopLogic.get(entity.getOrgId());
                        if (shop != null) {
                            view.setOrgName(shop.getName());
                            view.setWeixinId(shop.getEshopWeixinId());
                        }

                    } else if (entity.getOrgType() == OrgTypeEnum.corp.getIndex()) {
                        CorpInfoEntity corp = this._corpLogic.get(entity.getOrgId());
                        if (corp != null) {
                            view.setOrgName(corp.getName());
                        }
                    }
                }

                //查询出用户的权限
                PlatformUserRoleEntity param = new PlatformUserRoleEntity();
                // The binding search is scoped by the orgId and orgType from the query, not by the
                // listed user's own org fields.
                param.setOrgId(orgId);
                param.setOrgType(orgType);
                param.setUserId(entity.getId());
                List<PlatformUserRoleEntity> list = this.sysRoleLogic.findRoleUsers(param);
                if (list != null && list.size() > 0) {
                    // Only the first returned binding is shown; when a user has several, the other
                    // roles stay out of the view.
                    Long roleId = list.get(0).getRoleId();
                    PlatformRoleEntity role = this.sysRoleLogic.get(roleId);
                    if (role != null) {
                        view.setRole(new PlatformRoleView(role));
                    }
                }

                msg.getData().add(view);
            }

            return msg;

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Deletes a platform user by id after checking login. It returns -11 for a missing id, -10
     * when no user has that id, and -11 when the id is the caller's own.
     */
    @POST
    @Path("delete")
    @Produces("application/json")
    @RequiresPermissions("sys.user.edit")
    @PermissionName(value = "系统-用户编辑")
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, PlatformUserView bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0);
        msg.setMsg("");
        Long id = bean.getId();
        PlatformUserEntity loginUser1 = this.getUserByToken(cookie);
        if (!this.checkLogin(loginUser1, msg)) {
            return msg;
        }
        if (id == null) {
            msg.setCode(-11);
            msg.setMsg("请求参数错误");
            return msg;
        }
        try {
            PlatformUserEntity platformUser = this.sysUserLogic.get(id);
            if (platformUser == null) {
                msg.setCode(-10);
                msg.setMsg("权限不存在");
                return msg;
            }
            // The ids are compared as long values; comparing the Long objects with == would test
            // identity, which fails for values outside the small cached range.
            if (platformUser.getId().longValue() == loginUser1.getId().longValue()) {
                msg.setCode(-11);
                msg.setMsg("不能删除自己");
                return msg;
            }
            // The user's role bindings are removed by user id alone, in any org, before the user
            // row itself, so no binding row is left for the deleted user.
            Wheres usrRoleWhere = Wheres.where().equal("userId", platformUser.getId()).orderDesc("id");
            this.sysRoleLogic.getUserRoleMapper().deleteWhere(PlatformUserRoleEntity.class, usrRoleWhere);
            this.sysUserLogic.delete(platformUser);
            // The response carries a view of the record as loaded before deletion.
            PlatformUserView view = new PlatformUserView(platformUser);
            msg.setData(view);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    /**
     * Returns one user by the id in the body, with -11 for a missing id and -111 when nothing is
     * found. Unlike the list handler, it does not resolve the caller from the token, so access
     * rests on the sys.user.view annotation.
     */
    @POST
    @Path("get")
    @Produces("application/json")
    @RequiresPermissions("sys.user.view")
    public MsgResponse get(@Context HttpRequest request,
                           @HeaderParam("Authorization") String cookie,
                           @QueryParam("orgId") Long orgId,
                           @QueryParam("orgType") Integer orgType,
                           PlatformUserView bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0);
        msg.setMsg("");
        Long id = bean.getId();
        if (id == null) {
            msg.setCode(-11);
            msg.setMsg("请求参数错误");
            return msg;
        }

        try {
            PlatformUserEntity entity = this.sysUserLogic.get(id);
            if (entity == null) {
                msg.setCode(-111);
                msg.setMsg("权限不存在");
                return msg;
            }
            PlatformUserView view = new PlatformUserView(entity);
            msg.setData(view);
            return msg;

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    /**
     * Creates a user when the view has no id and updates the existing one otherwise. Both paths
     * end by returning a view of the entity that was written.
     */
    @Path("save")
    @POST
    @Produces("application/json")
    @RequiresPermissions("sys.user.edit")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, PlatformUserView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0);
        msg.setMsg("");
        if (view == null) {
            msg.setCode(-1);
            msg.setMsg("数据错误");
            return msg;
        }
        try {
            PlatformUserEntity loginUser1 = this.getUserByToken(cookie);
            if (!this.checkLogin(loginUser1, msg)) {
                return msg;
            }
            PlatformUserEntity userEntity = null;
            Long id = view.getId();
            // Creation requires a non-empty name, mobile and password; each missing one yields
            // -10.
            if (id == null) {
                //new 保存
                if (StringUtils.isEmpty(view.getName()) || StringUtils.isEmpty(view.getMobile())) {
                    msg.setCode(-10);
                    msg.setMsg("缺少必要的用户信息,如电话，用户名称");
                    return msg;
                }
                if (StringUtils.isEmpty(view.getPassword())) {
                    msg.setCode(-10);
                    msg.setMsg("请输入密码");
                    return msg;
                }
                // The promotion code is generated before the duplicate-name check, so a request
                // rejected there still calls the generator.
                String promotionCode = this.sysUserLogic.genPromotionCode();
                userEntity = view.toSaveEntity();
                // Whichever of mobile and telephone is empty is filled from the other. For
                // example, an entity mobile of 123 with no telephone gets telephone 123; when both
                // or neither are set, nothing changes.
                if (StringUtils.isEmpty(userEntity.getMobile()) && StringUtils.isNotEmpty(view.getTelephone())) {
                    userEntity.setMobile(view.getTelephone());
                } else if (StringUtils.isNotEmpty(userEntity.getMobile()) && StringUtils.isEmpty(view.getTelephone())) {
                    userEntity.setTelephone(view.getMobile());
                }
                // New users start with status 0 and with create and update times taken from two
                // clock reads.
                userEntity.setNstatus(0);

                userEntity.setCreateTime(System.currentTimeMillis());
                userEntity.setUpdateTime(System.currentTimeMillis());
                userEntity.setOrgId(view.getOrgId());
                userEntity.setOrgType(view.getOrgType());
                userEntity.setPromotionCode(promotionCode);
                PlatformUserEntity param = new PlatformUserEntity();
                param.setName(userEntity.getName());
                // Names must be unique: any existing user with the same name rejects the request
                // with -100 before anything is saved.
                List<PlatformUserEntity> list = this.sysUserLogic.find(param, null, null, null);
                if (list != null && !list.isEmpty()) {
                    msg.setCode(-100);
                    msg.setMsg("登录名" + userEntity.getName() + "重复");
                    return msg;
                }
                PlatformUserEntity newUser = this.sysUserLogic.save(userEntity);
                if (newUser == null) {
                    msg.setCode(-20);
                    msg.setMsg("创建失败");
                    return msg;
                }
                id = newUser.getId();
            } else {
                //update
                userEntity = view.toUpdateEntity();
                // Clearing the password means this path never passes a password from the request
                // on to update.
                userEntity.setPassword(null);
                userEntity.setUpdateTime(System.currentTimeMillis());
                // Mobile and telephone are mirrored here the same way as on create.
                if (StringUtils.isNotEmpty(userEntity.getMobile()) && StringUtils.isEmpty(view.getTelephone())) {
                    userEntity.setTelephone(view.getMobile());
                } else if (StringUtils.isEmpty(userEntity.getMobile()) && StringUtils.isNotEmpty(view.getTelephone())) {
                    userEntity.setMobile(view.getTelephone());
                }
                // An update result below 1 is reported as -30.
                long relt = this.sysUserLogic.update(userEntity);
                if (relt < 1) {
                    msg.setCode(-30);
                    msg.setMsg("更新失败");
                    return msg;
                }
            }
            // the entity may carry the password, so only the name is logged
            logger.info("platform user saved: {}", userEntity.getName());
            // The view is built from userEntity, the entity passed to save or update, not from the
            // newUser object that save returned.
            msg.setData(new PlatformUserView(userEntity));
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;

    }

    //角色用户绑定
    @POST
    @Path("user/bind")
    @Produces("application/json")
    @RequiresPermissions("sys.user.edit")
    public MsgResponse userBind(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, PlatformUserRoleView bean) {
        // Binds a user to a role within an org scope. Role and user ids must be positive
        // (otherwise -100), and the role must exist and have an org type (otherwise -120).
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0);
        msg.setMsg("");
        try {
            if (bean.getRoleId() == null || bean.getRoleId() <= 0 || bean.getUserId() == null || bean.getUserId() <= 0) {
                msg.setCode(-100);
                msg.setMsg("请求参数错误");
                return msg;
            }
            PlatformRoleEntity role = this.sysRoleLogic.get(bean.getRoleId());
            // roleType is only read for this null check; a role with no org type counts as
            // missing.
            Integer roleType = role == null ? null : role.getOrgType();
            if (role == null || roleType == null) {
                msg.setCode(-120);
                msg.setMsg("角色不存在");
                return msg;
            }
            //find Role users
            PlatformUserRoleEntity param = new PlatformUserRoleEntity();
            param.setUserId(bean.getUserId());
            param.setOrgId(bean.getOrgId());
            param.setOrgType(bean.getOrgType());
            // The user's existing bindings in this org scope are deleted before the new one is
            // saved, so the user ends with this single binding in that scope. Saving first would
            // let the deletion loop remove the new binding as well.
            List<PlatformUserRoleEntity> roleusers = this.sysRoleLogic.findRoleUsers(param);
            for (PlatformUserRoleEntity item : roleusers) {
                this.sysRoleLogic.deleteUser(item);
            }

            PlatformUserRoleEntity entity = new PlatformUserRoleEntity();
            entity.setRoleId(bean.getRoleId());
            entity.setUserId(bean.getUserId());

            entity.setOrgId(bean.getOrgId());
            entity.setOrgType(bean.getOrgType());
            this.sysRoleLogic.saveRoleUser(entity);
            // The response echoes the request bean rather than the saved binding row.
            msg.setData(bean);

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Removes every role binding the user has in the given org scope and leaves the user record in
     * place. Only a positive userId is required, and success returns the string data "success".
     */
    @POST
    @Path("user/delete")
    @Produces("application/json")
    @RequiresPermissions("sys.user.edit")
    public MsgResponse userDelete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, PlatformUserRoleView bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0);
        msg.setMsg("");
        try {
            if (bean.getUserId() == null || bean.getUserId() <= 0) {
                msg.setCode(-100);
                msg.setMsg("请求参数错误");
                return msg;
            }
            PlatformUserRoleEntity param = new PlatformUserRoleEntity();
            param.setOrgId(bean.getOrgId());
            param.setOrgType(bean.getOrgType());
            param.setUserId(bean.getUserId());
            List<PlatformUserRoleEntity> roleusers = this.sysRoleLogic.findRoleUsers(param);
            for (PlatformUserRoleEntity entity : roleusers) {
                this.sysRoleLogic.deleteUser(entity);
            }
            msg.setData("success");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
}
