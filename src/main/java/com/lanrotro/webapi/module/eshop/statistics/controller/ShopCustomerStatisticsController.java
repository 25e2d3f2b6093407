/*
 * Serves one POST endpoint that computes customer statistics for a single shop over a time window
 * of at most one calendar month. The handler checks the caller's token, reads the window and org
 * from a JSON body, and loads orders with nstatus 0 in the window. It splits the buyers into
 * WeChat and telephone sets, then loads the telephone and WeChat users created in the same window
 * plus all-time user totals. It intersects buyers with new users to fill one
 * ShopCustomerStatisticsView, which it returns as a one-element list.
 */
package com.lanrotro.webapi.module.eshop.statistics.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.statistics.view.ShopCustomerStatisticsView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4WeixinLogic;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 门店客户数据统计
 */
@Path("/silasmgr/eshop/shopcustomer/statistics")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class ShopCustomerStatisticsController extends BaseController {
    /**
     * Used only by the catch block to record the failure with its stack trace.
     */
    protected static final Logger logger = LoggerFactory.getLogger(ShopCustomerStatisticsController.class);

    /**
     * Source of the orders placed in the window, which define who counts as a buyer.
     */
    @Inject
    private IShopOrderLogic eshopOrderLogic;

    //门店的用于统计
    @Inject
    private IOrgUser4TelephoneLogic telephoneUserShopLogic;
    /**
     * Both user logics serve two queries each: the users created in the window and the all-time
     * total for the org.
     */
    @Inject
    private IOrgUser4WeixinLogic weixinUserShopLogic;


    /**
     * queryString is a JSON body with startTime and endTime in milliseconds, orgId and orgType.
     * The reply has code 0 with one view, -100 when only one time bound is given, -110 when the
     * window exceeds a month, or the system error code on any exception.
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("statistics.shopcustomer.view")
    @PermissionName(value="门店客户统计查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        // Success values are set first, so every early return below replaces them explicitly.
        msg.setCode(0L);
        msg.setMsg("");

        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // A caller whose token user fails checkLogin gets the response back before any query
            // runs.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // With neither bound given, the window ends at the end of today and starts one
            // calendar month earlier, e.g. an end on 15 April gives a start on 15 March.
            if (startTime == null && endTime == null) {
                long nowEnd = TimeUtils.getTodayEnd(System.currentTimeMillis());
                endTime = nowEnd;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowEnd);
                calendar.add(Calendar.MONTH, -1);
                startTime = calendar.getTimeInMillis();
            }

            // Reached only when exactly one bound was supplied, since the case of both missing was
            // filled in above.
            if (startTime == null || endTime == null) {
                msg.setCode(-100L);
                msg.setMsg("查询时间错误");
                return msg;
            }

            // End may be at most start plus one calendar month. For example, a start of 1 Jan
            // 00:00 gives a limit of 1 Feb 00:00, which is accepted, while one millisecond later
            // is rejected with -110.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.MONTH, 1);

            if (endTime > calendar.getTimeInMillis()) {
                msg.setCode(-110L);
                msg.setMsg("查询时间超过1个月");
                return msg;
            }

            // gt and lt exclude both bounds, so a record created exactly at startTime or endTime
            // is not counted. The same applies to the user queries below.
            Wheres where = Wheres.where().equal("orgId", orgId)
                    .gt("createTime", startTime).lt("createTime", endTime)
                    .equal("nstatus", 0);
            List<ShopOrderEntity> orders = eshopOrderLogic.findWhere(ShopOrderEntity.class, where, null, null);

            //有订单的电话用户
            Map<Long, Long> telorderMap = Maps.newHashMap();
            //有订单的微信用户
            Map<Long, String> wexinorderMap = Maps.newHashMap();

            // Keying by customerId counts each customer once however many orders they placed.
            // customerType 1 is treated as WeChat and keeps the order's openid; any other value,
            // including null, is treated as telephone.
            for (ShopOrderEntity order : orders) {

                if (order.getCustomerType() != null && order.getCustomerType().intValue() == 1) {
                    wexinorderMap.put(order.getCustomerId(), order.getOpenid());
                } else {
                    telorderMap.put(order.getCustomerId(), order.getCustomerId());
                }
            }

            //新增的电话用户
            Wheres twhere = Wheres.where().equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .gt("createTime", startTime).lt("createTime", endTime);

            List<OrgUser4TelephoneEntity> telphoneUsers = telephoneUserShopLogic.findWhere(OrgUser4TelephoneEntity.class, twhere, null, null);
            // Used as a set of the telephone user ids created in the window.
            Map<Long, Long> newTelorderMap = Maps.newHashMap();
            for (OrgUser4TelephoneEntity tel : telphoneUsers) {
                newTelorderMap.put(tel.getTelephoneUserid(), tel.getTelephoneUserid());
            }

            //新增的微信用户
            Wheres wwhere = Wheres.where().equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .gt("createTime", startTime).lt("createTime", endTime);
            List<OrgUser4WeixinEntity> weixinUsers = weixinUserShopLogic.findWhere(OrgUser4WeixinEntity.class, wwhere, null, null);
            int shopUserCount = 0;
            Map<String, Long> newWeixinorderMap = Maps.newHashMap();
            // A null list leaves the count at 0 and the map empty. shopUserCount is the raw list
            // size, whereas the telephone side counts distinct ids.
            if (weixinUsers != null) {
                shopUserCount = weixinUsers.size();
                for (OrgUser4WeixinEntity weixin : weixinUsers) {
                    newWeixinorderMap.put(weixin.getOpenId(), weixin.getId());
                }
            }


            //全部客户
            long telcount = telephoneUserShopLogic.getWhereCount(OrgUser4TelephoneEntity.class, Wheres.where().equal("orgId", orgId).equal("orgType", orgType));
            long weixincount = weixinUserShopLogic.getWhereCount(OrgUser4WeixinEntity.class, Wheres.where().equal("orgId", orgId).equal("orgType", orgType));


            // _shopLogic is inherited from BaseController; the shop supplies only the id and name
            // shown in the view.
            ShopInfoEntity shop = _shopLogic.get(orgId);
            ShopCustomerStatisticsView view = new ShopCustomerStatisticsView();
            view.setShopId(shop.getId());
            view.setShopName(shop.getName());

            view.setTelepUserCount(telcount);
            view.setWeixinUserCount(weixincount);
            view.setNewWeixinUserCount(shopUserCount);
            view.setNewTeleUesrCount(newTelorderMap.size());
            view.setBuyTelUserCount(telorderMap.size());
            view.setBuyWeixinUserCount(wexinorderMap.size());

            //时间段内新电话用户购买
            Integer buyNewTelUserCount = 0;
            Integer buyNewWeixinUserCount = 0;
            // A new telephone buyer is an ordering customer whose customerId is also a telephone
            // user id created in the window.
            for(Long userId : telorderMap.keySet()) {
                if(newTelorderMap.containsKey(userId)) {
                    buyNewTelUserCount++;
                }
            }

            //时间段内新微信用户购买
            for (String openId : wexinorderMap.values()) {
                if (newWeixinorderMap.containsKey(openId)) {
                    buyNewWeixinUserCount++;
                }
            }

            view.setNewBuyTeleUesrCount(buyNewTelUserCount);
            view.setNewBuyWeixinUserCount(buyNewWeixinUserCount);

            // New users who did not buy: e.g. 10 new telephone users, 4 of whom bought, give 6.
            Integer noTelUserCount = newTelorderMap.size()- buyNewTelUserCount;
            Integer noWeixinUserCount = shopUserCount - buyNewWeixinUserCount;


            view.setNoTelUserCount(noTelUserCount);
            view.setNoWeixinUserCount(noWeixinUserCount);

            // The list always holds exactly one view, so count is 1.
            List<Object> result = Lists.newArrayList(view);
            msg.setData(result);
            msg.setCount((long) result.size());
            return msg;
        } catch (Exception e) {
            // The exception message is passed to the caller unchanged as the response message.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }


    }


}
