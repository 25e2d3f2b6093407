/*
 * Exposes JSON POST endpoints under /silasmgr/user/courier for listing, deleting, creating or
 * updating couriers, and for setting a courier's work flag. Each handler starts from a response
 * with code 0 and an empty message, which means success. It rejects bad input with a negative
 * code, resolves the caller from the Authorization header and stops if checkLogin fails. It then
 * calls the injected courier logic, and after any write it clears the global cache for the
 * affected entity. Any exception is logged and returned as a system-error code carrying the
 * exception message.
 */
package com.lanrotro.webapi.module.user.courier.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.order.controller.shopOrderController;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.courier.logic.ICourierUserLogic;
import com.lanrotro.webapi.module.user.courier.view.CourierUserView;

import java.util.List;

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

@Path("/silasmgr/user/courier")
@Produces("application/json")
@NettyController
public class CourierUserController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(shopOrderController.class);

    /**
     * Courier data access used by every handler here; its get, find, count, save, update and
     * delete calls do the actual persistence.
     */
    @Inject
    private ICourierUserLogic _courierUserLogic;

    @POST
    @Path("findlist")
    @Produces("application/json")
    @RequiresPermissions(value = {"eshop.weixincourier.view"})
    @PermissionName("门店快递员查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");
        try {
            // When checkLogin returns false, the handler returns msg unchanged from what
            // checkLogin left in it, so no query runs for an unauthenticated caller.
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }

            // A malformed query string throws here, and the catch block turns that into a
            // system-error response.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // If the body has no pageSize key, AppConstant.PAGE_MAX_SIZE is used as the page size.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

            // Each filter key that is absent from the JSON yields null from the fastjson getters.
            String userName = queryObj.getString("userName");
            String mobile = queryObj.getString("mobile");
            String weixinId = queryObj.getString("weixinId");
            String openId = queryObj.getString("openId");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // Text fields are matched with like and the org fields with equality, with newest ids
            // first by descending id.
            Wheres where = Wheres
                    .where()
                    .like("userName", userName)
                    .like("openId", openId)
                    .like("weixinId", weixinId)
                    .like("mobile", mobile)
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .orderDesc("id");


            // The count uses the same where as the page query, so it reports all matching couriers
            // rather than the size of this page.
            msg.setCount(_courierUserLogic.getWhereCount(CourierUserEntity.class, where));
            List<CourierUserEntity> entityList = _courierUserLogic.findWhere(CourierUserEntity.class, where, pageNum, pageSize);
            // Each entity is wrapped in a CourierUserView so the list carries views rather than
            // entities.
            for (CourierUserEntity entity : entityList) {
                msg.getData().add(new CourierUserView(entity));
            }
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);

            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    @POST
    @Path("delete")
    @Produces("application/json")
    @RequiresPermissions(value = {"eshop.weixincourier.edit"})
    @PermissionName("门店快递员编辑")
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, CourierUserView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        // The id is checked before the token lookup, so a missing id gets code -11 even from a
        // caller who is not logged in.
        Long id = view.getId();
        if (id == null) {
            msg.setCode(-11l);
            msg.setMsg("请求参数错误");
            return msg;
        }

        try {
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }

            // A lookup by id comes first so that an unknown courier gets code -111 instead of a
            // silent delete.
            CourierUserEntity entity = _courierUserLogic.get(id);
            if (entity == null) {
                msg.setCode(-111l);
                msg.setMsg("快递员不存在");
                return msg;
            }

            _courierUserLogic.delete(entity);

            // The response view is built from the entity loaded before deletion, so the caller
            // gets back the record that was removed.
            CourierUserView response = new CourierUserView(entity);
            msg.setData(response);
            _globalService.cleanCache(entity);

            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);

            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }


    @Path("save")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "eshop.weixincourier.edit")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, CourierUserView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        // The org id and org type are required for both insert and update, and a missing value
        // gets code -1 before any login check.
        if (view == null || view.getOrgId() == null || view.getOrgType() == null) {
            msg.setCode(-1l);
            msg.setMsg("数据错误");
            return msg;
        }

        try {
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }

            CourierUserEntity entity = null;
            long relt = 0l;

            // No id means a new courier, and an id means an update of an existing one.
            if (view.getId() == null) {
                String mobile = view.getMobile();
                // The duplicate check runs only when a mobile is given. For example, a second
                // courier with the same org id, org type and mobile is refused with "快递员已经存在",
                // while one with an empty mobile is always inserted.
                if (StringUtils.isNotEmpty(mobile)) {
                    CourierUserEntity param = new CourierUserEntity();
                    param.setOrgId(view.getOrgId());
                    param.setOrgType(view.getOrgType());
                    param.setMobile(mobile);

                    // Any returned row, up to the requested four, counts as a duplicate.
                    List<CourierUserEntity> mlist = _courierUserLogic.find(param, null, 0, 4);
                    if (mlist != null && mlist.size() > 0) {
                        msg.setCode(-1l);
                        msg.setMsg("快递员已经存在");
                        return msg;
                    }
                }

                entity = view.toWorkEntity();
                entity.setCreateTime(System.currentTimeMillis());
                // The org id and org type are set from the view after toWorkEntity, so the saved
                // row carries the org values that were validated above.
                entity.setOrgId(view.getOrgId());
                entity.setOrgType(view.getOrgType());
                // The entity is replaced by the one save returns, and that returned entity is the
                // one whose cache is cleared below.
                entity = _courierUserLogic.save(entity);
            } else {
                entity = view.toUpdateEntity();
                // When the update entity carries no creation time, the current time is filled in
                // before the update runs.
                if(entity.getCreateTime() == null){
                    entity.setCreateTime(System.currentTimeMillis());
                }
                relt = _courierUserLogic.update(entity);
                // A result below 1 is treated as no row updated and is reported with code -30.
                if (relt < 1l) {
                    msg.setCode(-30l);
                    msg.setMsg("更新失败");
                    return msg;
                }
            }
            // The cache is cleared only after a successful insert or update, because early returns
            // skip this line.
            _globalService.cleanCache(entity);

            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);

            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }


    @Path("work")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "eshop.weixincourier.edit")
    public MsgResponse work(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, CourierUserView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        // The work flag is required on top of the org fields, because this endpoint exists only to
        // change it.
        if (view == null || view.getOrgId() == null || view.getOrgType() == null || view.getIsWork() == null) {
            msg.setCode(-1l);
            msg.setMsg("数据错误");
            return msg;
        }

        Long id = view.getId();
        if (id == null) {
            msg.setCode(-1l);
            msg.setMsg("快递员不存在");
            return msg;

        }

        try {
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }

            // Only the entity built by toWorkEntity is written, and a result below 1 is reported
            // as "更新失败" with code -30.
            CourierUserEntity entity = view.toWorkEntity();
            long relt = _courierUserLogic.update(entity);
            if (relt < 1l) {
                msg.setCode(-30l);
                msg.setMsg("更新失败");
                return msg;
            }
            _globalService.cleanCache(entity);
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
