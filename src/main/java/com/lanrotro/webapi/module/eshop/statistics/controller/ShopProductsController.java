/*
 * Totals product sales for one shop over a window of at most one month, giving one
 * OrderProductStatisticView per product. Order product lines of the orgProduct goods type are
 * selected by courierTime and grouped under a key built from goodsId and goodsType. Three maps
 * share that key: the views, the distinct customer keys and the distinct order codes. A second
 * pass turns totalPrice2 into totalPrice divided by 100 and fills the customer and order counts
 * from the two side maps.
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
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.statistics.view.OrderProductStatisticView;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 门店产品销售数据统计
 */
@Path("/silasmgr/eshop/shop/statistics/products")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class ShopProductsController extends BaseController {


    /**
     * Injected but not read by getlist.
     */
    @Inject
    private IShopOrderLogic eshopOrderLogic;
    /**
     * Supplies the order product lines that are aggregated.
     */
    @Inject
    IOrderProductLogic _orderProducts;
    protected static final Logger logger = LoggerFactory.getLogger(ShopProductsController.class);

    /**
     * Requires the statistics.shop.products.view permission. It reads startTime, endTime, orgId
     * and orgType from the JSON body.
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("statistics.shop.products.view")
    @PermissionName(value="门店产品统计查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // The body is parsed before the login check, so a body that cannot be parsed goes to
            // the catch block first.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            PlatformUserEntity loginUser = getUserByToken(cookie);//个人信息
            if (!checkLogin(loginUser, msg)) {

                return msg;
            }

            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // A missing orgType, or any type other than shop, is rejected with -1.
            if (orgType == null || orgType != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("不是门店");
                return msg;
            }

            // If both bounds are missing, the window defaults to the month ending at the end of
            // today.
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

            // An end more than one calendar month after the start is rejected with -110.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.MONTH, 1);

            if (endTime > calendar.getTimeInMillis()) {
                msg.setCode(-110L);
                msg.setMsg("查询时间超过1个月");
                return msg;
            }

            // Lines are filtered by courierTime with both bounds exclusive, and only the
            // orgProduct goods type is kept.
            Wheres wheres = Wheres.where().equal("orgId", orgId)
                    .equal("goodsType", GoodsTypeEnum.orgProduct.getIndex())
                    .gt("courierTime", startTime)
                    .lt("courierTime", endTime);
            List<OrderProductEntity> orderProductList = _orderProducts.findWhere(OrderProductEntity.class, wheres, null, null);
            // All three maps are keyed by the same goodsKey, which the second loop relies on when
            // it looks up the side maps.
            Map<String, OrderProductStatisticView> statistivProduct = Maps.newHashMap();
            Map<String, Map<String, Long>> prdudctCustomerMap = Maps.newHashMap();
            Map<String, Map<String, Long>> prdudctOrderMap = Maps.newHashMap();

            for (OrderProductEntity orderProduct : orderProductList) {
                // A line with a null count is skipped completely, so it adds to no total, customer
                // or order.
                if (null == orderProduct.getCount()) {
                    continue;
                }
                // The key joins goodsId and goodsType as text. For example, goodsId 12 and
                // goodsType 3 give "123".
                String goodsKey = orderProduct.getGoodsId() + "" + orderProduct.getGoodsType();
                OrderProductStatisticView view = statistivProduct.get(goodsKey);
                // The first line for a key seeds the view through its constructor. Later lines add
                // their count and price to count and totalPrice2.
                if (view == null) {
                    view = new OrderProductStatisticView(orderProduct);
                    statistivProduct.put(goodsKey, view);
                } else {
                    view.setCount(view.getCount() + orderProduct.getCount());
                    view.setTotalPrice2(view.getTotalPrice2() + orderProduct.getPrice());
                }


                Map<String, Long> customerMap = prdudctCustomerMap.get(goodsKey);
                if (customerMap == null) {
                    customerMap = Maps.newHashMap();
                    prdudctCustomerMap.put(goodsKey, customerMap);
                }

                Long customerId = orderProduct.getCustomerId();
                Integer customerType = orderProduct.getCustomerType();
                // A missing customerId is replaced by the current time in milliseconds, so the
                // line gets its own customer key unless another such line falls in the same
                // millisecond.
                if (customerId == null) {
                    customerId = System.currentTimeMillis();
                }

                if (customerType == null) {
                    customerType = 0;
                }

                // The customer key joins the id and the type, so id 45 with type 1 gives "451".
                // The stored 1L is only a placeholder, and the map size is the number of distinct
                // customers.
                customerMap.put(customerId + "" + customerType, 1L);


                Map<String, Long> orderMap = prdudctOrderMap.get(goodsKey);
                if (orderMap == null) {
                    orderMap = Maps.newHashMap();
                    prdudctOrderMap.put(goodsKey, orderMap);
                }

                // An empty order code is replaced by the current time in milliseconds as text, and
                // the map size counts the distinct order codes.
                String orderCode = orderProduct.getOrderCode();
                if (StringUtils.isEmpty(orderCode)) {
                    orderCode = System.currentTimeMillis() + "";
                }
                orderMap.put(orderCode, 1L);


            }

            for (Map.Entry<String, OrderProductStatisticView> entry : statistivProduct.entrySet()) {
                OrderProductStatisticView view = entry.getValue();
                // Converts totalPrice2 into totalPrice by dividing by 100, so 12345 becomes
                // 123.45.
                view.setTotalPrice(view.getTotalPrice2() * 1f / 100.0);

                String goodsKey = entry.getKey();
                Map<String, Long> customerMap = prdudctCustomerMap.get(goodsKey);
                // The default of 1 is replaced by the number of distinct customer keys whenever
                // the product has a customer map.
                view.setCustomerCount(1);
                if(customerMap!=null){
                    view.setCustomerCount(customerMap.size());
                }

                Map<String, Long> orderMap = prdudctOrderMap.get(goodsKey);
                // orderCount starts at 1 and is replaced by the number of distinct order codes for
                // the product.
                view.setOrderCount(1);
                if(customerMap!=null){
                    view.setOrderCount(orderMap.size());
                }

                // The views are added in HashMap iteration order, so the list has no fixed order.
                msg.getData().add(view);
            }

            // count is the number of distinct product keys, not the number of lines read.
            msg.setCount((long) statistivProduct.size());

            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }


    }


}
