/*
 * Serves three JSON POST endpoints for back-office staff: paging one Weixin user's ticket holdings
 * in an org, paging that user's ticket log, and giving a ticket. Each call resolves the platform
 * user from the Authorization header, parses the body as JSON and looks up the Weixin user by
 * weixinId plus openId. Every outcome, including validation failures, returns a response object
 * whose code and msg fields carry the result. Exceptions are caught, logged and reported with the
 * system error code. The injected logic services are the only shared state.
 */
package com.lanrotro.webapi.module.wealth.ticket.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.UserWealthDoTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.WeixinUserInfoEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.ticket.entity.OrgTicketEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserTicketEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.user.log.UserTicketLogEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.common.logic.IWeixinUserLogic;
import com.lanrotro.webapi.module.wealth.ticket.logic.IOrgTicketLogic;
import com.lanrotro.webapi.module.wealth.ticket.view.UserTicketLogView;
import com.lanrotro.webapi.module.wealth.ticket.view.UserTicketView;

import java.text.MessageFormat;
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

/**
 * 用户金券控制器
 */
@NettyController
@Path("/silasmgr/ticket/user")
@Produces(MediaType.APPLICATION_JSON)
public class UserTicketController extends BaseController {

    /**
     * Used in each catch block to record the full stack trace before the exception message is
     * returned to the caller.
     */
    protected final static Logger logger = LoggerFactory.getLogger(UserTicketController.class);

    /**
     * Supplies both DAOs (holdings and ticket log) and the coupon lookup by id used in give.
     */
    @Inject
    IOrgTicketLogic _ticketLogic;

    /**
     * Maps a weixinId/openId pair to its user record; a null result is reported as an unknown
     * user.
     */
    @Inject
    IWeixinUserLogic _weixinUserLogic;

    /**
     * Looks up an org by (orgType, orgId); give uses it for both the giver's org and the coupon's
     * owner.
     */
    @Inject
    IOrgLogic _orgLogic;

