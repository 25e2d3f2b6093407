/*
 * Serves customer-service endpoints for a corporate account. They look up the shop of a phone
 * customer's latest finished order, list the corporation's shops nearest first from a given point,
 * list a customer's unfinished orders with products and courier details, and place an order for a
 * customer. Handlers read a JSON body or a bound view, check inputs and fill a response whose code
 * is 0 on success. Placing an order first upserts the phone user, the shop-side customer record
 * and the delivery address, then checks products and sends the order through an RPC proxy.
 * Coordinates are converted between degrees and scaled longs with GeoUtils.SCALE in both
 * directions.
 */
package com.lanrotro.webapi.module.kf.controller;

import com.alibaba.fastjson.JSONObject;
import com.beust.jcommander.internal.Maps;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.data.center.zeroc.core.centerCore.ETelOrderRequest;
import com.lanrotro.data.center.zeroc.core.centerCore.Product4Order;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.common.constants.ConsumerTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.SexTypeEnum;
import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.OrgProductEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.address.logic.IShopUserAddressLogic;
import com.lanrotro.webapi.module.eshop.courierorder.logic.IEshopCourierOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.order.vo.EshopOrderView;
import com.lanrotro.webapi.module.eshop.order.vo.OrderProductView;
import com.lanrotro.webapi.module.kf.vo.KFOrderProductView;
import com.lanrotro.webapi.module.kf.vo.KfOrderView;
import com.lanrotro.webapi.module.org.shop.view.ShopView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.logic.ITelephoneUserLogic;
import com.lanrotro.webapi.module.yiyun.response.YiyunResponse;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each endpoint is gated by a Shiro permission string. getlastshop, getlist, getOrderList and
 * bookkforder share one response rule: code 0 with an empty message on success, -1 with a message
 * on failed input checks, and AppConstant.RESPONSE_CODE_SYS_ERROR with the exception text when
 * anything throws.
 */
