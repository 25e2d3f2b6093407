/*
 * Manages the platform users of one shop through list, fetch, save and delete endpoints, each
 * guarded by a Shiro permission: view for reading and edit for changes. Every request must carry
 * the shop org type. Fetch, update and delete first load the target user and check that its stored
 * org id and type match what the caller sent, so a request scoped to one shop cannot reach another
 * org's user. User rows go through the injected user logic and roles through the role logic.
 * Answers carry a numeric code and text, with exceptions mapped to the system error code.
 */
package com.lanrotro.webapi.module.user.common.controller.shop;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.permission.logic.IPlatformRoleLogic;
import com.lanrotro.webapi.module.permission.vo.PlatformRoleView;
import com.lanrotro.webapi.module.user.common.logic.IPlatformUserLogic;
import com.lanrotro.webapi.module.user.common.vo.PlatformUserView;

import java.util.List;
import java.util.Objects;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/sys/shop/user")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class ShopUserController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(ShopUserController.class);

    /**
     * Role logic, used to resolve role ids to roles and to reach the user-role mapper for deletes.
     */
    @Inject
    private IPlatformRoleLogic sysRoleLogic;
    /**
     * User logic, used for paged queries, single loads, role links, saving, updating and deleting
     * users.
     */
    @Inject
    private IPlatformUserLogic sysUserLogic;

    /**
     * Pages through the users of one shop. pageNum may be absent and is passed on as null, while
     * pageSize falls back to AppConstant.PAGE_MAX_SIZE.
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.shopuser.view")
    @PermissionName("门店-用户查看")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               String queryString){
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);

            Integer pageNum = queryObj.getInteger("pageNum");
            // getOrDefault returns Object, so a pageSize that fastjson did not parse as Integer
            // makes the cast throw, and the catch answers with the system error code.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize",AppConstant.PAGE_MAX_SIZE);
            String name = queryObj.getString("name");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // The null check on orgType comes before the comparison, so unboxing there cannot
            // throw.
            if (orgId == null ||
                    orgType == null ||
                    orgType != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-10L);
                msg.setMsg("请求参数错误");
                return msg;
            }

            // The shop is loaded both to reject unknown org ids with -10 and to supply the WeChat
            // id copied onto each listed user below.
            ShopInfoEntity shop = _shopLogic.get(orgId);
            if (shop == null) {
                msg.setCode(-10L);
                msg.setMsg("门店不存在");
                return msg;
            }

            // Filters on name by like, even when name is null, and on orgId and orgType by
            // equality, ordered by id from newest.
            Wheres where = Wheres.where().like("name", name).equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .orderDesc("id");
            List<PlatformUserEntity> userList = sysUserLogic.findWhere(PlatformUserEntity.class, where, pageNum, pageSize);
            // An empty page returns code 0 with count 0 and no data rows.
            if (userList == null || userList.size() < 1) {
                msg.setCount(0l);
                return msg;
            }

            for (PlatformUserEntity user : userList) {
                PlatformUserView view = new PlatformUserView(user);
                view.setWeixinId(shop.getEshopWeixinId());
                // Only the first role link row is used; if that role no longer loads, the user is
                // listed without a role.
                List<PlatformUserRoleEntity> roleusers = sysUserLogic.findUserRoles(user.getId(), user.getOrgId(), user.getOrgType());
                if (roleusers != null && roleusers.size() > 0) {
                    PlatformUserRoleEntity userRole = roleusers.get(0);
                    PlatformRoleEntity role = sysRoleLogic.get(userRole.getRoleId());
                    if (role != null) {
                        view.setRole(new PlatformRoleView(role));
                    }
                }
                msg.getData().add(view);
            }

            // The count equals the rows on this page, so a page of 10 users reports 10.
            msg.setCount(userList.size() * 1l);
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * Loads one user of a shop with its role. An id and the shop org type are required, and the
     * stored org id and type must match the request.
     */
    @POST
    @Path("get")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.shopuser.view")
    @PermissionName("门店-用户查看")
    public MsgResponse get(@Context HttpRequest request,
                           @HeaderParam("Authorization") String cookie,
                           PlatformUserView bean){

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        Long id = bean.getId();
        if (id == null || bean.getOrgType() != OrgTypeEnum.shop.getIndex()) {
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }
        try {
            PlatformUserEntity entity = sysUserLogic.get(id);
            // Objects.equals treats two nulls as equal and avoids unboxing, so a user from another
            // org, or one where only one side is null, is reported as not found (-111).
            if (entity == null || !Objects.equals(entity.getOrgId(), bean.getOrgId())
                    || !Objects.equals(entity.getOrgType(), bean.getOrgType())) {
                msg.setCode(-111L);
                msg.setMsg("用户不存在");
                return msg;
            }
            PlatformUserView view = new PlatformUserView(entity);
            List<PlatformUserRoleEntity> roleusers = sysUserLogic.findUserRoles(entity.getId(), bean.getOrgId(), bean.getOrgType());
            // Tries the role links in order and keeps the first role that still loads, unlike
            // getlist, which looks only at the first link.
            for (PlatformUserRoleEntity item : roleusers) {
                Long roleId = item.getRoleId();
                PlatformRoleEntity role = sysRoleLogic.get(roleId);
                if (role != null) {
                    view.setRole(new PlatformRoleView(role));
                    break;
                }
            }

            msg.setData(view);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }


    /**
     * Creates a user when id is null and updates one otherwise. Name and mobile are required in
     * both cases, and a new user also needs a password.
     */
    @Path("save")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.shopuser.edit")
    @PermissionName("门店-用户编辑")
    public MsgResponse save(@Context HttpRequest request,
                            @HeaderParam("Authorization") String cookie,
                            PlatformUserView view) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if (view == null || view.getOrgId() == null ||
                view.getOrgType() != OrgTypeEnum.shop.getIndex()) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }

        try {
            if (StringUtils.isEmpty(view.getName()) ||
                    StringUtils.isEmpty(view.getMobile())) {
                msg.setCode(-10L);
                msg.setMsg("缺少必要的用户信息,如电话，用户名称");
                return msg;
            }
            Long id = view.getId();
            PlatformUserEntity userEntity = null;
            if (id == null) {
                if (StringUtils.isEmpty(view.getPassword())) {
                    msg.setCode(-10L);
                    msg.setMsg("请输入密码");
                    return msg;
                }
                userEntity = view.toSaveEntity();

                // Fills whichever of mobile and telephone is empty from the other. For example, a
                // save entity with an empty mobile and telephone "123" gets mobile "123"; if both
                // are set, neither changes.
                if (StringUtils.isEmpty(userEntity.getMobile()) &&
                        StringUtils.isNotEmpty(view.getTelephone())) {
                    userEntity.setMobile(view.getTelephone());
                } else if (StringUtils.isNotEmpty(userEntity.getMobile()) &&
                        StringUtils.isEmpty(view.getTelephone())) {
                    userEntity.setTelephone(view.getMobile());
                }
                // A new user starts with status 0, is not a system user, has a creation time in
                // epoch milliseconds, and gets a fresh promotion code.
                userEntity.setNstatus(0);
                userEntity.setIsSystem(0);
                userEntity.setCreateTime(System.currentTimeMillis());
                String promotionCode = sysUserLogic.genPromotionCode();
                userEntity.setPromotionCode(promotionCode);
                // The query template sets only the name, so that name already existing on any user
                // row blocks creation with -100.
                PlatformUserEntity param = new PlatformUserEntity();
                param.setName(userEntity.getName());
                List<PlatformUserEntity> list = sysUserLogic.find(param, "id desc", null, null);
                if (list != null && !list.isEmpty()) {
                    msg.setCode(-100L);
                    msg.setMsg("登录名" + userEntity.getName()+"重复");
                    return msg;
                }

                // The new id is kept only in the local id and is not written into the view
                // returned below.
                PlatformUserEntity newShop = sysUserLogic.save(userEntity);
                if (newShop == null) {
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }
                id = newShop.getId();
            } else {
                // An update is refused with -30 unless the stored user belongs to the same org id
                // and type as the request.
                PlatformUserEntity existing = sysUserLogic.get(id);
                if (existing == null || !Objects.equals(existing.getOrgId(), view.getOrgId())
                        || !Objects.equals(existing.getOrgType(), view.getOrgType())) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
                userEntity = view.toUpdateEntity();
                // The password is cleared on the update entity, so a password sent with an edit is
                // not passed to update.
                userEntity.setPassword(null);
                if (StringUtils.isEmpty(userEntity.getMobile()) &&
                        StringUtils.isNotEmpty(view.getTelephone())) {
                    userEntity.setMobile(view.getTelephone());
                } else if (StringUtils.isNotEmpty(userEntity.getMobile()) &&
                        StringUtils.isEmpty(view.getTelephone())) {
                    userEntity.setTelephone(view.getMobile());
                }
                userEntity.setUpdateTime(System.currentTimeMillis());
                // update returns a long, and any result below 1 is treated as failure (-30).
                long relt = sysUserLogic.update(userEntity);
                if (relt < 1l) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
            }
            // The data returned is the submitted view, not the stored entity.
            msg.setData(view);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 用户删除
     */
    @POST
    @Path("user/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.shopuser.edit")
    @PermissionName("门店-用户编辑")
    public MsgResponse userDelete(@Context HttpRequest request,
                                  @HeaderParam("Authorization") String cookie,
                                  PlatformUserView bean){
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {

            if (bean.getId() == null || bean.getOrgId() == null
                    || bean.getOrgType() == null
                    || bean.getOrgType() != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-10L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            // checkLogin writes its own code and text into msg when it returns false, so msg is
            // returned unchanged here.
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            PlatformUserEntity platformUser = sysUserLogic.get(bean.getId());
            if (platformUser == null || !Objects.equals(platformUser.getOrgId(), bean.getOrgId())
                    || !Objects.equals(platformUser.getOrgType(), bean.getOrgType())) {
                msg.setCode(-10L);
                msg.setMsg("没有该用户");
                return msg;
            }
            // The role links are removed by user id plus the same org id and type, and this
            // happens before the user row itself is deleted.
            Wheres usrRoleWhere = Wheres.where().equal("userId", platformUser.getId())
                    .equal("orgId", bean.getOrgId())
                    .equal("orgType", bean.getOrgType())
                    .orderDesc("id");
            sysRoleLogic.getUserRoleMapper().deleteWhere(PlatformUserRoleEntity.class,
                    usrRoleWhere);
            sysUserLogic.delete(platformUser);
            msg.setData("success");
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
}
