/*
 * Exposes POST endpoints that let customer-service staff reassign a shop order to another shop,
 * edit its products, or cancel it. Each handler resolves the caller from the Authorization token,
 * returns early through one ObjMsgResponse when the login check fails, validates organisation and
 * order data, then hands the change to IKFLogic. Reassignment cancels the order first and then
 * books it again from a KfOrderView built from the stored order and its products. Validation
 * failures return negative codes in the body, and any exception is logged and mapped to
 * AppConstant.RESPONSE_CODE_SYS_ERROR instead of being thrown.
 */
package com.lanrotro.webapi.module.kf.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.kf.logic.IKFLogic;
import com.lanrotro.webapi.module.kf.vo.KfOrderView;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 客服模块接口
 */
@Path("/silasmgr/kf/order2")
@Produces({"application/json"})
@NettyController
public class KFOrderController2 extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(KFOrderController2.class);

    // Injected collaborators: order and product lookups, organisation lookup, and IKFLogic, which
    // performs the cancel, rebook and product-edit operations.
    @Inject
    IShopOrderLogic _shopOrderLogic;

    @Inject
    IOrderProductLogic _orderProductLogic;

    @Inject
    IKFLogic _kfLogic;

    @Inject
    IOrgLogic _orgLogic;

    // Reassigns an order to the shop named by shopId in the JSON body: orgId, orgType and
    // orderCode identify the caller's company and the order.
    @POST
    @Path("shop/change/order")
    @Produces("application/json")
    @RequiresPermissions({"kf.order.change.dispatch"})
    @PermissionName("客服改派门店订单")
    public MsgResponse changeShopOrder(@Context HttpRequest request, @HeaderParam("Authorization") String token, String jsonString) {
        // Starts as success (code 0, empty message) and is overwritten by each early return, so
        // every exit path reports through this one object.
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);

            // checkLogin fills msg itself on failure, so the handler only returns it.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            //check data 订单信息
            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            Long orgId = jsonObj.getLong("orgId");
            Integer orgType = jsonObj.getInteger("orgType");
            String orderCode = jsonObj.getString("orderCode");

            Long shopId = jsonObj.getLong("shopId");

            // Only company-type organisations may reassign; shop or other org types get code -1.
            if (orgType != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("你不是公司用户，无法使用");
                return msg;
            }

            OrgInfoEntity orgInfo = _orgLogic.getOrgInfo(orgType, orgId);
            if (orgInfo == null) {
                msg.setCode(-10L);
                msg.setMsg("参数错误");
                return msg;
            }

            // The target is looked up as a shop, so a shopId naming a non-shop organisation yields
            // code -10 and "shop does not exist".
            OrgInfoEntity shopInfo = _orgLogic.getOrgInfo(OrgTypeEnum.shop.getIndex(), shopId);
            if (shopInfo == null) {
                msg.setCode(-10L);
                msg.setMsg("派送的门店不存在");
                return msg;
            }

            ShopOrderEntity shopOrder = _shopOrderLogic.getByOrderCode(orderCode);
            if (shopOrder == null) {
                msg.setCode(-20L);
                msg.setMsg("订单不存在");
                return msg;
            }

            // Orders whose progress status is NONE_RECEIVED, FINISHED or CANCLE are rejected with
            // -20; a null status skips every check and lets the reassignment proceed.
            Integer progressStatus = shopOrder.getProgressStatus();
            if (progressStatus != null) {
                if (progressStatus == OrderProgressEnum.NONE_RECEIVED.getCode()) {
                    msg.setCode(-20L);
                    msg.setMsg("订单已经派发,无法改派");
                    return msg;
                }

                //订单完成
                if (progressStatus == OrderProgressEnum.FINISHED.getCode()) {
                    msg.setCode(-20L);
                    msg.setMsg("订单已经完成,无法改派");
                    return msg;
                }

                //订单取消
                if (progressStatus == OrderProgressEnum.CANCLE.getCode()) {
                    msg.setCode(-20L);
                    msg.setMsg("订单已经取消,无法改派");
                    return msg;
                }
            }

            List<OrderProductEntity> orderProductList = _orderProductLogic.getProductByOrderCode(orderCode);

            // The view combines the order header with its product lines and is reused below as the
            // booking request; a null view means it could not be built and gives -30.
            KfOrderView orderView = KfOrderView.createOrderView(shopOrder, orderProductList);
            if (orderView == null) {
                msg.setCode(-30L);
                msg.setMsg("改派失败，可联系管理员");
                return msg;
            }

            //先取消订单
            ZerocResponse response = _kfLogic.cancelOrder(shopOrder.getCode(), OrgTypeEnum.shop.getIndex(), 0);
            // Cancellation must succeed before rebooking; a negative code from it is returned
            // as-is, widened to long by the multiplication.
            if(response.code<0) {
                msg.setCode(response.code * 1l);
                msg.setMsg(response.msg);
                return msg;
            }

            //改派订单到指定门店
            orderView.setOrgId(shopInfo.getId());
            // msg is passed in so the booking logic can record its own result; the target shop is
            // set on the view just above so the new order lands there.
            ZerocResponse response2 = _kfLogic.bookkforder(orderView,msg);
            // If booking fails after the cancel already went through, the order entity loaded
            // earlier is written back with update.
            if(response2==null || response2.code<0) {
                //改派失败，恢复原订单
                _shopOrderLogic.update(shopOrder);
                // With a null response2 the response keeps whatever code and message bookkforder
                // left in msg.
                if (response2 != null) {
                    msg.setCode(response2.code * 1l);
                    msg.setMsg(response2.msg);
                }
                return msg;
            }

            msg.setCode(0L);
            msg.setMsg("改派成功");
            return msg;
        } catch (Exception e) {
            // Shared failure path: the exception message goes back to the client as the response
            // message.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    // Edits the products of an existing order using a KfOrderView bound directly from the request
    // body.
    @POST
    @Path("shop/change/orderProduct")
    @Produces("application/json")
    @RequiresPermissions({"kf.order.change.orderproduct"})
    @PermissionName("客服编辑门店订单产品")
    public MsgResponse changeShopOrderProduct(@Context HttpRequest request, @HeaderParam("Authorization") String token, KfOrderView orderView) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);

            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            // Here orgId and orgType come from the view itself, and unlike the other two handlers
            // no company-type check is made.
            Long orgId = orderView.getOrgId();
            Integer orgType = orderView.getOrgType();


            OrgInfoEntity orgInfo = _orgLogic.getOrgInfo(orgType, orgId);
            if (orgInfo == null) {
                msg.setCode(-10L);
                msg.setMsg("参数错误");
                return msg;
            }

            // 按订单号串行修改，intern 保证同一订单号取到同一把锁
            synchronized (orderView.getOrderCode().intern()) {
                // Edits run one at a time per order code: interned strings with equal content
                // share one monitor, so two requests for the same order in this JVM wait on each
                // other, while different orders proceed in parallel. A null order code throws here
                // and ends in the system-error path.
                boolean isok = _kfLogic.changeShopOrderProduct(orderView, msg);
                if(!isok) {
                    return msg;
                }

                msg.setCode(0L);
                msg.setMsg("修改成功");
            }
            // On failure changeShopOrderProduct has already written its code and message into msg,
            // so the early return inside the lock needs no extra handling.
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 取消订单
     */
    @POST
    @Path("shop/cancel/order")
    @Produces("application/json")
    @RequiresPermissions({"kf.order.cancel.edit"})
    @PermissionName("客服取消门店订单")
    public MsgResponse cancelShopOrder(@Context HttpRequest request, @HeaderParam("Authorization") String token, String jsonString) {
        // Cancels an order using the same JSON fields and the same company, org and order checks
        // as the reassign handler.
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);

            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            //check data 订单信息
            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            Long orgId = jsonObj.getLong("orgId");
            Integer orgType = jsonObj.getInteger("orgType");
            String orderCode = jsonObj.getString("orderCode");

            if (orgType != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("你不是公司用户，无法使用");
                return msg;
            }

            OrgInfoEntity orgInfo = _orgLogic.getOrgInfo(orgType, orgId);
            if (orgInfo == null) {
                msg.setCode(-10L);
                msg.setMsg("参数错误");
                return msg;
            }

            ShopOrderEntity shopOrder = _shopOrderLogic.getByOrderCode(orderCode);
            if (shopOrder == null) {
                msg.setCode(-20L);
                msg.setMsg("订单不存在");
                return msg;
            }

            // Same status gates as reassignment, with cancel-specific messages; a null status is
            // allowed through.
            Integer progressStatus = shopOrder.getProgressStatus();
            if (progressStatus != null) {
                if (progressStatus == OrderProgressEnum.NONE_RECEIVED.getCode()) {
                    msg.setCode(-20L);
                    msg.setMsg("订单已经派发,无法取消");
                    return msg;
                }

                //订单完成
                if (progressStatus == OrderProgressEnum.FINISHED.getCode()) {
                    msg.setCode(-20L);
                    msg.setMsg("订单已经完成,无法取消");
                    return msg;
                }

                //订单取消
                if (progressStatus == OrderProgressEnum.CANCLE.getCode()) {
                    msg.setCode(-20L);
                    msg.setMsg("订单已经被取消了");
                    return msg;
                }
            }

            ZerocResponse response = _kfLogic.cancelOrder(shopOrder.getCode(), OrgTypeEnum.shop.getIndex(), 0);
            // The cancel result is passed straight to the client, so success or failure depends
            // only on the code IKFLogic returns.
            msg.setCode(response.code * 1L);
            msg.setMsg(response.msg);
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
}
