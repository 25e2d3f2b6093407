/*
 * Serves the JSON POST endpoints a logged-in corporate organisation user calls to list, inspect,
 * cancel and dispatch the corp's orders. Most handlers start the response as success, resolve the
 * user from the Authorization header, and return early with a negative code when any check fails.
 * The list endpoints build a Wheres filter and return a total count plus one page of views. The
 * detail endpoint attaches courier sub-orders and order products. Dispatch first validates every
 * product of the order, then creates one courier sub-order, links all products to it, moves the
 * order to NONE_RECEIVED and sends asynchronous notifications.
 */
package com.lanrotro.webapi.module.eshop.order.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.data.center.zeroc.core.centerCore.MalanMessage;
import com.lanrotro.data.center.zeroc.core.centerCore.MessageType;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.walnut.eshopservice.common.constants.ExpressWayEnum;
import com.lanrotro.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderPayStatusEnum;
import com.lanrotro.walnut.eshopservice.module.order.entity.CorpOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.ICorpOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.vo.CorpOrderView;
import com.lanrotro.webapi.module.eshop.order.vo.CorpOrderView2;
import com.lanrotro.webapi.module.eshop.order.vo.CourierOrderView;
import com.lanrotro.webapi.module.eshop.order.vo.OrderProductView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.courier.logic.ICourierUserLogic;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/eshop/corp/order")
@Produces("application/json")
@NettyController
public class corpOrderController extends BaseController {

    /**
     * Used by every catch block to record the exception with its stack trace before the handler
     * returns the system error code.
     */
    protected static final Logger logger = LoggerFactory.getLogger(corpOrderController.class);

    /**
     * Reads and writes the parent corp orders: counts and paged searches by filter, lookup by
     * order code or by id, and updates.
     */
    @Inject
    private ICorpOrderLogic _corpOrderLogic;

    /**
     * Order products are looked up by an example entity carrying only the order code, and are
     * updated when dispatch links them to a courier sub-order.
     */
    @Inject
    private IOrderProductLogic eshopOrderProductLogic;

    /**
     * Resolves the courier user by id, and only when dispatching with orderType 0 (own courier).
     */
    @Inject
    private ICourierUserLogic weixinCourierLogic;

    /**
     * Courier sub-orders are found by parent order code or by id, and new ones are saved during
     * dispatch.
     */
    @Inject
    private ICourierOrderLogic eshopCourierOrderLogic;

    /**
     * Supplies the order proxy whose begin_sendMalanMessage calls send customer and courier
     * notifications; the begin_ form is an asynchronous ZeroC Ice invocation, so dispatch does not
     * wait for delivery.
     */
    @Inject
    private ZerocCenterRPCService zerocCenterRPCService;

    @Inject
    @Named("APP.GLOBAL.CONF")
    private ImmutableMap<String, String> conf;

