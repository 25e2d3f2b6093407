/*
 * Serves a shop's courier and logistics orders over JSON POST endpoints: a filtered, paged list;
 * one or several orders with their product lines and receipts; receipt auditing; order creation;
 * and adding or deleting receipts. Every endpoint fills a response object whose code is 0 on
 * success and negative when a request is rejected, and each checks that the stored order's orgId
 * matches the requested one. Creation validates everything first, then saves the shop order, then
 * the courier order, then product lines carrying the new courier order id. Product lines are found
 * through that id, and receipts through the courier order's code. It finishes by sending
 * notifications over RPC.
 */
package com.lanrotro.webapi.module.eshop.courierorder.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.data.center.zeroc.core.centerCore.MalanMessage;
import com.lanrotro.data.center.zeroc.core.centerCore.MessageType;
import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.PickupWayEnum;
import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.WeixinUserInfoEntity;
import com.lanrotro.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderPayStatusEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderStatusEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderTimeTypeEnum;
import com.lanrotro.walnut.eshopservice.module.courier.entity.CourierOrderReceiptEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.constant.DicTypeEnum;
import com.lanrotro.webapi.module.common.logic.IDicLogic;
import com.lanrotro.webapi.module.eshop.courierorder.bean.CourierOrderAuditBean;
import com.lanrotro.webapi.module.eshop.courierorder.bean.CourierOrderBean;
import com.lanrotro.webapi.module.eshop.courierorder.bean.CourierOrderProductBean;
import com.lanrotro.webapi.module.eshop.courierorder.bean.CourierOrderReceiptBean;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderReceiptLogic;
import com.lanrotro.webapi.module.eshop.courierorder.view.CourierOrderReceiptView;
import com.lanrotro.webapi.module.eshop.courierorder.view.EshopCourierOrderView;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.order.vo.OrderProductView;
import com.lanrotro.webapi.module.invoicing.logic.ICustomerBackBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.logic.ICustomerMortgageBarrelsLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IBrandLogic;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.user.address.logic.IOrgUserAddressLogic;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4WeixinLogic;
import com.lanrotro.webapi.module.user.common.logic.ITelephoneUserLogic;
import com.lanrotro.webapi.module.user.common.logic.IWeixinUserLogic;
import com.lanrotro.webapi.module.user.courier.logic.ICourierUserLogic;
import com.lanrotro.webapi.module.wechat.logic.IWeixinAccountLogic;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * getUserByToken, checkLogin, _shopLogic and _globalService are not declared here, so they are
 * inherited from BaseController or its supertypes.
 */
