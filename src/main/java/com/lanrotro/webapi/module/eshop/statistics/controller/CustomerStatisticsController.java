/*
 * Builds per-customer statistics from courier orders completed in a time window, using the same
 * parameter parsing, one-month limit and order filter as the courier statistics endpoints. Orders
 * are grouped by customer id together with customer type. Each group sums the quantities on the
 * receipt rows of its orders and keeps the brand name from the most recently created receipt. The
 * groups are sorted by that receipt creation time and returned one page at a time, with the total
 * number of customers.
 */
package com.lanrotro.webapi.module.eshop.statistics.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.eshopservice.module.courier.entity.CourierOrderReceiptEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderReceiptLogic;
import com.lanrotro.webapi.module.eshop.statistics.view.CustomerStatisticsView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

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

@Path("/silasmgr/eshop/customer/statistics")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class CustomerStatisticsController extends BaseController {

    protected final static Logger logger = LoggerFactory.getLogger(CourierStatisticsController.class);

    /**
     * Selects the orders completed in the requested window.
     */
    @Inject
    private ICourierOrderLogic eshopCourierOrderLogic;
    /**
     * Supplies the receipt rows for each order by its code.
     */
    @Inject
    private ICourierOrderReceiptLogic courierOrderReceiptLogic;

    /**
     * 门店客户统计列表
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"statistics.customer.view"})
    @PermissionName(value = "门店客户统计查看")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               String queryString) {
        // The response starts as success, and error paths overwrite its code and message.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            //获取登录人
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // checkLogin fills msg on failure, so the method returns msg unchanged.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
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
            // endTime may be at most one calendar month after startTime, with that exact instant
            // allowed.
            if (endTime > calendar.getTimeInMillis()) {
                msg.setCode(-110L);
                msg.setMsg("查询时间超过1个月");
                return msg;
            }
            // The strict gt and lt bounds exclude orders completed exactly at either end of the
            // window.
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
            List<CustomerStatisticsView> result = Lists.newArrayList();
            Map<String, CustomerStatisticsView> maps = Maps.newHashMap();
            for (CourierOrderEntity entity : entityList) {
                // String concatenation turns null parts into the text "null". Customer 5 of type 2
                // keys as "5::2", and an order with neither set keys as "null::null", forming its
                // own group.
                String key = entity.getCustomerId() + "::" + entity.getCustomerType();
                CustomerStatisticsView row = maps.get(key);
                if (row == null) {
                    row = new CustomerStatisticsView();
                    // The name, telephone and id come from the first order seen for this key.
                    row.setName(entity.getCustomerName());
                    row.setTelephone(entity.getCustomerTelephone());
                    row.setCustomerId(entity.getCustomerId());
                    maps.put(key, row);
                }

                CourierOrderReceiptEntity param = new CourierOrderReceiptEntity();
                param.setCourierCode(entity.getCode());
                // One receipt query is made per order, keyed by the order's code as courierCode.
                List<CourierOrderReceiptEntity> receipts = courierOrderReceiptLogic.find(param, null, null, null);
                for (CourierOrderReceiptEntity item : receipts) {
                    // Each receipt's quantities are added to the customer's totals as they stand.
                    row.addOrderCount(item.getBuyCount());
                    row.addRealCount(item.getRealCount());
                    row.addReceiptCount(item.getReceiptCount());
                    row.addTicketCount(item.getReceiptTicketcount());
                    row.addOweCount(item.getOweCount());
                    // Keeps the brand and createTime of the newest receipt. Because the comparison
                    // is strict, a later receipt with an equal createTime does not replace the
                    // earlier one.
                    if (row.getCreateTime() == null) {
                        row.setBrandName(item.getBrandName());
                        row.setCreateTime(item.getCreateTime());
                    } else {
                        if (item.getCreateTime() > row.getCreateTime()) {
                            row.setBrandName(item.getBrandName());
                            row.setCreateTime(item.getCreateTime());
                        }
                    }
                }
            }
            result = Lists.newArrayList(maps.values());
            // Sorts by the newest receipt time, ascending. Customers whose orders had no receipts
            // compare as 0 and come first.
            result.sort((p, o1) -> {
                Long ptime = p.getCreateTime();
                Long otime = o1.getCreateTime();
                if (ptime == null) ptime = Long.valueOf(0);
                if (otime == null) otime = Long.valueOf(0);
                return ptime.compareTo(otime);
            });
            List<Object> res = Lists.newArrayList();
            int pageStart = 0;
            // Pages are zero-based. With pageNum 1 and pageSize 20, indices 20 through 39 are
            // returned.
            if (pageNum != null) {
                pageStart = pageNum * pageSize;
            }
            for (int i = 0; i < result.size(); i++) {
                if (i >= pageStart && i < pageStart + pageSize) {
                    res.add(result.get(i));
                }
            }
            msg.setData(res);
            // The count is the number of customer groups before paging.
            msg.setCount(Long.valueOf(result.size()));
        } catch (Exception e) {
            // Any exception is logged and reported as the system error code with its message.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }
}