@Path("/silasmgr/kf")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class KFController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(KFController.class);

    /**
     * Used only by bookkforder to confirm that each requested product id exists before the order
     * is sent.
     */
    @Inject
    IOrgProductLogic _shopProductService;
    @Inject
    IOrgUser4TelephoneLogic _orgUser4TelLogic;
    @Inject
    IEshopCourierOrderLogic _courierOrderLogic;
    @Inject
    IOrderProductLogic _orderProductLogic;
    @Inject
    IShopOrderLogic _shopOrderLogic;
    @Inject
    private ITelephoneUserLogic _telephoneUserService;
    @Inject
    private IShopUserAddressLogic _customerAddressLogic;
    /**
     * Supplies the core order proxy whose callCenterOrder call actually creates the order
     * remotely.
     */
    @Inject
    private ZerocCenterRPCService _zerocCenterRPCService;


    /**
     * Returns the shop of the phone customer's most recent finished order as a ShopView. If there
     * is no such order or the shop is missing, it returns success with no data.
     */
    @POST
    @Path("user/lastshop")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("kf.shop.view")
    @PermissionName("获取门店列表")
    public MsgResponse getlastshop(@Context HttpRequest request,
                                   @HeaderParam(HttpHeaders.AUTHORIZATION) String token,
                                   String jsonString) {
        // The response starts as success, so each early return below only has to overwrite what
        // differs.
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            Integer orgType = jsonObj.getInteger("orgType");
            // Only callers whose orgType equals the corporation index may use this endpoint; all
            // others get -1.
            if (orgType != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("你不是公司用户，无法使用");
                return msg;
            }

            Long userId = jsonObj.getLong("userId");
            // A missing, zero or negative userId is rejected before any query runs.
            if (userId == null || userId < 1) {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }

            // Selects finished orders placed by this telephone-type customer at an orgId above 1,
            // newest id first, so the first row is the latest order.
            Wheres wheres = Wheres.where().equal("customerId", userId).
                    equal("customerType", UserTypeEnum.tel.getIndex()).
                    equal("progressStatus", OrderProgressEnum.FINISHED.getCode()).
                    gt("orgId", 1L).
                    orderDesc("id");

            // Only element 0 of this small result is used below.
            List<ShopOrderEntity> shopOrderList = _shopOrderLogic.findWhere(ShopOrderEntity.class, wheres, 0,3);
            if (shopOrderList == null || shopOrderList.size() < 1) {
                // A customer with no finished orders is not an error: the response stays code 0
                // with no data.
                return msg;
            }
            ShopInfoEntity shop = _shopLogic.get(shopOrderList.get(0).getOrgId());
            if (shop == null) {
                // A dangling shop reference is only logged, and the caller still gets code 0
                // without data.
                logger.error("shopid : {}  is null", shopOrderList.get(0).getOrgId());
                return msg;
            }

            ShopView view = new ShopView(shop);
            msg.setData(view);
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Lists the caller's corporation shops for one page, attaches each shop's distance from the
     * given lat/lng, and returns them nearest first.
     */
    @POST
    @Path("shop/findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("kf.shop.view")
    @PermissionName("获取门店列表")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam(HttpHeaders.AUTHORIZATION) String token,
                               String jsonString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {

            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            Integer pageNum = jsonObj.getInteger("pageNum");
            // When pageSize is absent, the default page size AppConstant.PAGE_MAX_SIZE is used.
            Integer pageSize = (Integer) jsonObj.getOrDefault("pageSize",AppConstant.PAGE_MAX_SIZE);
            Long orgId = jsonObj.getLong("orgId");
            Integer orgType = jsonObj.getInteger("orgType");

            if (orgType != OrgTypeEnum.corp.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("你不是公司用户，无法使用");
                return msg;
            }

            Double lat = jsonObj.getDouble("lat");
            Double lng = jsonObj.getDouble("lng");

            // Distance cannot be computed without both coordinates, so either one missing rejects
            // the request.
            if (lat == null || lng == null) {
                msg.setCode(-1L);
                msg.setMsg("没有经纬度数据");
                return msg;
            }

            List<ShopInfoEntity> shopList = _shopLogic.getShopsByCorp(orgId, orgType, pageNum, pageSize);
            if (shopList == null || shopList.size() < 1) {
                // An empty page is reported as success with an explanatory message rather than as
                // an error.
                msg.setCode(0L);
                msg.setMsg("没有门店");
                return msg;
            }

            List<ShopView> shopViewList = Lists.newArrayList();
            for (ShopInfoEntity shop : shopList) {
                ShopView view = new ShopView(shop);

                // shop coordinates are stored scaled as integers
                double shop_lng = (shop.getLng()) * 1.0 / GeoUtils.SCALE.longValue();
                // Stored values were multiplied by SCALE and rounded when saved, as in
                // bookkforder, so dividing restores degrees.
                double shop_lat = (shop.getLat()) * 1.0 / GeoUtils.SCALE.longValue();

                // The caller's point comes first and the shop's second. Both are in degrees, in
                // lat, lng order.
                Double shopDistance = GeoUtils.GetDistance(lat, lng, shop_lat, shop_lng);
                // Every view gets a distance before sorting, which the comparator relies on since
                // it unboxes getDistance().
                view.setDistance(shopDistance);
                msg.getData().add(view);
            }

            // Sorting happens only within the fetched page, so nearest-first ordering does not
            // span pages.
            Collections.sort(msg.getData(), new ShopDistanceSortByDistance());
            Integer count = msg.getData().size();
            // count is the number of shops on this page, not the corporation's total.
            msg.setCount(count.longValue());

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Lists a customer's unfinished, active orders, newest first. Each comes with its shop name
     * and its product lines, and courier details are added where a line has been handed to a
     * courier.
     */
    @POST
    @Path("order/findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("kf.order.view")
    @PermissionName("查看客户订单")
    public MsgResponse getOrderList(@Context HttpRequest request,
                                    @HeaderParam(HttpHeaders.AUTHORIZATION) String token,
                                    String jsonString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            Long userId = jsonObj.getLong("userId");
            Integer userType = jsonObj.getInteger("userType");
            Integer pageNum = jsonObj.getInteger("pageNum");
            Integer pageSize = (Integer) jsonObj.getOrDefault("pageSize",AppConstant.PAGE_MAX_SIZE);


            // Excludes finished orders and keeps only rows with nstatus 0. userId and userType are
            // used as given, with no check.
            Wheres wheres = Wheres.where().equal("customerId", userId)
                    .equal("customerType", userType)
                    .notEqual("progressStatus", OrderProgressEnum.FINISHED.getCode())
                    .equal("nstatus",0)
                    .orderDesc("id");

            List<ShopOrderEntity> orderList = _shopOrderLogic.findWhere(ShopOrderEntity.class, wheres, pageNum, pageSize);

            for (ShopOrderEntity order : orderList) {
                // Orders whose shop is not found in the shop cache are skipped entirely, so they
                // are absent from both data and count.
                ShopInfoEntity shop = _shopLogic.getShopByIDFromCache(order.getOrgId());
                if (shop == null) {
                    continue;
                }
                EshopOrderView view = new EshopOrderView(order);
                view.setOrgName(shop.getName());

                OrderProductEntity param = new OrderProductEntity();
                param.setOrderCode(order.getCode());
                // Product lines are matched by order code. The three null arguments are passed
                // through to find unchanged.
                List<OrderProductEntity> plist = _orderProductLogic.find(param, null, null, null);
                List<OrderProductView> pviews = Lists.newArrayList();

                plist.forEach(item -> {
                    OrderProductView pdView = new OrderProductView(item);
                    // Courier details are looked up only when the line has a positive courier
                    // order id, and the fields are copied as stored.
                    if(item.getCourierOrderId() != null && item.getCourierOrderId() > 0) {
                        CourierOrderEntity courerOrder = _courierOrderLogic.get(item.getCourierOrderId());
                        pdView.setCourierId(courerOrder.getCourierId());
                        pdView.setCourierCode(courerOrder.getCode());
                        pdView.setCourierName(courerOrder.getCourierName());
                    }
                    pviews.add(pdView);
                });

                view.setProducts(pviews);

                msg.getData().add(view);
            }

            // count equals the orders actually added after the shop-cache filter, e.g. 5 fetched
            // with 1 missing shop gives 4.
            msg.setCount(msg.getData().size()*1L);

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Places an order for a phone customer at a shop. It checks the customer fields, then upserts
     * the phone user, the shop customer record and the delivery address. Next it builds a product
     * map, rejecting bad or repeated products, and sends an ETelOrderRequest to the core order
     * service, returning its code, message and order code.
     */
    @POST
    @Path("order/book")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("kf.order.edit")
    @PermissionName("客服下单")
    public MsgResponse bookkforder(@Context HttpRequest request,
                                   @HeaderParam(HttpHeaders.AUTHORIZATION) String token,
                                   KfOrderView orderView) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            // At least one product line is required, and this is checked before any customer data
            // is touched.
            if (orderView.getProducts().size() < 1) {
                msg.setCode(-1L);
                msg.setMsg("请选择产品");
                return msg;
            }

            // Every address part, the nickname and both coordinates must be present. Surname and
            // sex are optional.
            if (StringUtils.isEmpty(orderView.getTelephone()) ||
                    StringUtils.isEmpty(orderView.getProvince()) ||
                    StringUtils.isEmpty(orderView.getCity()) ||
                    StringUtils.isEmpty(orderView.getDistrict()) ||
                    StringUtils.isEmpty(orderView.getAddress()) ||
                    StringUtils.isEmpty(orderView.getFormatAddress()) ||
                    StringUtils.isEmpty(orderView.getNickName()) ||
                    orderView.getLng() == null ||
                    orderView.getLat() == null) {
                msg.setCode(-1L);
                msg.setMsg("客户信息不全");
                return msg;
            }

            SexTypeEnum sexType = SexTypeEnum.valueOf(orderView.getSex());
            // When the sex lookup yields null, UNKOWN is used so the later getIndex() calls have a
            // value.
            if (sexType == null) {
                sexType = SexTypeEnum.UNKOWN;
            }


            // Only shop-type organisations can take these orders; a corporation or other org type
            // is rejected here.
            if (orderView.getOrgType() != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("目前仅支持门店");
                return msg;
            }

            ShopInfoEntity shop = _shopLogic.get(orderView.getOrgId());
            if (shop == null) {
                msg.setCode(-1L);
                msg.setMsg("门店不存在");
                return msg;
            }

            // Degrees become scaled longs, the same form getlist divides back. The order request
            // computes the same values again further down.
            long lat = Math.round(orderView.getLat() * GeoUtils.SCALE.longValue());
            long lng = Math.round(orderView.getLng() * GeoUtils.SCALE.longValue());

            TelephoneUserEntity telUser = new TelephoneUserEntity();
            telUser.setTelephone(orderView.getTelephone());
            telUser.setNickName(orderView.getNickName());
            telUser.setSurname(orderView.getSurname());
            telUser.setCountry("中国");
            telUser.setCity(orderView.getCity());
            telUser.setProvince(orderView.getProvince());
            telUser.setDistrict(orderView.getDistrict());
            telUser.setNickName(orderView.getNickName());
            telUser.setSex(sexType.getIndex());
            telUser.setCreateTime(System.currentTimeMillis());
            // Nothing here sets the id, yet the steps below read telUser.getId() to link the shop
            // record and the address to this user, so they depend on this call filling it in.
            _telephoneUserService.updateUser(telUser);


            OrgUser4TelephoneEntity shopTelUser = new OrgUser4TelephoneEntity();
            shopTelUser.setOrgId(orderView.getOrgId());
            shopTelUser.setOrgType(OrgTypeEnum.shop.getIndex());
            shopTelUser.setTelephoneUserid(telUser.getId());
            shopTelUser.setTelephone(telUser.getTelephone());
            shopTelUser.setNickName(shopTelUser.getNickName());
            shopTelUser.setSex(telUser.getSex());
            shopTelUser.setSurname(telUser.getSurname());
            shopTelUser.setProvince(orderView.getProvince());
            shopTelUser.setCity(orderView.getCity());
            shopTelUser.setDistrict(orderView.getDistrict());
            shopTelUser.setConsumerType(ConsumerTypeEnum.normal.getIndex());
            shopTelUser.setNstatus(0);
            shopTelUser.setCreateTime(System.currentTimeMillis());
            if (StringUtils.isNotEmpty(orderView.getNickName())) {
                shopTelUser.setNickName(orderView.getNickName());
            }

            // The shop-side customer record is written for the shop itself and, when the shop has
            // a parent org id and type, again under that parent. Both writes use the same entity.
            _shopTelUserLogic.updateUser(shop.getId(),OrgTypeEnum.shop.getIndex(),shopTelUser);
            if( shop.getOrgId() !=null && shop.getOrgType() != null) {
                _shopTelUserLogic.updateUser(shop.getOrgId(), shop.getOrgType(), shopTelUser);
            }

            // The address mirrors the user's contact fields and stores the scaled coordinates.
            // districtId is always written as 0.
            OrgUserAddressEntity userAddress = new OrgUserAddressEntity();
            userAddress.setOrgId(shop.getId());
            userAddress.setOrgType(OrgTypeEnum.shop.getIndex());
            userAddress.setCustomerId(telUser.getId());
            userAddress.setCustomerType(UserTypeEnum.tel.getIndex());
            userAddress.setTelephone(telUser.getTelephone());
            userAddress.setSex(telUser.getSex());
            userAddress.setName(telUser.getNickName());
            userAddress.setSurname(telUser.getSurname());
            userAddress.setCountry("中国");
            userAddress.setProvince(orderView.getProvince());
            userAddress.setCity(orderView.getCity());
            userAddress.setDistrict(orderView.getDistrict());
            userAddress.setAddress(orderView.getAddress());
            userAddress.setDistrictId(0L);
            userAddress.setLat(lat);
            userAddress.setLng(lng);
            userAddress.setNstatus(0);
            // The fallback joins province, city, district and address with no separators. The
            // earlier check requires a formatted address, so the request's own value is the one
            // stored.
            if (StringUtils.isEmpty(orderView.getFormatAddress()))
                userAddress.setFormatAddress(
                        orderView.getProvince() +
                                orderView.getCity() +
                                orderView.getDistrict() +
                                orderView.getAddress()
                );
            else
                userAddress.setFormatAddress(orderView.getFormatAddress());

            userAddress.setCreateTime(System.currentTimeMillis());
            userAddress.setUpdateTime(System.currentTimeMillis());

            // As with the customer record, the address is saved under the shop and then under its
            // parent org when one is set.
            _customerAddressLogic.updateUserAddress(shop.getId(), OrgTypeEnum.shop.getIndex(),
                    telUser.getId(), UserTypeEnum.tel.getIndex(), userAddress);

            if( shop.getOrgId() !=null && shop.getOrgType() != null) {
                _customerAddressLogic.updateUserAddress(shop.getOrgId(), shop.getOrgType(),
                        telUser.getId(), UserTypeEnum.tel.getIndex(), userAddress);
            }

            // Products are keyed by id, so a repeat is caught. For lines A×2, B×1, A×3, the third
            // line is rejected with the duplicate message and no order is sent.
            Map<Long, Product4Order> product4OrderList=Maps.newHashMap();
            List<KFOrderProductView> pdlist = orderView.getProducts();
            for(KFOrderProductView pd : pdlist){
                // Lines with a count below 1 stop the whole request. The user and address upserts
                // above have already been saved by then.
                if(pd.getCount() < 1){
                    msg.setCode(-1l);
                    msg.setMsg(pd.getName()+" 产品数量不能小于0");
                    return msg;
                }
                // Any product id that cannot be loaded rejects the request, and the message names
                // the line's display name.
                OrgProductEntity shopProduct = _shopProductService.get(pd.getProductId());
                if(shopProduct == null){
                    msg.setCode(-1l);
                    msg.setMsg(pd.getName()+" 产品不存在");
                    return msg;
                }

                if(product4OrderList.get(pd.getProductId()) ==null){
                    Product4Order orderPD = new Product4Order(pd.getProductId().longValue(),pd.getCount().intValue());
                    product4OrderList.put(pd.getProductId(),orderPD);
                }else{
                    msg.setCode(-1l);
                    msg.setMsg(pd.getName()+" 产品重复，请删除其中一条");
                    return msg;
                }
            }


            // time-based suffix appended to the telephone to build the third-party order id
            Calendar _calendar = Calendar.getInstance();
            // Produces 17 digits: a 4-digit year, then 2 digits each for month, day, hour, minute
            // and second, then 3 for milliseconds. Calendar months start at 0, hence the +1.
            String orderextendId = String.format("%04d%02d%02d%02d%02d%02d%03d",
                    _calendar.get(Calendar.YEAR),
                    _calendar.get(Calendar.MONTH) + 1,
                    _calendar.get(Calendar.DAY_OF_MONTH),
                    _calendar.get(Calendar.HOUR_OF_DAY),
                    _calendar.get(Calendar.MINUTE),
                    _calendar.get(Calendar.SECOND),
                    _calendar.get(Calendar.MILLISECOND));

            ETelOrderRequest telOrder = new ETelOrderRequest();
            telOrder.appkey = shop.getAppid();
            telOrder.thirdpartyId = orderView.getOrgId();
            // The third-party order id is the telephone followed by that 17-digit stamp, e.g. an
            // 11-digit phone gives a 28-character id.
            telOrder.thirdpartyOrder = orderView.getTelephone() + orderextendId;
            // The request's orgId is used as both the third-party id and the shop id; appkey and
            // shopCode come from the loaded shop.
            telOrder.shopId = orderView.getOrgId();
            telOrder.shopCode = shop.getCode();

            telOrder.userTel = orderView.getTelephone();
            telOrder.surname = orderView.getSurname();
            telOrder.sex = sexType.getIndex();
            telOrder.province = orderView.getProvince();
            telOrder.city = orderView.getCity();
            telOrder.address = orderView.getAddress();
            telOrder.district = orderView.getDistrict();


            telOrder.lat = Math.round(orderView.getLat() * GeoUtils.SCALE.longValue());
            telOrder.lng = Math.round(orderView.getLng() * GeoUtils.SCALE.longValue());
            // The array follows the HashMap's iteration order, not the order of lines in the
            // request.
            telOrder.shopProductList = product4OrderList.values().toArray(new Product4Order[0]);
            telOrder.channel="fromcallcenter";
            telOrder.remarks = orderView.getDesc1();

            // A synchronous remote call. Any exception from the proxy lands in the catch below and
            // becomes a system-error response.
            ZerocResponse telResponse = _zerocCenterRPCService.getCoreOrderPrx().callCenterOrder(telOrder);

            YiyunResponse yiResponse = new YiyunResponse();
            yiResponse.setOrderCode(telResponse.order);
            msg.setData(yiResponse);


            // The remote code and message are passed through as-is, so a non-zero remote code
            // reaches the caller even though data holds the returned order field.
            msg.setCode(telResponse.code * 1L);
            msg.setMsg(telResponse.msg);
            return msg;

        } catch (Exception e) {

            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    @POST
    @Path("order/hasten")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("kf.order.edit")
    @PermissionName("客服下单")
    public MsgResponse hastenOrder(@Context HttpRequest request,
                                   @HeaderParam(HttpHeaders.AUTHORIZATION) String token,
                                   String jsonString) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try{
              JSONObject jsObj = JSONObject.parseObject(jsonString);
              String orderCode = jsObj.getString("orderCode");

        }catch (Exception e){
            logger.error(e.getMessage(),e);
        }
        return msg;
    }

    @POST
    @Path("order/complaints")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("kf.order.edit")
    @PermissionName("客服下单")
    public MsgResponse complaintsOrder(@Context HttpRequest request,
                                     @HeaderParam(HttpHeaders.AUTHORIZATION) String token,
                                     String jsonString) {


        return null;
    }

    /**
     * Orders shops by ascending distance after rounding each to the nearest whole unit. For
     * example 2.4 and 1.6 both round to 2 and compare as equal, while 3.5 against 1.2 gives 4 - 1
     * = 3, so the 1.2 shop comes first.
     */
    class ShopDistanceSortByDistance implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ShopView s1 = (ShopView) o1;
            ShopView s2 = (ShopView) o2;
            long weight = Math.round(s1.getDistance().doubleValue()) - Math.round(s2.getDistance().doubleValue());
            return (int) weight;
        }
    }
}
