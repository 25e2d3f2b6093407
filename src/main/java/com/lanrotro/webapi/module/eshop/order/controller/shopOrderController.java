/*
 * Serves the shop back office's order endpoints: paged order lists for the weixin and tel customer
 * types, single and batch order details, cancellation, and courier assignment for one order or a
 * batch of up to ten. Most handlers follow one sequence: start a response with code 0, resolve the
 * caller from the Authorization header with getUserByToken, return early if checkLogin fails,
 * confirm through isOrgUser that the caller belongs to the shop named in the request, then call
 * IShopOrderLogic or ICourierOrderLogic. Outcomes are carried in the response's code and message,
 * not in the HTTP status. Any exception that escapes a handler is logged, and the handler returns
 * AppConstant.RESPONSE_CODE_SYS_ERROR with the exception text.
 */
package com.lanrotro.webapi.module.eshop.order.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderStatusEnum;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.order.vo.CourierOrderView;
import com.lanrotro.webapi.module.eshop.order.vo.DispatchCourierView;
import com.lanrotro.webapi.module.eshop.order.vo.EshopOrderView;
import com.lanrotro.webapi.module.eshop.order.vo.EshopOrderView2;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.codehaus.jackson.type.TypeReference;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All routes below are POST under this prefix and return JSON. Each one checks its permission
 * string through the Shiro annotation before the method body runs.
 */
@Path("/silasmgr/eshop/order")
@Produces("application/json")
@NettyController
public class shopOrderController extends BaseController {
    /**
     * Shared by every handler to log the exceptions caught in its outer catch block before they
     * are turned into a system-error response.
     */
    protected static final Logger logger = LoggerFactory.getLogger(shopOrderController.class);
    /**
     * Order queries, the lookup by order code, updates and detail assembly all go through this
     * injected logic.
     */
    @Inject
    private IShopOrderLogic _shopOrderLogic;
    /**
     * Used only to assign couriers, by both the single-order and the batch dispatch handlers.
     */
    @Inject
    private ICourierOrderLogic _courierOrderLogic;


    /**
     * Lists one shop's weixin-channel orders a page at a time. The body is a JSON object whose
     * optional fields become filters. The response carries the total match count and the views for
     * the requested page.
     */
    @POST
    @Path("findlist")
    @Produces("application/json")
    @RequiresPermissions("eshop.order.view")
    @PermissionName("门店订单查看")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // The default applies only when pageSize is absent. The cast expects a JSON integer,
            // so a value sent in another form throws and ends in the catch as a system error.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String code = queryObj.getString("code");
            String payType = queryObj.getString("payType");
            Long customerId = queryObj.getLong("customerId");
            String payStatus = queryObj.getString("payStatus");
            Integer progressStatus = queryObj.getInteger("progressStatus");
            Integer nstatus = queryObj.getInteger("nstatus");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Only shop-type organisations pass, and the caller must belong to the given orgId.
            // Otherwise the handler returns -10 before any query runs.
            if (orgType != OrgTypeEnum.shop.getIndex() || !isOrgUser(loginUser, orgId, orgType)) {
                msg.setCode(-10L);
                msg.setMsg("你不是门店用户");
                return msg;
            }
            // nstatus defaults to 0 only when neither status filter is sent. For example,
            // {"orgId":5,"orgType":<shop>} filters on nstatus 0, while adding "progressStatus":2
            // leaves nstatus unset.
            if(nstatus==null &&progressStatus==null){
                nstatus=0;
            }
            // customerType is fixed to weixin, so tel-channel orders never appear here, whatever
            // the body says. The results are newest first by id.
            Wheres where = Wheres.where()
                    .like("code", code).equal("payType", payType)
                    .equal("customerType", UserTypeEnum.weixin.getIndex())//微信渠道
                    .equal("customerId", customerId).equal("orgId", orgId)
                    .equal("nstatus", nstatus)
                    .equal("progressStatus", progressStatus).equal("payStatus", payStatus)
                    .orderDesc("id");

