/*
 * Handles a POST request for promotion statistics of a single shop's product orders. The query
 * body is parsed, and the request is checked in order: the login token, then that orgType is a
 * shop, then the time window. Each failed check returns at once with its own code and message, and
 * any later exception becomes a system-error response. A valid request queries the shop's product
 * orders whose courier time lies inside the window.
 */
package com.lanrotro.webapi.module.eshop.statistics.controller;

import com.alibaba.fastjson.JSONObject;
import com.beust.jcommander.internal.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.statistics.view.OrderProductStatisticView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.Calendar;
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
 * 商品推广人员统计
 */
@Path("/silasmgr/eshop/statistic/promotion/user/")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class PromotionUserStatisticsController extends BaseController {

    /**
     * Order logic supplied by Guice; its findWhere runs the order query built from the request
     * filters.
     */
    @Inject
    private IShopOrderLogic _orgOrderLogic;

    protected static final Logger logger = LoggerFactory.getLogger(PromotionUserStatisticsController.class);

    //列表：按门店统计
    @POST
    @Path(("findlist"))
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("statistics.shop.promotion.view")
    @PermissionName("推广人员推广统计查看")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie, String queryString) {

        // Code 0 with an empty message is the success state, which each failing check below
        // overwrites before returning.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            // When checkLogin returns false, msg is returned as it stands, with whatever
            // checkLogin wrote into it.
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // The null check must come first because the != against an int unboxes orgType and
            // would throw on null.
            if (orgType == null || orgType != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-1l);
                msg.setMsg("不是门店");
                return msg;
            }

            // With neither bound given, the window is the month ending at the end of today:
            // endTime is today's end, and startTime is one calendar month before it.
            if (startTime == null && endTime == null) {
                long nowEnd = TimeUtils.getTodayEnd(System.currentTimeMillis());
                endTime = nowEnd;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowEnd);
                calendar.add(Calendar.MONTH, -1);
                startTime = calendar.getTimeInMillis();
            }

            // Reached only when exactly one bound was sent, since the both-null case was filled in
            // above.
            if (startTime == null || endTime == null) {
                msg.setCode(-100l);
                msg.setMsg("查询时间错误");
                return msg;
            }

            // The window may span at most one calendar month: endTime equal to startTime plus one
            // month passes, and one millisecond more returns -110.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.MONTH, 1);
            if (endTime > calendar.getTimeInMillis()) {
                msg.setCode(-110l);
                msg.setMsg("查询时间超过1个月");
                return msg;
            }

            // gt and lt are strict, so orders whose courierTime equals either bound are left out.
            Wheres wheres = Wheres.where().equal("orgId", orgId)
                    .equal("orgId", orgId)
                    .equal("goodsType", GoodsTypeEnum.orgProduct.getIndex())
                    .gt("courierTime", startTime)
                    .lt("courierTime", endTime);

            _orgOrderLogic.findWhere(ShopOrderEntity.class, wheres, null, null);

            Map<String, OrderProductStatisticView> statistivProduct = Maps.newHashMap();
            Maps.newHashMap();
            Maps.newHashMap();


            msg.setCount((long) statistivProduct.size());
            return msg;

        } catch (Exception e) {
            // Any failure inside the try, including a missing or unparsable body, is logged and
            // returned with the system-error code and the exception message.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

}