    /***
     * 企业查看自己的订单
     */
    @POST
    @Path("findlist")
    @Produces("application/json")
    @RequiresPermissions("eshop.corp.order.view")
    @PermissionName("公司订单查看")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               String queryString) {
        // The response starts as success, code 0 with an empty message, and each failed check
        // below overwrites the code and message before returning.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // When no user matches the token, checkLogin fills msg and returns false, and the
            // handler returns that response unchanged.
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // A missing pageSize falls back to AppConstant.PAGE_MAX_SIZE, while pageNum is passed
            // on exactly as sent, including null.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String code = queryObj.getString("code");
            String payType = queryObj.getString("payType");
            Long customerId = queryObj.getLong("customerId");
            String payStatus = queryObj.getString("payStatus");
            Integer progressStatus = queryObj.getInteger("progressStatus");
            Integer nstatus = queryObj.getInteger("nstatus");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Only the corp organisation type passes, and the logged-in user must belong to the
            // given orgId; anything else ends with code -10.
            if (orgType != OrgTypeEnum.corp.getIndex() || !isOrgUser(loginUser, orgId, orgType)) {
                msg.setCode(-10L);
                msg.setMsg("你不是企业用户");
                return msg;
            }

            // When the caller sends neither nstatus nor progressStatus, nstatus is forced to 0.
            // Sending only progressStatus leaves nstatus null.
            if (nstatus == null && progressStatus == null) {
                nstatus = 0;
            }
            // Results are fixed to weixin customers of this corp, matched through the corpid
            // column, with code matched by like and the newest id first.
            Wheres where = Wheres.where()
                    .like("code", code)
                    .equal("payType", payType)
                    .equal("customerType", UserTypeEnum.weixin.getIndex())
                    .equal("customerId", customerId)
                    .equal("corpid", orgId)
                    .equal("nstatus", nstatus)
                    .equal("progressStatus", progressStatus)
                    .equal("payStatus", payStatus)
                    .orderDesc("id");
            // The count uses the same filter without paging, so the client gets the full total
            // alongside one page; for example, 45 matches with pageSize 20 give count 45 and at
            // most 20 views.
            msg.setCount(_corpOrderLogic.getWhereCount(CorpOrderEntity.class, where));
            List<CorpOrderEntity> entityList = _corpOrderLogic.findWhere(CorpOrderEntity.class, where, pageNum, pageSize);
            // A null result leaves the data list empty while the count set above is still
            // returned.
            if (entityList != null) {
                for (CorpOrderEntity entity : entityList) {
                    msg.getData().add(new CorpOrderView(entity));
                }
            }
            return msg;
        } catch (Exception e) {
            // Any exception, including one from parsing the body, turns into the system error code
            // with the exception message as the response text.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 公司 取消订单
     */
    @POST
    @Path("cancel")
    @Produces("application/json")
    @RequiresPermissions("eshop.corp.order.edit")
    @PermissionName("公司订单编辑")
    public MsgResponse cancel(@Context HttpRequest request,
                              @HeaderParam("Authorization") String cookie,
                              String dataString) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }

            // The body is JSON, and only its code field is read.
            JSONObject queryObj = JSONObject.parseObject(dataString);
            String code = queryObj.getString("code");

            CorpOrderEntity orderEntity = _corpOrderLogic.getByOrderCode(code);
            // An order that belongs to another organisation gets the same -1 "no such order"
            // response as a missing one.
            if (orderEntity == null || !isOrgUser(platformUser, orderEntity.getOrgId(), OrgTypeEnum.corp.getIndex())) {
                msg.setCode(-1L);
                msg.setMsg("无此订单");
                return msg;
            }
            // The progress status alone decides the outcome. NONE_RECEIVED, CANCLE and FINISHED
            // refuse with -10, -11 and -12. NONE_PAY and NONE_SHIPPED move to CANCLE. Any other
            // status falls through to -100.
            Integer orderState = orderEntity.getProgressStatus();

            //已派送给送货员
            if (orderState == OrderProgressEnum.NONE_RECEIVED.getCode()) {
                msg.setCode(-10L);
                msg.setMsg("快递员已经在派送中，无法取消订单!");
                return msg;
            }

            //已经被取消
            if (orderState == OrderProgressEnum.CANCLE.getCode()) {
                msg.setCode(-11L);
                msg.setMsg("该订单已经取消了哦！");
                return msg;
            }

            //已经完成
            if (orderState == OrderProgressEnum.FINISHED.getCode()) {
                msg.setCode(-12L);
                msg.setMsg("该订单已经完成,无法取消！");
                return msg;
            }

            //未付款
            if (orderState == OrderProgressEnum.NONE_PAY.getCode()) {
                // The unpaid case only changes the status. The cache is cleaned after the update
                // so that later reads see the cancelled order.
                orderEntity.setProgressStatus(OrderProgressEnum.CANCLE.getCode());
                _corpOrderLogic.update(orderEntity);
                _globalService.cleanCache(orderEntity);

                msg.setData(new CorpOrderView(orderEntity));
                msg.setCode(0L);
                return msg;
            }

            //未发货
            if (orderState == OrderProgressEnum.NONE_SHIPPED.getCode()) {
                // The not-shipped case also clears desc1 before saving. The returned view is built
                // from the updated entity.
                orderEntity.setProgressStatus(OrderProgressEnum.CANCLE.getCode());
                orderEntity.setDesc1(null);
                _corpOrderLogic.update(orderEntity);
                _globalService.cleanCache(orderEntity);

                msg.setData(new CorpOrderView(orderEntity));
                msg.setCode(0L);

                return msg;
            }

            // Reached only by a progress status that none of the branches above handle.
            msg.setCode(-100L);
            msg.setMsg("取消失败");
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;

        }
    }

    @POST
    @Path("telephone/findlist")
    @Produces("application/json")
    @RequiresPermissions("eshop.corp.order.view")
    @PermissionName("公司订单查看")
    public MsgResponse getTelephonelist(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String cookie,
                                        String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // Uses the same login check and response shape as findlist, but lists orders of
            // telephone customers.
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String code = queryObj.getString("code");
            Long customerId = queryObj.getLong("customerId");
            Integer customerType = queryObj.getInteger("customerType");
            if (customerId != null && customerType == null) {
                customerType = UserTypeEnum.tel.getIndex();
            }

            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // orgId is checked for null first, so a request without orgId gets -10; the type must
            // be corp and the user must belong to the org.
            if (orgId == null || orgType.intValue() != OrgTypeEnum.corp.getIndex() || !isOrgUser(loginUser, orgId, orgType)) {
                msg.setCode(-10L);
                msg.setMsg("你不是企业用户");
                return msg;
            }
            String payType = queryObj.getString("payType");
            String payStatus = queryObj.getString("payStatus");
            Integer progressStatus = queryObj.getInteger("progressStatus");
            // Unlike findlist, this filter matches the organisation through the orgId column and
            // fixes customerType to the telephone index.
            Wheres where = Wheres.where()
                    .equal("customerType", UserTypeEnum.tel.getIndex())
                    .equal("orgId", orgId)
                    .equal("progressStatus", progressStatus)
                    .equal("payStatus", payStatus)
                    .equal("customerId", customerId)
                    .like("code", code)
                    .equal("payType", payType)
                    .orderDesc("id");
            // The count and the page come from the same filter, as in findlist.
            msg.setCount(_corpOrderLogic.getWhereCount(CorpOrderEntity.class, where));
            List<CorpOrderEntity> entityList = _corpOrderLogic.findWhere(CorpOrderEntity.class, where, pageNum, pageSize);
            for (CorpOrderEntity entity : entityList) {
                CorpOrderView orderView = new CorpOrderView(entity);
                msg.getData().add(orderView);
            }

            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;

        }
    }

    //添加电销订单（暂未实现）
    @POST
    @Path("telephone/save")
    @Produces("application/json")
    @RequiresPermissions("eshop.corp.order.edit")
    @PermissionName("公司订单编辑")
    public MsgResponse saveTelOrder(@Context HttpRequest request,
                                    @HeaderParam("Authorization") String cookie,
                                    CorpOrderView2 orderView) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        return msg;
    }


    /**
     * 企业获取自己订单
     */
    @Path("get")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.corp.order.view")
    @PermissionName("公司订单查看")
    public MsgResponse getBusinessOrder(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String cookie,
                                        String queryString) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            //查询条件
            String code = queryObj.getString("code");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // The same corp type and membership check as the list endpoints guards the
            // single-order lookup, with code -1 here.
            if (orgType != OrgTypeEnum.corp.getIndex() || !isOrgUser(loginUser, orgId, orgType)) {
                msg.setCode(-1L);
                msg.setMsg("你不是企业用户");
                return msg;
            }

            // An empty or null order code is rejected with -10 before any lookup.
            if (StringUtils.isEmpty(code)) {
                msg.setCode(-10L);
                msg.setMsg("订单号为空");
                return msg;
            }

            CorpOrderEntity orderEntity = _corpOrderLogic.getByOrderCode(code);
            // The order must belong to the orgId already confirmed as the user's organisation; a
            // missing or foreign order both give -110.
            if (orderEntity == null || !orgId.equals(orderEntity.getOrgId())) {
                msg.setCode(-110L);
                msg.setMsg("订单不存在");
                return msg;
            }

            CorpOrderView view = new CorpOrderView(orderEntity);
            CourierOrderEntity courierOrderParam = new CourierOrderEntity();
            courierOrderParam.setOrderCode(orderEntity.getCode());
            // Sub-orders are looked up by an example entity that carries only the parent order
            // code.
            List<CourierOrderEntity> courierOrderList = eshopCourierOrderLogic.find(courierOrderParam, "id", null, null);
            List<CourierOrderView> courierViewList = Lists.newArrayList();
            if (courierOrderList != null && courierOrderList.size() > 0) {
                // Inside forEach, the return in the lambda skips only the current item, acting
                // like continue, so cancelled sub-orders are left out and the rest are kept.
                courierOrderList.forEach(item -> {
                    //过滤掉已经取消的子单
                    if (item.getNstatus() == Order4LogisticsProgressEnum.cancel.getIndex()) {
                        return;
                    }
                    CourierOrderView view2 = new CourierOrderView(item);
                    courierViewList.add(view2);
                });
            }
            view.setCourierOrders(courierViewList);
            //根据订单号返回对应的产品列表
            OrderProductEntity param = new OrderProductEntity();
            // Products are matched by the requested code, which at this point equals the loaded
            // order's code.
            param.setOrderCode(code);
            List<OrderProductEntity> plist = eshopOrderProductLogic.find(param, null, null, null);
            List<OrderProductView> pviews = Lists.newArrayList();
            plist.forEach(item -> {
                OrderProductView pdView = new OrderProductView(item);
                // Only products linked to a sub-order (an id above 0) get courier id, courier name
                // and sub-order code copied in, at the cost of one sub-order get per linked
                // product; other products keep those fields unset.
                if (item.getCourierOrderId() != null && item.getCourierOrderId() > 0) {
                    CourierOrderEntity courerOrder = eshopCourierOrderLogic.get(item.getCourierOrderId());
                    pdView.setCourierId(courerOrder.getCourierId());
                    pdView.setCourierName(courerOrder.getCourierName());
                    pdView.setCourierCode(courerOrder.getCode());
                }
                pviews.add(pdView);
            });
            view.setProducts(pviews);
            msg.setData(view);
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;

        }
    }

    @Path("distribute/courier")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.corp.order.edit")
    @PermissionName("公司订单编辑")
    public MsgResponse distributeCourier(@Context HttpRequest request,
                                         @HeaderParam("Authorization") String cookie,
                                         CourierOrderView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            //检查公司用户身份
            if (view.getOrgType() != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("不是企业用户");
                return msg;
            }

            //参数校验
            if (view.getOrderType() == null || view.getOrderId() == null || view.getProducts() == null || view.getProducts().isEmpty()) {
                msg.setCode(-10L);
                msg.setMsg("请求参数错误");
                return msg;
            }

            //快递员配送或者第三方物流
            if (view.getOrderType() == 0) {

                if (view.getCourierId() == null) {
                    msg.setCode(-11L);
                    msg.setMsg("没有快递员");
                    return msg;
                }
            } else if (StringUtils.isEmpty(view.getExpressName()) || StringUtils.isEmpty(view.getExpressTrade())) {
                msg.setCode(-12L);
                msg.setMsg("三方物流参数错误");
                return msg;
            }

            //订单号校验
            CorpOrderEntity order = _corpOrderLogic.get(view.getOrderId());
            if (order == null) {
                msg.setCode(-70L);
                msg.setMsg("订单不存在");
                return msg;
            }

            // The stored order's orgId must equal the orgId in the request, and the user must
            // belong to that org; otherwise -100.
            if (order.getOrgId().longValue() != view.getOrgId().longValue() || !isOrgUser(loginUser, view.getOrgId(), view.getOrgType())) {
                msg.setCode(-100L);
                msg.setMsg("不是该公司的订单");
                return msg;
            }

            // Only orders still waiting for shipment can be dispatched. Once dispatched they are
            // NONE_RECEIVED, so a second call ends here with -120.
            if (order.getProgressStatus() != OrderProgressEnum.NONE_SHIPPED.getCode()) {
                msg.setCode(-120L);
                msg.setMsg("该订单不适合改派");
                return msg;
            }

            //检查订单的产品是否已派送
            long payment = 0;
            long postfee = 0;
            OrderProductEntity orderParam = new OrderProductEntity();
            orderParam.setOrderCode(order.getCode());
            List<OrderProductEntity> pdlist = eshopOrderProductLogic.find(orderParam, null, null, null);
            // An order with no stored products cannot be dispatched and returns -140.
            if (pdlist == null || pdlist.size() < 1) {
                msg.setCode(-140L);
                msg.setMsg("该订单没有产品，无需派送");
                return msg;
            }

            List<OrderProductEntity> products = Lists.newArrayList();
            for (OrderProductEntity pd : pdlist) {
                products.add(pd);
                // A product already linked to an existing sub-order aborts the whole dispatch with
                // -100. The message shows the enum message when nstatus maps to one, or the raw
                // status when nstatus is null. A link whose sub-order is not found counts as not
                // yet dispatched.
                if (pd.getCourierOrderId() != null && pd.getCourierOrderId() >= 1) {
                    CourierOrderEntity courierOrder = eshopCourierOrderLogic.get(pd.getCourierOrderId());
                    if (courierOrder != null) {
                        msg.setCode(-100L);

                        Integer nstate = courierOrder.getNstatus();
                        if (nstate != null) {
                            Order4LogisticsProgressEnum stateEnum = Order4LogisticsProgressEnum.valueOf(nstate.intValue());
                            if (stateEnum != null) {
                                msg.setMsg("产品" + pd.getProductName() + " 已经派送,派送状态为" + stateEnum.getMessage());
                            }
                            return msg;
                        }

                        msg.setMsg("产品" + pd.getProductName() + " 已经派送,派送状态为:" + nstate);
                        return msg;
                    }
                }
                //组装金额
                payment += pd.getPrice() * pd.getCount();
                Long postPrice = pd.getCourierPrice();
                if (postPrice == null) {
                    postPrice = 0L;
                }
                postfee += postPrice * pd.getCount();

                //检查配送方式和快递员或者第三方不匹配
                Integer expressWay = pd.getExpressWay();
                if (expressWay == null) {
                    expressWay = ExpressWayEnum.MYSELF_EXPRESS.getCode();
                }

                if (view.getOrderType() == 0) {
                    if (ExpressWayEnum.MYSELF_EXPRESS.getCode() != expressWay) {
                        msg.setCode(-170L);
                        msg.setMsg("产品" + pd.getProductName() + "快递方式错误");
                        return msg;
                    }
                } else if (ExpressWayEnum.THIRDPART_EXPRESS.getCode() != expressWay) {
                    msg.setCode(-170L);
                    msg.setMsg("产品" + pd.getProductName() + "快递方式错误");
                    return msg;
                }
            }

            //指派快递员
            CourierUserEntity courier = null;
            if (view.getOrderType() == 0) {
                courier = weixinCourierLogic.get(view.getCourierId());
            }

            // The corp record is loaded by the order's orgId, and its id becomes the sub-order's
            // orgId.
            CorpInfoEntity corp = _corpLogic.get(order.getOrgId());
            //创建子单
            CourierOrderEntity corOrder = this.createCourierOrder(order, courier, view, loginUser.getId(), payment, postfee, corp);
            // The sub-order is saved before the product loop, because that loop reads
            // corOrder.getId() for each link.
            eshopCourierOrderLogic.save(corOrder);

            //产品和子单进行关联
            for (OrderProductEntity product : products) {
                product.setOrgId(order.getOrgId());
                product.setOrgType(OrgTypeEnum.corp.getIndex());
                product.setCustomerId(order.getCustomerId());
                product.setCustomerType(order.getCustomerType());
                product.setCourierTime(corOrder.getCourierTime());
                //第三方物流时没有快递员
                product.setCourierId(courier != null ? courier.getId() : null);
                product.setCourierOrderId(corOrder.getId());
                eshopOrderProductLogic.update(product);
                _globalService.cleanCache(product);
            }

            // Moving the order to NONE_RECEIVED is what later makes cancel refuse it and makes a
            // repeated dispatch fail the status check.
            order.setProgressStatus(OrderProgressEnum.NONE_RECEIVED.getCode());
            _corpOrderLogic.update(order);
            _globalService.cleanCache(order);

            //消息通知客户
            if (order.getCustomerType().intValue() == UserTypeEnum.weixin.getIndex()) {
                MalanMessage message = new MalanMessage(0, order.getCode(), order.getCustomerId(), order.getWeixinAppid(), order.getOpenid(), loginUser.getId(), "");
                zerocCenterRPCService.getCoreOrderPrx().begin_sendMalanMessage(MessageType.CustomerDistribute, message);
            }

            //消息通知快递员
            if (view.getOrderType().intValue() == 0) {
                MalanMessage message = new MalanMessage(0, corOrder.getCode(), courier.getId(), courier.getWeixinId(), courier.getOpenId(), loginUser.getId(), "");
                zerocCenterRPCService.getCoreOrderPrx().begin_sendMalanMessage(MessageType.EorderCourier, message);
            }


            CorpOrderView data = new CorpOrderView(order);
            msg.setData(data);

            return msg;

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * Builds the unsaved sub-order from the parent order, the chosen courier or carrier, and the
     * totals summed by distributeCourier; the caller saves it. It may throw if code generation
     * fails.
     */
    private CourierOrderEntity createCourierOrder(CorpOrderEntity order, CourierUserEntity courier, CourierOrderView view, Long createUserid, Long payment, Long postfee, CorpInfoEntity corp) throws Exception {
        CourierOrderEntity entity = new CourierOrderEntity();
        // Each sub-order gets its own freshly generated code, separate from the parent code that
        // is stored in orderCode.
        String code = _globalService.genOrderCode();
        entity.setCode(code);
        entity.setOrgId(corp.getId());
        entity.setOrgType(OrgTypeEnum.corp.getIndex());
        entity.setOrderCode(order.getCode());
        entity.setPayment(payment);
        entity.setPostFee(postfee);
        entity.setCourierPayment(0L);
        entity.setPayType(order.getPayType());
        //和子单关联同步的派送时间
        entity.setCourierTime(System.currentTimeMillis());

        // desc1 starts from the parent order; for a third-party carrier it is replaced by the
        // desc1 sent in the request.
        entity.setDesc1(order.getDesc1());
        entity.setOrderType(view.getOrderType());
        // The own-courier branch copies the courier's name and mobile, and the third-party branch
        // stores the carrier name and tracking number instead.
        if (view.getOrderType() == 0) {
            entity.setCourierId(courier.getId());
            entity.setCourierName(courier.getUserName());
            entity.setCourierTelephone(courier.getMobile());
        } else {
            entity.setExpressName(view.getExpressName());
            entity.setExpressTrade(view.getExpressTrade());
            entity.setDesc1(view.getDesc1());
        }

        //客户相关
        entity.setCustomerId(order.getCustomerId());
        entity.setCustomerType(order.getCustomerType());
        entity.setCustomerAddress(order.getCustomerAddress());
        entity.setCustomerCode(order.getCustomerCode());
        entity.setCustomerFormatAddress(order.getCustomerFormatAddress());
        entity.setCustomerAddressid(order.getCustomerAddressid());
        entity.setCustomerName(order.getCustomerName());
        entity.setCustomerCode(order.getCustomerCode());
        entity.setCustomerSurame(order.getCustomerSurName());
        entity.setCustomerTelephone(order.getCustomerTelephone());
        entity.setCustomerProvince(order.getCustomerProvince());
        entity.setCustomerCity(order.getCustomerCity());
        entity.setCustomerDistrict(order.getCustomerDistrict());
        entity.setCustomerLat(order.getCustomerLat());
        entity.setCustomerLng(order.getCustomerLng());

        // The constant is on the left of equals, so a null payStatus on the parent order gives
        // payStatus 0 rather than an exception; only PAY_SUCCESS gives 1.
        if (OrderPayStatusEnum.PAY_SUCCESS.getStatus().equals(order.getPayStatus())) {
            entity.setPayStatus(1);
        } else {
            entity.setPayStatus(0);
        }

        // A new sub-order starts uncommented, with no receipt audit, and with the logistics status
        // none.
        entity.setIsComment(0);
        entity.setReceiptAudit(0);
        entity.setCreateTime(System.currentTimeMillis());
        entity.setNstatus(Order4LogisticsProgressEnum.none.getIndex());
        entity.setCreateUserid(createUserid);
        return entity;
    }
}