            // The count uses the same filter as the page query, so a client can derive the page
            // total. For example, a count of 45 with pageSize 20 gives 3 pages.
            msg.setCount(_shopOrderLogic.getWhereCount(ShopOrderEntity.class, where));
            List<ShopOrderEntity> entityList = _shopOrderLogic.findWhere(ShopOrderEntity.class, where, pageNum, pageSize);
            // When findWhere returns null, the data list stays empty and the count is still
            // reported.
            if (entityList != null) {
                for (ShopOrderEntity entity : entityList) {
                    msg.getData().add(new EshopOrderView(entity));
                }
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    /**
     * Cancels one order, identified by its code, for a shop user. Whether the cancel is allowed
     * depends only on the order's current progressStatus.
     */
    @POST
    @Path("cancel")
    @Produces("application/json")
    @RequiresPermissions("eshop.order.edit")
    @PermissionName("门店订单编辑")
    public MsgResponse cancel(@Context HttpRequest request,
                              @HeaderParam("Authorization") String cookie, String dataString) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(dataString);
            String code = queryObj.getString("code");
            ShopOrderEntity orderEntity = _shopOrderLogic.getByOrderCode(code);
            // A missing order and an order from another shop get the same -1 reply, so the caller
            // cannot tell which case applied.
            if (orderEntity == null || !isOrgUser(platformUser, orderEntity.getOrgId(), OrgTypeEnum.shop.getIndex())) {
                msg.setCode(-1L);
                msg.setMsg("无此订单");
                return msg;
            }
            // Each refusal returns its own code: -10 for NONE_RECEIVED, -11 when the order is
            // already cancelled, and -12 when it is finished. Any state not listed falls through
            // to -100.
            Integer orderState = orderEntity.getProgressStatus();
            if (orderState == OrderProgressEnum.NONE_RECEIVED.getCode()) {
                msg.setCode(-10L);
                msg.setMsg("快递员已经在派送中，无法取消订单!");
                return msg;
            } else if (orderState == OrderProgressEnum.CANCLE.getCode()) {
                msg.setCode(-11L);
                msg.setMsg("该订单已经取消了哦！");
                return msg;
            } else if (orderState == OrderProgressEnum.FINISHED.getCode()) {
                msg.setCode(-12L);
                msg.setMsg("该订单已经完成,无法取消！");
                return msg;
            } else if (orderState == OrderProgressEnum.NONE_PAY.getCode()) {
                // An unpaid order is cancelled by setting both the status field and the progress
                // field to their cancel values.
                orderEntity.setNstatus(OrderStatusEnum.cancle.getCode());
                orderEntity.setProgressStatus(OrderProgressEnum.CANCLE.getCode());
                _shopOrderLogic.update(orderEntity);
                // The cache is cleared only after the update is stored, so later reads load the
                // cancelled state. _globalService comes from BaseController.
                _globalService.cleanCache(orderEntity);
                msg.setData(new EshopOrderView(orderEntity));
                msg.setCode(0L);
                return msg;
            } else if (orderState == OrderProgressEnum.NONE_SHIPPED.getCode()) {
                orderEntity.setProgressStatus(OrderProgressEnum.CANCLE.getCode());
                orderEntity.setNstatus(OrderStatusEnum.cancle.getCode());
                // Unlike the unpaid branch, cancelling an order that has not shipped also clears
                // desc1.
                orderEntity.setDesc1(null);
                _shopOrderLogic.update(orderEntity);
                _globalService.cleanCache(orderEntity);
                msg.setData(new EshopOrderView(orderEntity));
                msg.setCode(0L);
                return msg;
            }
            msg.setCode(-100L);
            msg.setMsg("取消失败");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Lists tel-channel orders for one shop. It works like getlist, with an extra optional
     * like-filter on the third-party order number.
     */
    @POST
    @Path("telephone/findlist")
    @Produces("application/json")
    @RequiresPermissions("eshop.order.view")
    public MsgResponse getTelephonelist(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            queryObj.getString("name");
            String code = queryObj.getString("code");
            String thirdpartyOrder = queryObj.getString("thirdpartyOrder");
            Long customerId = queryObj.getLong("customerId");
            Integer customerType = queryObj.getInteger("customerType");
            // A customer filter sent without a type is assumed to be a tel customer.
            if (customerId != null && customerType == null) {
                customerType = UserTypeEnum.tel.getIndex();
            }
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Unlike getlist, this handler rejects a missing orgId outright before the membership
            // check.
            if (orgId == null || orgType != OrgTypeEnum.shop.getIndex() || !isOrgUser(loginUser, orgId, orgType)) {
                msg.setCode(-10L);
                msg.setMsg("你不是门店用户");
                return msg;
            }

            String payType = queryObj.getString("payType");
            String payStatus = queryObj.getString("payStatus");
            Integer progressStatus = queryObj.getInteger("progressStatus");
            Integer nstatus = queryObj.getInteger("nstatus");
            // Here nstatus defaults to 0 whenever it is absent, even if progressStatus is given.
            if (nstatus == null) {
                nstatus = 0;
            }
            Wheres where = Wheres.where()
                    .equal("customerType", UserTypeEnum.tel.getIndex())//电销渠道
                    .equal("orgId", orgId).equal("nstatus", nstatus)
                    .equal("progressStatus", progressStatus).equal("payStatus", payStatus)
                    .equal("customerId", customerId).equal("customerType", customerType).like("code", code).equal("payType", payType)
                    .orderDesc("id");
            // The thirdpartyOrder filter is added only for a non-empty value, so an empty string
            // does not narrow the results.
            if (StringUtils.isNotEmpty(thirdpartyOrder)) {
                where = where.like("thirdpartyOrder", thirdpartyOrder);
            }
            msg.setCount(_shopOrderLogic.getWhereCount(ShopOrderEntity.class, where));
            List<ShopOrderEntity> entityList = _shopOrderLogic.findWhere(ShopOrderEntity.class, where, pageNum, pageSize);
            for (ShopOrderEntity entity : entityList) {
                EshopOrderView orderView = new EshopOrderView(entity);
                msg.getData().add(orderView);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    @POST
    @Path("telephone/save")
    @Produces("application/json")
    @RequiresPermissions("eshop.order.edit")
    public MsgResponse saveTelOrder(@Context HttpRequest request,
                                    @HeaderParam("Authorization") String cookie, EshopOrderView2 orderView) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        return msg;
    }

    /**
     * Returns the full detail view of one order, and only if that order belongs to the shop named
     * in the request.
     */
    @Path("get")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.order.view")
    public MsgResponse getOrderDetal(@Context HttpRequest request,
                                     @HeaderParam("Authorization") String cookie, String queryString) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);

            String code = queryObj.getString("code");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            if (orgType != OrgTypeEnum.shop.getIndex() || !isOrgUser(loginUser, orgId, orgType)) {
                msg.setCode(-1L);
                msg.setMsg("你不是门店用户");
                return msg;
            }
            if (StringUtils.isEmpty(code)) {
                msg.setCode(-10L);
                msg.setMsg("订单号为空");
                return msg;
            }
            // getOrderDetails gets msg as well. On a null result, the handler returns msg exactly
            // as that call left it.
            EshopOrderView view = _shopOrderLogic.getOrderDetails(code, msg);
            if (view == null) {
                return msg;//获取订单信息失败
            }
            // An order from a different shop is reported as nonexistent, code -110, so the caller
            // learns nothing about orders outside its own shop.
            if (!orgId.equals(view.getOrgId())) {
                msg.setCode(-110L);
                msg.setMsg("订单不存在");
                return msg;
            }
            msg.setData(view);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Returns detail views for several orders at once. The body gives their codes as one
     * comma-separated string.
     */
    @Path("getMoredetails")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.order.view")
    public MsgResponse getMoredetails(@Context HttpRequest request,
                                      @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);

            String codes = queryObj.getString("codes");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            if (orgType != OrgTypeEnum.shop.getIndex() || !isOrgUser(loginUser, orgId, orgType)) {
                msg.setCode(-1L);
                msg.setMsg("你不是门店用户");
                return msg;
            }
            if (StringUtils.isEmpty(codes)) {
                msg.setCode(-10L);
                msg.setMsg("订单号为空");
                return msg;
            }
            // StringUtils.split drops empty tokens. "A1,,B2" yields two codes, and ",,," yields an
            // empty array, which the next check rejects.
            String[] codeArray = StringUtils.split(codes,",");
            if(codeArray==null|| codeArray.length<1){
                msg.setCode(-10L);
                msg.setMsg("没有订单号");
                return msg;
            }
            // There are at most ten codes per call, and each code costs one getOrderDetails
            // lookup.
            if(codeArray.length>10){
                msg.setCode(-10L);
                msg.setMsg("不支持大于10个订单");
                return msg;
            }
            for(String code:codeArray){
                EshopOrderView view = _shopOrderLogic.getOrderDetails(code, msg);
                // Codes that are not found or that belong to another shop are left out of the list
                // without an error entry. The same msg is handed to every lookup.
                if (view != null && orgId.equals(view.getOrgId())) {
                    msg.getData().add(view);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Assigns a courier to one order. The body binds straight to a CourierOrderView, and that view
     * supplies both the target order and the shop identity being checked.
     */
    @Path("distribute/courier")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.order.edit")
    @PermissionName("门店订单编辑")
    public MsgResponse distributeCourier(@Context HttpRequest request,
                                         @HeaderParam("Authorization") String cookie, CourierOrderView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            if (!isOrgUser(loginUser, view.getOrgId(), view.getOrgType())) {
                msg.setCode(-100L);
                msg.setMsg("不是该门店的订单");
                return msg;
            }
            DispatchCourierView dispatchView = new DispatchCourierView();
            // The assignment result and any failure code are written into msg by
            // distributeCourier. The logged-in user's id is passed as the acting user.
            _courierOrderLogic.distributeCourier(view, loginUser.getId(), dispatchView, msg);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Assigns couriers to a batch of one to ten orders for one shop. It returns one
     * DispatchCourierView per order, each holding that order's own result code and message.
     */
    @Path("dispatch/couriers")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.order.edit")
    @PermissionName("门店订单编辑")
    public MsgResponse DispatchCourierS(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String cookie, String dataJsonString) {

        ListMsgResponse dispatchMsg = new ListMsgResponse();
        dispatchMsg.setCode(0L);
        dispatchMsg.setMsg("");
        try {
            JSONObject dataJsonObj = JSONObject.parseObject(dataJsonString);
            Long orgId = dataJsonObj.getLong("orgId");
            Integer orgType = dataJsonObj.getInteger("orgType");

            // Unlike the other handlers, this one validates the parameters and the list size
            // before resolving the login, so malformed requests are refused without a token
            // lookup.
            if (orgId == null || orgType == null) {
                dispatchMsg.setCode(-1L);
                dispatchMsg.setMsg("参数错误");
                return dispatchMsg;
            }

            String listString = dataJsonObj.getString("list");
            // The list arrives as a JSON string nested inside the body and is parsed into views
            // here.
            List<CourierOrderView> viewList = JSONUtil.json2Obj(listString, new TypeReference<List<CourierOrderView>>() {
            });
            if (viewList == null || viewList.size() < 1) {
                dispatchMsg.setCode(-10L);
                dispatchMsg.setMsg("批量订单为空");
                return dispatchMsg;
            }
            // For example, a list of 11 entries is rejected whole with -10, and none of its
            // entries is processed.
            if (viewList.size() > 10) {
                dispatchMsg.setCode(-10L);
                dispatchMsg.setMsg("批量订单不能多余10个");
                return dispatchMsg;
            }
            PlatformUserEntity loginUser = getUserByToken(cookie);

            if (!checkLogin(loginUser, dispatchMsg)) {
                return dispatchMsg;
            }
            // A membership failure is reported with the same -1 "parameter error" as a missing
            // orgId or orgType.
            if (!isOrgUser(loginUser, orgId, orgType)) {
                dispatchMsg.setCode(-1L);
                dispatchMsg.setMsg("参数错误");
                return dispatchMsg;
            }

            for (CourierOrderView view : viewList) {
                try {
                    DispatchCourierView dispatchView = new DispatchCourierView();
                    // Every entry is forced onto the request-level orgId and orgType that were
                    // checked above, so no entry can name a different shop.
                    view.setOrgType(orgType);
                    view.setOrgId(orgId);
                    // All entries share dispatchMsg. Right after each call, its code and message
                    // are copied into that entry's view, before the next call overwrites them. The
                    // top-level code therefore ends as whatever the last call left.
                    _courierOrderLogic.distributeCourier(view, loginUser.getId(), dispatchView, dispatchMsg);
                    dispatchView.setCode(dispatchMsg.getCode());
                    dispatchView.setMsg(dispatchMsg.getMsg());
                    dispatchMsg.getData().add(dispatchView);
                } catch (Exception e) {
                    // One failing entry is logged and skipped: it adds nothing to the data list,
                    // and the loop continues with the remaining orders.
                    logger.error(e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            dispatchMsg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            dispatchMsg.setMsg(e.getMessage());
        }
        return dispatchMsg;
    }

}
