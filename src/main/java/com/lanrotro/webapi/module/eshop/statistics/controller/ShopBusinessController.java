/*
 * Builds a one-row business summary for a single shop over a window of at most one month, through
 * a POST endpoint. It checks the login token and requires orgType to be the shop type. It resolves
 * the time window and then loads two sets of records. Shop orders are selected by createTime and
 * counted by customerType. Courier orders are selected by completeTime and add up receipt counts,
 * payments and courier payments. The result is one ShopBusinessStatisticsView inside a
 * ListMsgResponse, or a non-zero code with a message.
 */
package com.lanrotro.webapi.module.eshop.statistics.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.eshopservice.module.courier.entity.CourierOrderReceiptEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderReceiptLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.statistics.view.ShopBusinessStatisticsView;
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

/**
 * 门店经营数据统计
 */
@Path("/silasmgr/eshop/business/statistics")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class ShopBusinessController extends BaseController {


    /**
     * Source of the shop orders counted by customerType.
     */
    @Inject
    private IShopOrderLogic eshopOrderLogic;
    /**
     * Source of the courier orders that supply the money totals and the courier order count.
     */
    @Inject
    private ICourierOrderLogic eshopCourierOrderLogic;
    /**
     * Looks up receipt lines by courier code, once for each courier order.
     */
    @Inject
    private ICourierOrderReceiptLogic courierOrderReceiptLogic;

    protected static final Logger logger = LoggerFactory.getLogger(ShopBusinessController.class);


    /**
     * Requires the statistics.shopbusiness.view permission. The body is a JSON string with
     * startTime, endTime, orgId and orgType, and every failure is reported inside the returned
     * message, not thrown.
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("statistics.shopbusiness.view")
    @PermissionName(value="门店经营统计查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        // Code 0 with an empty message is the success default. Each early return below replaces
        // the code with its own value.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // When checkLogin returns false, msg is returned as it stands, so no query runs for
            // that caller.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            JSONObject queryObj = JSONObject.parseObject(queryString);
            // Keys missing from the JSON come back as null from getLong and getInteger. The checks
            // below depend on that.
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // The null check comes first, so a missing orgType is rejected with -1 and never
            // reaches the comparison.
            if (orgType == null || orgType != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("不是门店");
                return msg;
            }

            // If both bounds are missing, the window ends at the end of today and starts one
            // calendar month earlier. For example, an end on 31 March gives a start on the last
            // day of February, because Calendar clamps the day.
            if (startTime == null && endTime == null) {
                long nowEnd = TimeUtils.getTodayEnd(System.currentTimeMillis());
                endTime = nowEnd;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowEnd);
                calendar.add(Calendar.MONTH, -1);
                startTime = calendar.getTimeInMillis();
            }

            // If only one bound is given, the request is rejected with -100 and no default is
            // filled in.
            if (startTime == null || endTime == null) {
                msg.setCode(-100L);
                msg.setMsg("查询时间错误");
                return msg;
            }

            // The end may lie at most one calendar month after the start. A start on 31 January
            // gives a limit on 28 February, so an end on 1 March is rejected with -110, while an
            // end exactly at the limit passes.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.MONTH, 1);

            if (endTime > calendar.getTimeInMillis()) {
                msg.setCode(-110L);
                msg.setMsg("查询时间超过1个月");
                return msg;
            }


            // Both time bounds are exclusive. Only orders with progressStatus FINISHED and nstatus
            // 0 count.
            Wheres eshopwhere = Wheres.where().equal("orgId", orgId)
                    .gt("createTime", startTime).lt("createTime", endTime)
                    .equal("progressStatus", OrderProgressEnum.FINISHED.getCode())
                    .equal("nstatus", 0);
            List<ShopOrderEntity> orders = eshopOrderLogic.findWhere(ShopOrderEntity.class, eshopwhere, null, null);

            // Courier orders are filtered by completeTime, not createTime, and must have
            // receiptAudit 1 and nstatus 1.
            Wheres courierwhere = Wheres.where().equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .gt("completeTime", startTime).lt("completeTime", endTime)
                    .equal("receiptAudit", 1)
                    .equal("nstatus", 1);
            List<CourierOrderEntity> entityList = eshopCourierOrderLogic.findWhere(CourierOrderEntity.class, courierwhere, null, null);


            //////////////
            // 经营数据 //////////////////////////////////////////////
            //////////////


            ShopBusinessStatisticsView view = new ShopBusinessStatisticsView();
            // _shopLogic comes from BaseController. If get yields null, the following getId throws
            // and the catch block reports a system error.
            ShopInfoEntity shop = _shopLogic.get(orgId);
            view.setShopId(shop.getId());
            view.setShopName(shop.getName());

            Integer shopOrderCount = 0;
            Integer telephoneOrderCount = 0;
            Map<Long, Long> telCustomerMap = Maps.newHashMap();
            Map<Long, Long> wixinCustomerMap = Maps.newHashMap();

            for (ShopOrderEntity order : orders) {

                // customerType 1 counts as a shop order, and any other value, null included,
                // counts as a telephone order.
                if (order.getCustomerType() != null && order.getCustomerType().intValue() == 1) {
                    shopOrderCount++;
                    wixinCustomerMap.put(order.getCustomerId(), order.getCustomerId());
                } else {
                    telephoneOrderCount++;
                    telCustomerMap.put(order.getCustomerId(), order.getCustomerId());
                }
            }

            // Every courier order returned by the query counts once.
            Integer countorderCountx = entityList.size();

            view.setTelephoneOrderCount(telephoneOrderCount);
            view.setShopOrderCount(shopOrderCount);
            view.setCourierOrderCount(countorderCountx);


            // Runs one receipt query per courier order, matching receipts whose courierCode equals
            // the order's code, and adds their counts into the view with null treated as 0.
            for (CourierOrderEntity order : entityList) {
                CourierOrderReceiptEntity param = new CourierOrderReceiptEntity();
                param.setCourierCode(order.getCode());
                List<CourierOrderReceiptEntity> receipts = courierOrderReceiptLogic.find(param, null, null, null);
                for (CourierOrderReceiptEntity item : receipts) {
                    view.addProductCount(item.getRealCount() == null ? 0 : item.getRealCount());
                    view.addReceiptCount(item.getReceiptCount() == null ? 0 : item.getReceiptCount());
                    view.addReceiptTicketCount(item.getReceiptTicketcount() == null ? 0 : item.getReceiptTicketcount());
                }
                // actualPayment is preferred, and payment is used only when actualPayment is null.
                Long actualPayment = order.getActualPayment();
                if (actualPayment == null) {
                    actualPayment = order.getPayment();
                }
                view.addMoney(actualPayment);
                // A null courier payment adds 0.
                view.addCourierMoney(order.getCourierPayment() == null ? 0L : order.getCourierPayment());
            }

            // Income is total money less courier money. For example, 5000 in money and 800 in
            // courier money give 4200.
            view.setIncomeMoney(view.getMoney() - view.getCourierMoney());


            // The response always carries exactly one view, so count is 1.
            List<Object> result = Lists.newArrayList(view);
            msg.setData(result);
            msg.setCount((long) result.size());
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }


    }


}