    @POST
    @Path(value = "findlist")
    @Produces(value = MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "eshop.user.ticket.view")
    @PermissionName(value = "用户电子票查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, String queryString) {
        // 返回对象
        ListMsgResponse msg = new ListMsgResponse();
        // Code 0 with an empty msg means success; each early return below overwrites the code.
        msg.setCode(0L);
        msg.setMsg("");
        // 交易处理
        try {
            // 获取登录用户
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // checkLogin fills msg itself on failure, so msg is returned as it is.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            // 数据处理
            JSONObject queryObj = JSONObject.parseObject(queryString);
            // pageNum is not checked and goes to the DAO as read, possibly null.
            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to PAGE_MAX_SIZE when the key is absent from the body.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            // 参数
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            String weixinId = queryObj.getString("weixinId");
            String openId = queryObj.getString("openId");
            // All four keys are required; isEmpty rejects "" as well as null for weixinId and
            // openId.
            if (orgType == null || orgId == null || StringUtils.isEmpty(weixinId) || StringUtils.isEmpty(openId)) {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }
            // 获取微信用户对象
            WeixinUserInfoEntity weixinUser = _weixinUserLogic.getWeixinUser(weixinId, openId);
            if (weixinUser == null) {
                msg.setCode(-1L);
                msg.setMsg("微信用户不存在");
                return msg;
            }
            // The filter uses the internal id of the Weixin user record, not the openId.
            Long userId = weixinUser.getId();
            // userType is fixed to the weixin index, so rows of other user types that share the
            // numeric id are excluded.
            Integer userType = UserTypeEnum.weixin.getIndex();
            // 查询条件
            Wheres where = Wheres.where()
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .equal("userId", userId)
                    .equal("userType", userType)
                    .orderDesc("id");
            // 总数
            msg.setCount(_ticketLogic.getUserTicketDao().getCountWhere(UserTicketEntity.class, where));
            // 获取数据
            List<UserTicketEntity> entityList = _ticketLogic.getUserTicketDao().getWhereEntityList(UserTicketEntity.class, where, pageNum, pageSize);
            // 构建视图数据
            for (UserTicketEntity entity : entityList) {
                // Each row is wrapped in a view; a page past the end yields empty data while count
                // is still set.
                UserTicketView view = new UserTicketView(entity);
                msg.getData().add(view);
            }
        } catch (Exception e) {
            // The exception message is sent back as msg; RESPONSE_CODE_SYS_ERROR separates this
            // case from the -1 validation replies.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 查询电子票使用记录
     */
    @POST
    @Path(value = "log/findlist")
    @Produces(value = MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "eshop.user.ticket.log.view")
    @PermissionName(value = "查询用户使用电子票记录")
    public MsgResponse getuserLoglist(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, String queryString) {
        // 返回对象
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // 交易处理
        try {
            // 获取登录用户
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // Same login gate as getlist.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            // 数据处理
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            // 参数
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            String weixinId = queryObj.getString("weixinId");
            String openId = queryObj.getString("openId");
            // Same required-key rule as getlist: orgType, orgId, weixinId and openId.
            if (orgType == null || orgId == null || StringUtils.isEmpty(weixinId) || StringUtils.isEmpty(openId)) {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }
            // 获取微信用户对象
            WeixinUserInfoEntity weixinUser = _weixinUserLogic.getWeixinUser(weixinId, openId);
            if (weixinUser == null) {
                msg.setCode(-1L);
                msg.setMsg("微信用户不存在");
                return msg;
            }
            // Identity is resolved exactly as in getlist, so both lists agree on which user they
            // filter.
            Long userId = weixinUser.getId();
            Integer userType = UserTypeEnum.weixin.getIndex();
            // 查询日期和动作类型
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            Integer doType = queryObj.getInteger("doType");
            // 查询条件
            Wheres where = Wheres.where()
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .equal("userId", userId)
                    .equal("userType", userType)
                    .equal("doType", doType)
                    .gt("doTime", startTime)
                    .lt("doTime", endTime)
                    .orderDesc("id");
            // 总数
            msg.setCount(_ticketLogic.getUserTicketLogDao().getCountWhere(UserTicketLogEntity.class, where));
            // 获取数据
            List<UserTicketLogEntity> entityList = _ticketLogic.getUserTicketLogDao().getWhereEntityList(UserTicketLogEntity.class, where, pageNum, pageSize);
            // 构建视图数据
            for (UserTicketLogEntity entity : entityList) {
                UserTicketLogView view = new UserTicketLogView(entity);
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
     * 电子票赠送
     */
    @POST
    @Path(value = "give")
    @Produces(value = MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "eshop.user.ticket.give")
    @PermissionName(value = "电子票赠送")
    public MsgResponse give(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, String dataJSon) {
        // 返回对象
        ObjMsgResponse msg = new ObjMsgResponse();
        // ObjMsgResponse carries the single created log entry as its data.
        msg.setCode(0L);
        msg.setMsg("");
        // 交易处理
        try {
            // 获取登录用户
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // Same login gate as the list endpoints.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            // 数据对象
            JSONObject jsonObj = JSONObject.parseObject(dataJSon);
            // 参数
            Long orgId = jsonObj.getLong("orgId");
            Integer orgType = jsonObj.getInteger("orgType");
            Long couponId = jsonObj.getLong("couponId");
            Integer count = jsonObj.getInteger("count");
            String weixinId = jsonObj.getString("weixinId");
            String openId = jsonObj.getString("openId");
            // 校验参数
            if (orgType == null || orgId == null || couponId == null || count == null || weixinId == null || openId == null) {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }
            // The giver's org is needed both for the name in the -20 message and for the
            // shop-parent check below.
            OrgInfoEntity orgInfo = _orgLogic.getOrgInfo(orgType, orgId);
            if (orgInfo == null) {
                msg.setCode(-1L);
                msg.setMsg("单位不存在");
                return msg;
            }
            // 获取微信用户对象
            WeixinUserInfoEntity weixinUser = _weixinUserLogic.getWeixinUser(weixinId, openId);
            if (weixinUser == null) {
                msg.setCode(-1L);
                msg.setMsg("微信用户不存在");
                return msg;
            }
            // The Weixin user must be linked to the giving org; code -20 marks this case apart
            // from the -1 failures.
            OrgUser4WeixinEntity orgUser = _orgUser4WeixinLogic.getOrgUser(weixinUser.getWeixinId(), weixinUser.getOpenid(), orgId, orgType);
            if (orgUser == null) {
                msg.setCode(-20L);
                msg.setMsg(MessageFormat.format("{0}没有该微信用户", orgInfo.getName()));
                return msg;
            }
            // 获取卡卷
            OrgTicketEntity orgTicket = _ticketLogic.get(couponId);
            if (orgTicket == null) {
                msg.setCode(-1L);
                msg.setMsg("优惠券不存在");
                return msg;
            }
            // 校验优惠券是否归属于该单位及其下属门店
            OrgInfoEntity org4Coupon = _orgLogic.getOrgInfo(orgTicket.getOrgType(), orgTicket.getOrgId());
            // The org that owns the coupon must itself still resolve.
            if (org4Coupon == null) {
                msg.setCode(-1L);
                msg.setMsg("无效的优惠券");
                return msg;
            }
            // Starts true so that a coupon owned by the giving org itself skips the inner checks.
            boolean checkok = true;
            // 判断是否是本单位
            if (orgTicket.getOrgType().intValue() != orgType.intValue() || orgTicket.getOrgId().longValue() != orgId.longValue()) {
                // 如果门店，判断是否是总公司
                if (orgInfo instanceof ShopInfoEntity) {
                    // A shop may give tickets issued by its parent org, read from getOrgType and
                    // getOrgId. Example: a coupon owned by (1, 10) given by a shop whose parent is
                    // (1, 10) passes. A shop whose parent is (1, 11) fails, as does any non-shop
                    // org other than the owner. Only one parent level is checked.
                    ShopInfoEntity shopInfo = (ShopInfoEntity) orgInfo;
                    // Comparing long with int widens the int, so the check is numeric.
                    if (shopInfo.getOrgType().longValue() == orgTicket.getOrgType().intValue() && shopInfo.getOrgId().longValue() == orgTicket.getOrgId().longValue()) {
                        checkok = true;
                    } else {
                        checkok = false;
                    }
                } else {
                    // A non-shop org may only give coupons it owns.
                    checkok = false;
                }
            }
            if (!checkok) {
                msg.setCode(-1L);
                msg.setMsg("优惠券所属的单位与赠予人的单位不一致");
                return msg;
            }
            // The gift is recorded only as a new log row; no holdings row is written here.
            UserTicketLogEntity userTicketLog = new UserTicketLogEntity();
            userTicketLog.setOrgId(orgId);
            userTicketLog.setOrgType(orgType);
            userTicketLog.setUserId(weixinUser.getId());
            userTicketLog.setUserType(UserTypeEnum.weixin.getIndex());
            // userdoType and doType both carry the give index; userdoTime is left null at give
            // time.
            userTicketLog.setUserdoType(UserWealthDoTypeEnum.give.getIndex());
            userTicketLog.setUserdoTime(null);
            // orderCode is the current epoch millisecond written as text.
            userTicketLog.setOrderCode(System.currentTimeMillis() + "");
            // Ticket and goods fields are copied into the log row, so the log keeps name, image
            // and goods as they were at give time.
            userTicketLog.setTicketId(orgTicket.getId());
            userTicketLog.setTicketName(orgTicket.getName());
            userTicketLog.setTicketBgurl(orgTicket.getBgurl());
            userTicketLog.setGoodsId(orgTicket.getGoodsId());
            userTicketLog.setGoodsName(orgTicket.getGoodsName());
            userTicketLog.setGoodsType(orgTicket.getGoodsType());
            // The actor is the platform user, typed sys, while userId holds the receiving Weixin
            // user.
            userTicketLog.setDoUserId(loginUser.getId());
            userTicketLog.setDoUserType(UserTypeEnum.sys.getIndex());
            userTicketLog.setDoType(UserWealthDoTypeEnum.give.getIndex());
            userTicketLog.setDoTime(System.currentTimeMillis());
            // count is stored as given; only its presence was checked.
            userTicketLog.setCount(count);
            // A save result below 1 counts as failure and returns -100 before the cache is
            // touched.
            long relt = _ticketLogic.getUserTicketLogDao().save(userTicketLog);
            if (relt < 1) {
                msg.setCode(-100L);
                msg.setMsg("赠送失败");
                return msg;
            }
            // The coupon's cache entry is cleared only after a successful save.
            _globalService.cleanCache(orgTicket);
            // The view is built from the in-memory entity just saved.
            UserTicketLogView view = new UserTicketLogView(userTicketLog);
            msg.setData(view);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
}
