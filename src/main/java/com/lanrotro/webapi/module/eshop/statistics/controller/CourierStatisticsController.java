/*
 * Builds courier statistics from courier orders that have a complete time inside a query window
 * and match an organisation, with receiptAudit and nstatus both equal to 1. Both endpoints share
 * the same parsing, window and filter steps. They then group the matching orders by courier in a
 * HashMap, sort the groups by courier id, and return one page of them with the total group count.
 * The first endpoint sums delivery counts, delivery durations, distinct customers and receipt
 * quantities. The second sums product quantities per courier, keyed by product.
 */
package com.lanrotro.webapi.module.eshop.statistics.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.walnut.eshopservice.module.courier.entity.CourierOrderReceiptEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderReceiptLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.statistics.view.CourierProductView;
import com.lanrotro.webapi.module.eshop.statistics.view.CourierProductsStatisticsView;
import com.lanrotro.webapi.module.eshop.statistics.view.EshopCourierStatisticsView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.courier.logic.ICourierUserLogic;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

@Path("/silasmgr/eshop/courier/statistics")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class CourierStatisticsController extends BaseController {

    protected final static Logger logger = LoggerFactory.getLogger(CourierStatisticsController.class);

    /**
     * Runs the window query that selects the orders both endpoints aggregate.
     */
    @Inject
    ICourierOrderLogic eshopCourierOrderLogic;
    /**
     * Used only by getlist to fetch the courier's current name and mobile once per courier.
     */
    @Inject
    ICourierUserLogic weixinCourierLogic;
    /**
     * Used only by getlist to fetch the receipt rows of each order by its code.
     */
    @Inject
    ICourierOrderReceiptLogic courierOrderReceiptLogic;
    /**
     * Used only by getlist_products to get product counts for each order.
     */
    @Inject
    IOrderProductLogic _eshopOrderProductService;

    /**
     * 快递员统计列表
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"statistics.courier.view"})
    @PermissionName(value = "快递员统计")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               String queryString) {
        // The response starts as success (code 0, empty message), and every early return or the
        // catch block overwrites it. A caller therefore sees either a full page or one error code.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            //获取登录人
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // checkLogin writes its own failure into msg, so the method returns msg unchanged when
            // the check fails.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // getOrDefault returns the raw JSON value, which the cast treats as an Integer. When
            // pageSize is absent the page falls back to AppConstant.PAGE_MAX_SIZE.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // When neither bound is given, the window ends at the end of today and starts one
            // calendar month earlier.
            if (startTime == null && endTime == null) {
                long nowEnd = TimeUtils.getTodayEnd(System.currentTimeMillis());
                endTime = nowEnd;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowEnd);
                calendar.add(Calendar.MONTH, -1);
                startTime = calendar.getTimeInMillis();
            }
            // Reached only when exactly one bound was supplied, because the default above fills
            // both or neither.
            if (startTime == null || endTime == null) {
                msg.setCode(-100L);
                msg.setMsg("查询时间错误");
                return msg;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.MONTH, 1);
            // The window may span at most one calendar month from startTime, and an endTime
            // exactly one month later is accepted. Calendar clamps the day, so a start on the 31st
            // of a month followed by a 30-day month allows an end up to the 30th at the same time
            // of day.
            if (endTime > calendar.getTimeInMillis()) {
                msg.setCode(-110L);
                msg.setMsg("查询时间超过1个月");
                return msg;
            }
            // gt and lt are strict, so orders completed exactly at startTime or endTime fall
            // outside the window.
            Wheres where = Wheres.where()
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .gt("completeTime", startTime)
                    .lt("completeTime", endTime)
                    .equal("receiptAudit", 1)
                    .equal("nstatus", 1);
            List<CourierOrderEntity> entityList = eshopCourierOrderLogic.findWhere(
                    CourierOrderEntity.class,
                    where,
                    null,
                    null);
            List<EshopCourierStatisticsView> result = Lists.newArrayList();
            // Groups rows by courier id so each courier is looked up once and all of that
            // courier's orders add into one row.
            Map<Long, EshopCourierStatisticsView> maps = Maps.newHashMap();
            for (CourierOrderEntity entity : entityList) {
                // Orders without a courier id are dropped, so no group is ever keyed by null.
                if (entity.getCourierId() == null) continue;
                EshopCourierStatisticsView row = maps.get(entity.getCourierId());
                if (row == null) {
                    row = new EshopCourierStatisticsView();
                    row.setCourierId(entity.getCourierId());
                    // The courier record's name and mobile are preferred. If no record is found,
                    // the name and telephone copied onto the order are used instead.
                    CourierUserEntity courier = weixinCourierLogic.get(entity.getCourierId());
                    if (courier != null) {
                        row.setCourierName(courier.getUserName());
                        row.setCourierTelephone(courier.getMobile());
                    } else {
                        row.setCourierName(entity.getCourierName());
                        row.setCourierTelephone(entity.getCourierTelephone());
                    }
                    maps.put(entity.getCourierId(), row);
                }
                //配送次数
                row.addDistributeCount(1);
                //配送门店数
                row.addCustomers(entity.getCustomerId());
                //配送时间
                Long distributeTime = entity.getCompleteTime() - entity.getCreateTime();
                // The delivery duration is the order's completeTime minus its createTime, in
                // milliseconds.
                row.addDistributeTime(distributeTime);

                //最慢配送时间
                row.setMaxDistribute(distributeTime);
                // The one-hour boundary is inclusive. An order created at 1,000,000 and completed
                // at 4,600,000 took 3,600,000 ms, which equals TimeUnit.HOURS.toMillis(1), so it
                // counts as finished within an hour and not as overtime.
                if (distributeTime <= TimeUnit.HOURS.toMillis(1)) {
                    //一小时完成
                    row.addHourDistribute(1);
                } else {
                    //超时数（大于一小时）
                    row.addOverDistribute(1);
                }
                // Receipts are matched by putting the order's code into courierCode, so each order
                // costs one extra query.
                CourierOrderReceiptEntity param = new CourierOrderReceiptEntity();
                param.setCourierCode(entity.getCode());
                List<CourierOrderReceiptEntity> receipts = courierOrderReceiptLogic.find(param, null, null, null);
                for (CourierOrderReceiptEntity item : receipts) {
                    // Null receipt quantities count as 0, so a partly filled receipt still adds
                    // its other fields. The owed quantity (oweCount) is summed through
                    // addOwnCount.
                    row.addRealCount(item.getRealCount() == null ? 0 : item.getRealCount());
                    row.addReceiptCount(item.getReceiptCount() == null ? 0 : item.getReceiptCount());
                    row.addOwnCount(item.getOweCount() == null ? 0 : item.getOweCount());

                }
            }
            // The list created before the loop is discarded. Only the grouped rows are returned.
            result = Lists.newArrayList(maps.values());
            // Sorts by courier id, ascending, with a null id compared as 0.
            result.sort((p, o1) -> {
                Long ptime = p.getCourierId();
                Long otime = o1.getCourierId();
                if (ptime == null) ptime = Long.valueOf(0);
                if (otime == null) otime = Long.valueOf(0);
                return ptime.compareTo(otime);
            });
            List<Object> res = Lists.newArrayList();
            // pageNum is zero-based and an absent pageNum means the first page. For example,
            // pageNum 2 with pageSize 10 keeps indices 20 through 29, and a start past the end
            // yields an empty page.
            int pageStart = 0;
            if (pageNum != null) {
                pageStart = pageNum * pageSize;
            }
            for (int i = 0; i < result.size(); i++) {
                if (i >= pageStart && i < pageStart + pageSize) {
                    res.add(result.get(i));
                }
            }
            msg.setData(res);
            // The count is the total number of courier groups and not the size of the returned
            // page, so a client can compute the page count.
            msg.setCount(Long.valueOf(result.size()));
        } catch (Exception e) {
            // Any exception, such as a failed query, is logged and returned as the system error
            // code carrying the exception's message, rather than being propagated.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    /**
     * 快递员商品统计列表
     */
    @POST
    @Path("products/findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"statistics.courier.view"})
    @PermissionName(value = "快递员统计")
    public MsgResponse getlist_products(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String cookie,
                                        String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // Parsing, defaults, the one-month limit and the order filter match getlist.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            //开始时间
            Long startTime = queryObj.getLong("startTime");
            //结束时间
            Long endTime = queryObj.getLong("endTime");
            //所属组织
            Long orgId = queryObj.getLong("orgId");
            //所属组织类型
            Integer orgType = queryObj.getInteger("orgType");
            //默认一个月
            if (startTime == null && endTime == null) {
                long nowEnd = TimeUtils.getTodayEnd(System.currentTimeMillis());
                endTime = nowEnd;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowEnd);
                calendar.add(Calendar.MONTH, -1);
                startTime = calendar.getTimeInMillis();
            }
            if (startTime == null || endTime == null) {
                msg.setCode(-100L);
                msg.setMsg("查询时间错误");
                return msg;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.MONTH, 1);
            if (endTime > calendar.getTimeInMillis()) {
                msg.setCode(-110L);
                msg.setMsg("查询时间超过1个月");
                return msg;
            }
            Wheres where = Wheres.where()
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .gt("completeTime", startTime)
                    .lt("completeTime", endTime)
                    .equal("receiptAudit", 1)
                    .equal("nstatus", 1);
            List<CourierOrderEntity> entityList = eshopCourierOrderLogic.findWhere(
                    CourierOrderEntity.class,
                    where,
                    null,
                    null);
            Map<Long, CourierProductsStatisticsView> maps = Maps.newHashMap();
            for (CourierOrderEntity entity : entityList) {
                if (entity.getCourierId() == null) continue;
                // Products are selected by courier id and order code within the same window, but
                // the bounds are applied to courierTime rather than completeTime, and both are
                // strict.
                Wheres where2 = Wheres.where()
                        .equal("courierId", entity.getCourierId())
                        .gt("courierTime", startTime)
                        .lt("courierTime", endTime)
                        .equal("orderCode", entity.getOrderCode());
                List<OrderProductEntity> productCountList = _eshopOrderProductService.getProductCountWhere(where2);

                // The first order seen for a courier supplies the name and telephone stored on the
                // order. No courier record is looked up here.
                CourierProductsStatisticsView view = maps.get(entity.getCourierId());
                if (view == null) {
                    view = new CourierProductsStatisticsView();
                    view.setCourierId(entity.getCourierId());
                    view.setCourierName(entity.getCourierName());
                    view.setCourierTelephone(entity.getCourierTelephone());
                    Map<Long, CourierProductView> productViewList = Maps.newHashMap();
                    view.setProductList(productViewList);
                    maps.put(entity.getCourierId(), view);
                }
                Map<Long, CourierProductView> productViewList = view.getProductList();
                // Quantities merge per key returned by getShopProductId. For example, counts 3 and
                // 2 for the same key across two orders leave one entry with count 5. The first
                // view object stored is itself the one updated afterwards.
                for (OrderProductEntity productEntity : productCountList) {
                    CourierProductView pv = new CourierProductView(productEntity.getProductName(), productEntity.getGoodsId(), productEntity.getCount());
                    CourierProductView pv1 = productViewList.get(pv.getShopProductId());
                    if (pv1 == null) {
                        productViewList.put(pv.getShopProductId(), pv);
                    } else {
                        pv1.setCount(pv1.getCount() + pv.getCount());
                    }
                }
            }
            // The groups are sorted and paged in the same way as in getlist. The count again
            // reports all couriers.
            List<CourierProductsStatisticsView> result = Lists.newArrayList(maps.values());
            result.sort((p, o1) -> {
                Long ptime = p.getCourierId();
                Long otime = o1.getCourierId();
                if (ptime == null) ptime = Long.valueOf(0);
                if (otime == null) otime = Long.valueOf(0);
                return ptime.compareTo(otime);
            });

            List<Object> res = Lists.newArrayList();
            int pageStart = 0;
            if (pageNum != null) {
                pageStart = pageNum * pageSize;
            }
            for (int i = 0; i < result.size(); i++) {
                if (i >= pageStart && i < pageStart + pageSize) {
                    res.add(result.get(i));
                }
            }
            msg.setData(res);
            msg.setCount(Long.valueOf(result.size()));
        } catch (Exception e) {
            // Errors are handled as in getlist.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

}