@Path("/silasmgr/eshop/courier/order")
@Produces("application/json")
@NettyController
public class CourierOrderController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(CourierOrderController.class);
    /**
     * Store for courier orders, used by every endpoint to load, page, save and update them.
     */
    @Inject
    private ICourierOrderLogic _courierOrderLogic;
    @Inject
    private IBrandLogic brandLogic;
    @Inject
    private IWeixinAccountLogic weixinAccountLogic;
    @Inject
    private IWeixinUserLogic weixinUserLogic;
    @Inject
    private ITelephoneUserLogic telephoneUserLogic;
    @Inject
    private IOrgUser4TelephoneLogic telephoneUserShopLogic;
    @Inject
    private IOrgUser4WeixinLogic weixinUserShopLogic;
    @Inject
    private IDicLogic _dicCommonTypeLogic;
    @Inject
    private IOrgProductLogic shopProductLogic;
    @Inject
    private IShopOrderLogic eshopOrderLogic;
    /**
     * Product lines of an order, tied to a courier order through courierOrderId, which save sets
     * and getCourierOrder queries.
     */
    @Inject
    private IOrderProductLogic eshopOrderProductLogic;
    /**
     * Receipt rows, tied to a courier order by the order's code (courierCode) rather than by its
     * id.
     */
    @Inject
    private ICourierOrderReceiptLogic courierOrderReceiptLogic;
    @Inject
    private ICustomerMortgageBarrelsLogic customerPressureLogic;
    @Inject
    private ICustomerBackBarrelsLogic customerRedeemLogic;
    /**
     * Resolves the courier user for orderType 0 orders.
     */
    @Inject
    private ICourierUserLogic weixinCourierLogic;
    /**
     * The chosen customer address supplies every customer field copied into both the shop order
     * and the courier order.
     */
    @Inject
    private IOrgUserAddressLogic customerAddressLogic;
    /**
     * Gives access to the core order proxy; save calls begin_sendMalanMessage and
     * begin_noticeCourierOrder on it and does not wait for a result.
     */
    @Inject
    private ZerocCenterRPCService _zerocCenterRPCService;

    @POST
    @Path("findlist")
    @Produces("application/json")
    @RequiresPermissions("eshop.courierorder.view")
    @PermissionName(value = "快递员物流订单查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {

            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // A missing pageSize falls back to AppConstant.PAGE_MAX_SIZE, while a missing pageNum
            // is passed on as null.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String code = queryObj.getString("code");
            Long courierId = queryObj.getLong("courierId");
            Integer type = queryObj.getInteger("type");
            String payType = queryObj.getString("payType");
            String orderType = queryObj.getString("orderType");
            String customerName = queryObj.getString("customerName");
            String customerTelephone = queryObj.getString("customerTelephone");
            Integer receiptAudit = queryObj.getInteger("receiptAudit");
            String auditUserName = queryObj.getString("auditUserName");
            String auditUserTelephone = queryObj.getString("auditUserTelephone");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Only shop organisations are served; any other orgType returns code -1 before any
            // query runs.
            if (orgType != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("不是门店");
                return msg;
            }

            Integer nstatus = queryObj.getInteger("nstatus");
            // The preset tabs work as follows. 0 sets nstatus to none and keeps the client's
            // receiptAudit. 1 is sure with audit 0. 2 is finished with audit 0, 3 is finished with
            // audit -1, and 4 is finished with audit 1. 5 is cancel and clears any receiptAudit
            // sent. For example, type 3 searches finished orders whose receipts were rejected. Any
            // other type value leaves both filters as the client sent them.
            if (type != null) {
                switch (type) {
                    case 0:
                        nstatus = new Integer(Order4LogisticsProgressEnum.none.getIndex());
                        break;
                    case 1:
                        nstatus = new Integer(Order4LogisticsProgressEnum.sure.getIndex());
                        receiptAudit = 0;
                        break;
                    case 2:
                        nstatus = new Integer(Order4LogisticsProgressEnum.finished.getIndex());
                        receiptAudit = 0;
                        break;
                    case 3:
                        nstatus = new Integer(Order4LogisticsProgressEnum.finished.getIndex());
                        receiptAudit = -1;
                        break;
                    case 4:
                        nstatus = new Integer(Order4LogisticsProgressEnum.finished.getIndex());
                        receiptAudit = 1;
                        break;
                    case 5:
                        nstatus = new Integer(Order4LogisticsProgressEnum.cancel.getIndex());
                        receiptAudit = null;
                        break;
                }
            }
            logger.debug(type + " - " + nstatus + "  " + receiptAudit);
            // The orgType condition is always fixed to shop, whatever the request says. Text
            // fields use like matching, and the newest ids come first.
            Wheres where = Wheres.where()
                    .equal("orgId", orgId)
                    .equal("orgType", OrgTypeEnum.shop.getIndex())
                    .like("code", code)
                    .equal("payType", payType)
                    .equal("courierId", courierId)
                    .equal("nstatus", nstatus)
                    .equal("receiptAudit", receiptAudit)
                    .equal("orderType", orderType)
                    .like("customerName", customerName)
                    .like("customerTelephone", customerTelephone)
                    .like("auditUserName", auditUserName)
                    .like("auditUserTelephone", auditUserTelephone)
                    .orderDesc("id");

            // The count uses the same conditions as the page query, so it reports every match, not
            // just the rows on this page.
            msg.setCount(_courierOrderLogic.getWhereCount(CourierOrderEntity.class, where));
            List<CourierOrderEntity> entityList = _courierOrderLogic.findWhere(CourierOrderEntity.class, where, pageNum, pageSize);
            for (CourierOrderEntity entity : entityList) {
                msg.getData().add(new EshopCourierOrderView(entity));
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON or a bad number, becomes
            // RESPONSE_CODE_SYS_ERROR carrying the exception message instead of propagating.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    @Path("get")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.courierorder.view")
    public MsgResponse getBusinessOrder(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            Long id = queryObj.getLong("id");
            // A missing id, a missing orgId and a non-shop orgType all give code -10.
            if (id == null || orgId == null || orgType != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-10L);
                msg.setMsg("订单号为空");
                return msg;
            }
            CourierOrderEntity orderEntity = _courierOrderLogic.get(id);
            // The reply is the same -110 whether the order is absent or belongs to another org.
            if (orderEntity == null || orgId.longValue() != orderEntity.getOrgId().longValue()) {
                msg.setCode(-110L);
                msg.setMsg("订单不存在");
                return msg;
            }
            EshopCourierOrderView view = getCourierOrder(orderEntity);
            msg.setData(view);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    @Path("/audit/get")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.courierorder.view")
    public Response getAuditOrder(@Context HttpRequest request, @Context HttpResponse response, @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            if (orgType != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("不是门店");
                return Response.ok(msg).header("Content-Encoding", "gzip").build();
            }
            String ids = queryObj.getString("ids");
            if (StringUtils.isEmpty(ids)) {
                msg.setCode(-10L);
                msg.setMsg("订单号为空");
                return Response.ok(msg).header("Content-Encoding", "gzip").build();
            }

            // Empty pieces are skipped, so "12,,15" loads orders 12 and 15.
            String[] orderIds = ids.split(",");
            for (String id : orderIds) {
                if (StringUtils.isEmpty(id)) {
                    continue;
                }
                CourierOrderEntity orderEntity = _courierOrderLogic.get(Long.valueOf(id));
                // The first missing or foreign id stops the loop with -110. Views for earlier ids
                // stay in the data list of the returned message.
                if (orderEntity == null || orderEntity.getOrgId().longValue() != orgId.longValue()) {
                    msg.setCode(-110L);
                    msg.setMsg("订单不存在");
                    return Response.ok(msg).header("Content-Encoding", "gzip").build();
                }

                EshopCourierOrderView view = getCourierOrder(orderEntity);
                msg.getData().add(view);
            }


        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return Response.ok(msg).header("Content-Encoding", "gzip").build();

    }

    /**
     * Builds the full order view. Product lines are found by this order's id and receipts by its
     * code. Both lookups pass null for the remaining find arguments.
     */
    private EshopCourierOrderView getCourierOrder(CourierOrderEntity orderEntity) {
        EshopCourierOrderView view = new EshopCourierOrderView(orderEntity);
        OrderProductEntity param = new OrderProductEntity();
        param.setCourierOrderId(orderEntity.getId());
        List<OrderProductEntity> plist = eshopOrderProductLogic.find(param, null, null, null);
        List<OrderProductView> pviews = Lists.newArrayList();
        plist.forEach(item -> {
            OrderProductView pdView = new OrderProductView(item);
            // When a line carries a courier order id, that order is loaded to copy the courier id,
            // name and code onto the line view. This costs one extra lookup per line.
            if (item.getCourierOrderId() != null) {
                CourierOrderEntity courerOrder = _courierOrderLogic.get(item.getCourierOrderId());
                pdView.setCourierId(courerOrder.getCourierId());
                pdView.setCourierName(courerOrder.getCourierName());
                pdView.setCourierCode(courerOrder.getCode());
            }
            pviews.add(pdView);
        });
        view.setProducts(pviews);


        // Receipts are matched on the courier order code, the same value createCourierReceipt
        // stores as courierCode.
        CourierOrderReceiptEntity cparam = new CourierOrderReceiptEntity();
        cparam.setCourierCode(orderEntity.getCode());
        List<CourierOrderReceiptEntity> rlist = courierOrderReceiptLogic.find(cparam, null, null, null);
        List<CourierOrderReceiptView> rviews = Lists.newArrayList();
        rlist.forEach(item -> {
            CourierOrderReceiptView receiptView = new CourierOrderReceiptView(item);
            rviews.add(receiptView);
        });
        view.setReceipts(rviews);

        return view;
    }

    @Path("/audit/order")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.courierorder.audit")
    @PermissionName(value = "门店快递员物流单回单审核")
    public MsgResponse auditOrder(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, CourierOrderAuditBean bean) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // Audit and ids are required. This check runs before the login check, so a malformed
            // request is rejected without resolving the token.
            if (bean.getAudit() == null || StringUtils.isEmpty(bean.getCourierOrderIds())) {
                msg.setCode(-10L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            PlatformUserEntity user = getUserByToken(cookie);
            if (!checkLogin(user, msg)) {
                return msg;
            }
            String[] orderIds = bean.getCourierOrderIds().split(",");
            List<CourierOrderEntity> result = Lists.newArrayList();
            for (String id : orderIds) {
                if (StringUtils.isEmpty(id)) {
                    continue;
                }
                CourierOrderEntity orderEntity = _courierOrderLogic.get(Long.valueOf(id));
                // Each order must belong to bean.getOrgId(), must have nstatus exactly 1, and must
                // not already carry receiptAudit 1 or -1. Only orders at 0 or null can be audited,
                // and they are audited once.
                if (orderEntity == null || orderEntity.getOrgId().longValue() != bean.getOrgId().longValue()) {
                    msg.setCode(-110L);
                    msg.setMsg("订单不存在");
                    return msg;
                }
                if (orderEntity.getNstatus() == null || orderEntity.getNstatus() != 1) {
                    msg.setCode(-110L);
                    msg.setMsg("订单未配送完成");
                    return msg;
                }
                if (orderEntity.getReceiptAudit() != null && orderEntity.getReceiptAudit() == 1) {
                    msg.setCode(-110L);
                    msg.setMsg("订单已经审核通过");
                    return msg;
                }
                if (orderEntity.getReceiptAudit() != null && orderEntity.getReceiptAudit() == -1) {
                    msg.setCode(-110L);
                    msg.setMsg("订单已经审核");
                    return msg;
                }
                result.add(orderEntity);
                // Approval (audit 1) additionally requires the order's customer to exist. Customer
                // type tel is looked up among telephone users, and any other or null type among
                // Weixin users. A missing customer gives -210.
                if (bean.getAudit() == 1) {
                    CourierOrderReceiptEntity cparam = new CourierOrderReceiptEntity();
                    cparam.setCourierCode(orderEntity.getCode());

                    courierOrderReceiptLogic.find(cparam, null, null, null);
                    Long customerId = orderEntity.getCustomerId();
                    Integer type = orderEntity.getCustomerType();
                    if (type != null && type == UserTypeEnum.tel.getIndex()) {
                        TelephoneUserInfoEntity tuentity = telephoneUserLogic.get(customerId);
                        if (tuentity == null) {
                            msg.setCode(-210L);
                            msg.setMsg("订单用户不存在");
                            return msg;
                        }
                    } else {
                        WeixinUserInfoEntity wuentity = weixinUserLogic.get(customerId);
                        if (wuentity == null) {
                            msg.setCode(-210L);
                            msg.setMsg("订单用户不存在");
                            return msg;
                        }
                    }

                }
            }

            // Every gathered order gets the audit value, reason, current time and the logged-in
            // user's id, head image, name and telephone. Approval also sets payStatus to 1. Each
            // order is updated and its cache cleared in turn.
            for (CourierOrderEntity entity : result) {
                entity.setReceiptAudit(bean.getAudit());
                if (bean.getAudit() == 1) {
                    entity.setPayStatus(1);
                }
                entity.setAuditReson(bean.getAuditReson());
                entity.setAuditTime(System.currentTimeMillis());
                entity.setAuditUser(user.getId());
                entity.setAuditUserImge(user.getHeadImage());
                entity.setAuditUserName(user.getName());
                entity.setAuditUserTelephone(user.getTelephone());
                _courierOrderLogic.update(entity);
                _globalService.cleanCache(entity);
            }
            msg.setMsg("审核成功");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    @Path("save")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.courierorder.edit")
    @PermissionName(value = "门店快递员物流单编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, CourierOrderBean bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // These checks sit outside the try block and return -1 or -2 before any login or lookup.
        if (bean == null || bean.getOrgId() == null || bean.getOrgType() == null) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        if (bean.getOrgType() != OrgTypeEnum.shop.getIndex()) {
            msg.setCode(-2L);
            msg.setMsg("不是门店");
            return msg;
        }
        try {
            PlatformUserEntity logUser = getUserByToken(cookie);
            if (!checkLogin(logUser, msg)) {
                return msg;
            }

            // Order type, pay type, address id and at least one product are required; otherwise
            // the code is -11.
            if (bean.getOrderType() == null || StringUtils.isEmpty(bean.getPayType()) || bean.getCustomerAddressid() == null
                    || bean.getProducts() == null || bean.getProducts().isEmpty()) {
                msg.setCode(-11L);
                msg.setMsg("基础数据错误");
                return msg;
            }

            // orderType 0 is delivered by a courier and needs courierId. orderType 1 needs an
            // express name and trade number. Other order types pass both checks without either.
            if (bean.getOrderType() == 0 && bean.getCourierId() == null) {
                msg.setCode(-12L);
                msg.setMsg("快递员数据错误");
                return msg;
            }

            if (bean.getOrderType() == 1
                    && (StringUtils.isEmpty(bean.getExpressName())
                    || StringUtils.isEmpty(bean.getExpressTrade()))) {
                msg.setCode(-13L);
                msg.setMsg("物流数据错误");
                return msg;
            }

            // Every product line needs an id, a count and a price. A bad line returns -13, the
            // same code used for missing express data.
            for (CourierOrderProductBean product : bean.getProducts()) {

                if (product.getShopProductId() == null
                        || product.getCount() == null
                        || product.getPrice() == null) {
                    msg.setCode(-13L);
                    msg.setMsg("产品数据错误");
                    return msg;
                }
            }

            CourierUserEntity courier = null;

            if (bean.getOrderType() == 0) {

                courier = weixinCourierLogic.get(bean.getCourierId());
                if (courier == null) {
                    msg.setCode(-110L);
                    msg.setMsg("快递员不存在");
                    return msg;

                }
                // A courier whose isWork equals 1 is refused with -150; null or any other value is
                // accepted.
                if (courier.getIsWork() != null && courier.getIsWork() == 1) {
                    msg.setCode(-150L);
                    msg.setMsg("快递员已经下班");
                    return msg;

                }
            }
            OrgUserAddressEntity address = customerAddressLogic.get(bean.getCustomerAddressid());
            if (address == null) {
                msg.setCode(-120L);
                msg.setMsg("客户地址不存在");
                return msg;
            }

            ShopInfoEntity shop = _shopLogic.get(bean.getOrgId());

            // Two separate codes are drawn. couriercode becomes the courier order's code, and the
            // one receipts and the courier message use. ordercode is shared by the shop order, its
            // product lines and the final notice.
            String couriercode = _globalService.genOrderCode();
            String ordercode = _globalService.genOrderCode();
            ShopOrderEntity order = createShopOrder(ordercode, bean, courier, address, shop);

            Long payment = 0L;
            Long postfee = 0L;

            List<OrderProductEntity> products = Lists.newArrayList();

            // All products are looked up before anything is saved, so -130 for an unknown product
            // leaves nothing stored.
            for (CourierOrderProductBean pbean : bean.getProducts()) {
                OrgProductEntity product = shopProductLogic.get(pbean.getShopProductId());
                if (product == null) {
                    msg.setCode(-130L);
                    msg.setMsg("门店产品不存在");
                    return msg;
                }
                if (product.getBrandId() != null && product.getBrandId() > 0) {
                }
                // The request price is in whole currency units and is rounded to a Long in
                // hundredths. For example, 12.5 becomes 1250.
                Long courierPrice = Math.round(pbean.getPrice() * 100.0);
                OrderProductEntity oproduct = createEshopOrderProduct(order, product, ordercode, shop, pbean.getCount(), bean.getOrderType(), courierPrice, logUser);
                Long postPrice = product.getCarriageFee();
                if (postPrice == null) {
                    postPrice = 0L;
                }

                // Worked example: lines of 12.5 x 2 and 3.0 x 1, with carriage fees 100 and null,
                // give payment 1250*2 + 300*1 = 2800 and postfee 100*2 + 0 = 200.
                payment = payment + (courierPrice * pbean.getCount());
                postfee = postfee + (postPrice * pbean.getCount());
                products.add(oproduct);
            }

            // createShopOrder already handled a null payStatus on its own. This default matters
            // for createCourierOrder, which copies bean.getPayStatus() unchanged.
            if (bean.getPayStatus() == null) {
                bean.setPayStatus(0);
            }

            // Total fee and payment are both the product sum; postage is kept in its own field and
            // not added to either.
            order.setTotalFee(payment);
            order.setPayment(payment);
            order.setPostFee(postfee);

            // 先保存订单再保存状态单
            eshopOrderLogic.save(order);

            // The courier order is saved after the shop order. A null result returns -111, and by
            // then the shop order is already stored.
            CourierOrderEntity courierorder = createCourierOrder(couriercode, ordercode, bean, courier, address, payment, postfee, logUser.getId(), shop);
            CourierOrderEntity newOrder = _courierOrderLogic.save(courierorder);
            if (newOrder == null) {

                msg.setCode(-111L);
                msg.setMsg("保存错误");
                return msg;

            }

            // Product lines are saved last because they need newOrder's generated id as
            // courierOrderId, the link getCourierOrder queries. The courier id is set only for
            // courier delivery.
            for (OrderProductEntity product : products) {
                if (courier != null) {
                    product.setCourierId(courier.getId());
                }
                product.setCourierOrderId(newOrder.getId());
                eshopOrderProductLogic.save(product);
            }

            _globalService.cleanCache(courierorder);
            // The customer SMS is sent for every order type and names the customer and the courier
            // order code.
            String telmessage = String.format("尊敬的客户：%s您好，你的物流订单%s已经发货。请注意查收！",
                    courierorder.getCustomerName(), courierorder.getCode());
            MalanMessage customerMessage = new MalanMessage(0, telmessage, courierorder.getCustomerId(), "", "", logUser.getId(), courierorder.getCustomerTelephone());
            _zerocCenterRPCService.getCoreOrderPrx().begin_sendMalanMessage(MessageType.Sms, customerMessage);
            // Only orderType 0 messages the courier, and courier is non-null here because that
            // path loaded and checked it.
            if (bean.getOrderType() == 0) {
                MalanMessage message = new MalanMessage(0, couriercode, courier.getId(), courier.getWeixinId(), courier.getOpenId(), logUser.getId(), "");
                _zerocCenterRPCService.getCoreOrderPrx().begin_sendMalanMessage(MessageType.EorderCourier, message);
            }
            // The notice carries the shop order code, not the courier code.
            _zerocCenterRPCService.getCoreOrderPrx().begin_noticeCourierOrder(ordercode);

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Builds the unsaved shop order. orgId is the shop's id and corpId is the shop's own orgId.
     * The customer fields come from the address.
     */
    private ShopOrderEntity createShopOrder(String ordercode, CourierOrderBean bean, CourierUserEntity courier, OrgUserAddressEntity address, ShopInfoEntity shop) {
        ShopOrderEntity entity = new ShopOrderEntity();
        entity.setCode(ordercode);
        entity.setOrgId(shop.getId());
        entity.setCorpId(shop.getOrgId());
        entity.setPromotionUser(0L);
        entity.setCustomerId(address.getUserId());
        entity.setCustomerType(address.getUserType());
        entity.setCustomerSurName(address.getSurname());
        entity.setCustomerAddressid(address.getId());
        entity.setCustomerName(address.getName());
        entity.setCustomerCode(address.getUserCode());
        entity.setCustomerTelephone(address.getTelephone());
        entity.setCustomerProvince(address.getProvince());
        entity.setCustomerCity(address.getCity());
        entity.setCustomerDistrict(address.getDistrict());
        entity.setCustomerAddress(address.getAddress());
        entity.setCustomerFormatAddress(address.getFormatAddress());
        entity.setCustomerLat(address.getLat());
        entity.setCustomerLng(address.getLng());
        // payStatus 1 maps to paid and awaiting receipt. Any other value, including 0 and null,
        // maps to unpaid and awaiting payment. payTime is set to now in both cases.
        if (bean.getPayStatus() != null) {
            entity.setPayStatus(bean.getPayStatus() == 1 ? OrderPayStatusEnum.PAY_SUCCESS.getStatus() : OrderPayStatusEnum.PAY_NOTPAY.getStatus());
            entity.setProgressStatus(bean.getPayStatus() == 1 ? OrderProgressEnum.NONE_RECEIVED.getCode() : OrderProgressEnum.NONE_PAY.getCode());
        } else {
            entity.setPayStatus(OrderPayStatusEnum.PAY_NOTPAY.getStatus());
            entity.setProgressStatus(OrderProgressEnum.NONE_PAY.getCode());
        }
        entity.setPayTime(System.currentTimeMillis());
        entity.setTimeType(OrderTimeTypeEnum.twoHour.getCode());
        entity.setNstatus(OrderStatusEnum.nomal.getCode());
        entity.setCreateTime(System.currentTimeMillis());
        entity.setIsComment(0);
        entity.setRefundedFee(0L);
        return entity;
    }

    @POST
    @Path("/receipt/update")
    @Produces("application/json")
    @RequiresPermissions("eshop.courierorder.edit")
    public MsgResponse receiptUpdate(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, CourierOrderBean bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if (bean == null || bean.getOrgId() == null || bean.getOrgType() != OrgTypeEnum.shop.getIndex()
                || bean.getId() == null) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        PlatformUserEntity loginUser = getUserByToken(cookie);
        if (!checkLogin(loginUser, msg)) {
            return msg;
        }

        List<CourierOrderReceiptBean> receipts = bean.getReceipts();
        // A missing receipt list becomes empty. The call then only updates actualPayment, if one
        // is given.
        if (receipts == null) {
            receipts = Lists.newArrayList();
        }
        CourierOrderEntity order = _courierOrderLogic.get(bean.getId());
        if (order == null || order.getOrgId().longValue() != bean.getOrgId().longValue()) {
            msg.setCode(-100L);
            msg.setMsg("物流订单不存在");
            return msg;
        }
        Integer nstatus = order.getNstatus();
        // Receipts are accepted only when nstatus is 1 and the order is not yet approved. An order
        // rejected with -1 can still receive receipts.
        if (nstatus == null || nstatus != 1) {
            msg.setCode(-101L);
            msg.setMsg("物流订单未完成");
            return msg;
        }
        if (order.getReceiptAudit() != null && order.getReceiptAudit() == 1) {
            msg.setCode(-102L);
            msg.setMsg("物流订单审核通过，请勿重复提交");
            return msg;
        }

        List<CourierOrderReceiptEntity> saveList = Lists.newArrayList();
        for (CourierOrderReceiptBean repceipt : receipts) {
            // The counts and both coordinates are required, because createCourierReceipt does
            // arithmetic on them.
            if (repceipt.getRealCount() == null
                    || repceipt.getReceiptCount() == null
                    || repceipt.getReceiptTicketcount() == null
                    || repceipt.getReceiptLat() == null
                    || repceipt.getReceiptLng() == null) {
                msg.setCode(-103L);
                msg.setMsg("回单数据错误");
                return msg;
            }
            // getOrderPruductId is looked up as an org product id, not as an order product line
            // id.
            OrgProductEntity product = shopProductLogic.get(repceipt.getOrderPruductId());
            if (product == null) {
                msg.setCode(-103L);
                msg.setMsg("回单产品" + repceipt.getOrderPruductId() + "不存在");
                return msg;
            }

            BrandEntity brand = null;
            if (product.getBrandId() != null && product.getBrandId() > 0) {
                brand = brandLogic.get(product.getBrandId());
            }

            // Dictionary entries for the product's specs and perunit codes are fetched for each
            // receipt and handed to createCourierReceipt.
            DicCommonTypeEntity spcesMap = _dicCommonTypeLogic.getDicByCode(product.getSpecs(), DicTypeEnum.specs.getDbType());
            DicCommonTypeEntity perunitMap = _dicCommonTypeLogic.getDicByCode(product.getPerunit(), DicTypeEnum.perunit.getDbType());

            CourierOrderReceiptEntity entity = createCourierReceipt(order, product, repceipt, brand, perunitMap, spcesMap);
            saveList.add(entity);
        }
        // Saving starts only after every receipt has been validated and built, so one bad receipt
        // stores none of them.
        for (CourierOrderReceiptEntity entity : saveList) {
            courierOrderReceiptLogic.save(entity);
            _globalService.cleanCache(entity);
        }

        Double actualPayment = bean.getActualPayment();
        if (actualPayment != null) {
            // Converted to hundredths like the product prices. For example, 45.67 becomes 4567.
            order.setActualPayment(Math.round(actualPayment * 100));
            _courierOrderLogic.update(order);
        }


        msg.setMsg("保存成功");

        return msg;
    }

    @POST
    @Path("/receipt/delete")
    @Produces("application/json")
    @RequiresPermissions("eshop.courierorder.edit")
    public MsgResponse receiptDelete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, CourierOrderBean bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if (bean == null || bean.getOrgId() == null || bean.getId() == null
                || bean.getOrgType() != OrgTypeEnum.shop.getIndex()
                || bean.getReceipts() == null
                || bean.getReceipts().isEmpty()) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }

        PlatformUserEntity loginUser = getUserByToken(cookie);
        if (!checkLogin(loginUser, msg)) {
            return msg;
        }
        List<CourierOrderReceiptBean> receipts = bean.getReceipts();

        CourierOrderEntity order = _courierOrderLogic.get(bean.getId());
        if (order == null || order.getOrgId().longValue() != bean.getOrgId().longValue()) {
            msg.setCode(-100L);
            msg.setMsg("物流订单不存在");
            return msg;
        }
        Integer nstatus = order.getNstatus();
        if (nstatus == null || nstatus != 1) {
            msg.setCode(-101L);
            msg.setMsg("物流订单未完成");
            return msg;
        }
        if (order.getReceiptAudit() != null && order.getReceiptAudit() == 1) {
            msg.setCode(-102L);
            msg.setMsg("物流订单审核通过，请勿重复提交");
            return msg;
        }

        List<CourierOrderReceiptEntity> delList = Lists.newArrayList();
        for (CourierOrderReceiptBean repceipt : receipts) {
            Long id = repceipt.getId();

            CourierOrderReceiptEntity entity = courierOrderReceiptLogic.get(id);
            // A receipt may only be removed through the order whose code equals its courierCode.
            // Any mismatch or unknown id returns -103 before anything is deleted.
            if (entity == null || !StringUtils.equals(order.getCode(), entity.getCourierCode())) {
                msg.setCode(-103L);
                msg.setMsg("回单数据不存在");
                return msg;
            }
            delList.add(entity);

        }

        for (CourierOrderReceiptEntity entity : delList) {
            courierOrderReceiptLogic.delete(entity);
            _globalService.cleanCache(entity);
        }

        msg.setMsg("删除成功");
        return msg;
    }

    /**
     * Builds an unsaved receipt row. Org and product data come from the org product, and courier
     * data from the courier order. The two dictionary arguments are not read here.
     */
    private CourierOrderReceiptEntity createCourierReceipt(CourierOrderEntity order, OrgProductEntity product, CourierOrderReceiptBean repceipt, BrandEntity brand, DicCommonTypeEntity dicPerunit, DicCommonTypeEntity dicSpecs) {
        CourierOrderReceiptEntity entity = new CourierOrderReceiptEntity();
        entity.setOrgId(product.getOrgId());
        entity.setOrgType(product.getOrgType());
        entity.setCourierCode(order.getCode());
        entity.setCourierId(order.getCourierId());
        entity.setCourierName(order.getCourierName());
        entity.setCourierTelephone(order.getCourierTelephone());
        entity.setOrderProductId(product.getId());
        // buyCount is fixed at 1, and both orderProductId and goodsId hold the org product's id.
        entity.setBuyCount(1);

        entity.setGoodsId(product.getId());
        entity.setGoodsType(GoodsTypeEnum.orgProduct.getIndex());
        entity.setProductName(product.getName());
        entity.setProductHeadimg(product.getHeadImg());
        entity.setBrandId(product.getBrandId());
        entity.setPrice(product.getPrice());

        if (brand != null) {
            entity.setBrandName(brand.getName());
            entity.setBrandHeadimg(brand.getHeadImg());
        }

        entity.setPerunit(product.getPerunit());
        entity.setSpecs(product.getSpecs());

        entity.setRealCount(repceipt.getRealCount());
        entity.setReceiptCount(repceipt.getReceiptCount());
        entity.setReceiptTicketcount(repceipt.getReceiptTicketcount());
        // The owed count is delivered minus returned. For example, 10 real and 7 receipted give 3;
        // a receipt count above the real count gives a negative value.
        entity.setOweCount(repceipt.getRealCount() - repceipt.getReceiptCount());
        entity.setDesc1(repceipt.getDesc1());
        // Coordinates are stored as millionths and truncated toward zero by the cast. For example,
        // 31.2304567 becomes 31230456.
        entity.setReceiptLat((long) (repceipt.getReceiptLat() * 1000000));
        entity.setReceiptLng((long) (repceipt.getReceiptLng() * 1000000));
        entity.setCreateTime(System.currentTimeMillis());
        entity.setNstatus(0);
        return entity;
    }

    /**
     * Builds one unsaved product line for the shop order. Customer and org data come from the
     * order and goods data from the org product; save sets courierOrderId later.
     */
    private OrderProductEntity createEshopOrderProduct(ShopOrderEntity order, OrgProductEntity product, String code, ShopInfoEntity shop, Integer count, Integer orderType, Long courierPrice, PlatformUserEntity bossuser) {
        OrderProductEntity entity = new OrderProductEntity();

        entity.setOrderCode(code);
        entity.setOrgId(order.getOrgId());
        entity.setOrgType(OrgTypeEnum.shop.getIndex());
        entity.setCustomerId(order.getCustomerId());
        entity.setCustomerType(order.getCustomerType());
        entity.setGoodsId(product.getId());
        entity.setGoodsType(GoodsTypeEnum.orgProduct.getIndex());
        entity.setProductId(product.getProductId());
        entity.setProductName(product.getName());
        entity.setProductHeadimg(product.getHeadImg());
        entity.setBrandId(product.getBrandId());
        entity.setPerunit(product.getPerunit());
        entity.setSpecs(product.getSpecs());
        entity.setProductRegion(product.getProductRegion());
        entity.setWeight(product.getWeight());
        entity.setExpiryDate(product.getExpiryDate());
        // price holds the request price in hundredths, while courierPrice holds the product's
        // carriage fee.
        entity.setPrice(courierPrice);
        entity.setCourierPrice(product.getCarriageFee());
        entity.setCount(count);
        entity.setExpressWay(product.getExpressWay());
        entity.setPickupWay(product.getPickupWay());
        entity.setIsReceipt(product.getIsReceipt());
        entity.setCourierTime(System.currentTimeMillis());
        //设置自提地址（如果是自取）
        Integer pickway = PickupWayEnum.shop.getIndex();
        if (product.getPickupWay() != null) {
            pickway = product.getPickupWay();
        }
        if (pickway == PickupWayEnum.shop.getIndex()) {
            entity.setPickupAddress(shop.getId());//设置为门店地址ID
            entity.setPickupAddressTitle(shop.getTitle());
            entity.setPickupAddressStreet(shop.getSniper()); //设置街道
            entity.setPickupAddressProvince(shop.getProvince());
            entity.setPickupAddressCity(shop.getCity());
            entity.setPickupAddressDistrict(shop.getDistrict());
            entity.setPickupAddressDetail(shop.getAddress());
            entity.setPickupAddressLat(shop.getLat());
            entity.setPickupAddressLng(shop.getLng());
            if (bossuser != null) {
                entity.setPickupUserId(bossuser.getId()); //平台用户ID
                entity.setPickupUserName(bossuser.getName());
                entity.setPickupUserTelephone(bossuser.getMobile());
            }
        }

        return entity;
    }

    /**
     * Builds the unsaved courier order. orderCode points at the shop order and code is the courier
     * code. The amounts are those summed in save.
     */
    private CourierOrderEntity createCourierOrder(String couriercode, String ordercode, CourierOrderBean bean, CourierUserEntity courier, OrgUserAddressEntity address, Long payment, Long postfee, Long createUserid, ShopInfoEntity shop) throws Exception {
        CourierOrderEntity entity = new CourierOrderEntity();
        entity.setOrgId(shop.getId());
        entity.setOrgType(OrgTypeEnum.shop.getIndex());
        entity.setOrderCode(ordercode);
        entity.setCode(couriercode);
        entity.setPayType(bean.getPayType());
        entity.setPayment(payment);
        entity.setCourierPayment(0L);
        // Courier details are filled only for orderType 0, where save guarantees a non-null
        // courier. Every other type stores the express name and trade number from the bean as
        // sent.
        if (bean.getOrderType() == 0) {
            entity.setCourierId(courier.getId());
            entity.setCourierName(courier.getUserName());
            entity.setCourierTelephone(courier.getMobile());
            entity.setCourierTime(System.currentTimeMillis());
        } else {
            entity.setExpressName(bean.getExpressName());
            entity.setExpressTrade(bean.getExpressTrade());
        }
        entity.setOrderType(bean.getOrderType());
        entity.setCustomerId(address.getUserId());
        entity.setCustomerType(address.getUserType());
        entity.setCustomerAddressid(address.getId());
        entity.setCustomerName(address.getName());
        entity.setCustomerCode(address.getUserCode());
        entity.setCustomerSurame(address.getSurname());
        entity.setCustomerTelephone(address.getTelephone());
        entity.setCustomerProvince(address.getProvince());
        entity.setCustomerCity(address.getCity());
        entity.setCustomerDistrict(address.getDistrict());
        entity.setCustomerAddress(address.getAddress());
        entity.setCustomerFormatAddress(address.getFormatAddress());
        entity.setCustomerLat(address.getLat());
        entity.setCustomerLng(address.getLng());
        entity.setPostFee(postfee);
        entity.setPayStatus(bean.getPayStatus());
        // Every new order starts with receiptAudit 0, the only audit state besides null that
        // auditOrder accepts.
        entity.setReceiptAudit(0);
        entity.setCreateTime(System.currentTimeMillis());
        // orderType 2 is created already finished, and every other type starts at none.
        if (bean.getOrderType() != null && bean.getOrderType() == 2) {
            entity.setNstatus(Order4LogisticsProgressEnum.finished.getIndex());
        } else {
            entity.setNstatus(Order4LogisticsProgressEnum.none.getIndex());
        }
        entity.setCreateUserid(createUserid);
        entity.setIsComment(0);
        return entity;
    }
}
