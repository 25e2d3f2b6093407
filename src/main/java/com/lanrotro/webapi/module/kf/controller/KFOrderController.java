/*
 * Exposes customer-service HTTP endpoints under /silasmgr/kf that look up a telephone customer's
 * shops, list a corporation's shops by distance, browse and place orders, and record or list
 * order-hasten entries. Every endpoint first resolves the platform user from the Authorization
 * header with getUserByToken and checkLogin, and returns the prepared response untouched if that
 * check fails. It then reads a JSON body or a bound view object. The response uses code 0 with an
 * empty message for success and for most "nothing found" cases, -1 for rejected input, and the
 * system error code with the exception message when anything throws. Data comes from the injected
 * logic services and _shopLogic and is wrapped in view objects before it is returned.
 */
package com.lanrotro.webapi.module.kf.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.basicservice.module.kf.entity.KFHastenOrderLogEntity;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.order.vo.OrderProductView;
import com.lanrotro.webapi.module.kf.logic.IKFHastenOrderLogLogic;
import com.lanrotro.webapi.module.kf.logic.IKFLogic;
import com.lanrotro.webapi.module.kf.vo.KFHastenOrderLogView;
import com.lanrotro.webapi.module.kf.vo.KfOrderView;
import com.lanrotro.webapi.module.kf.vo.KfOrderView2;
import com.lanrotro.webapi.module.yiyun.response.YiyunResponse;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;
import com.lanrotro.webapi.module.org.shop.view.ShopView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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

@Path("/silasmgr/kf")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class KFOrderController extends BaseController {
    protected final static Logger logger = LoggerFactory.getLogger(KFOrderController.class);

    /**
     * Used only by bookkforder, both to place the order and to write the booking log afterwards.
     */
    @Inject
    IKFLogic _kfLogic;

    /**
     * Shared by three endpoints: getOrderList reads the logs for each order, hastenOrder checks
     * recent entries and saves a new one, and getHastenLogList pages through the logs.
     */
    @Inject
    IKFHastenOrderLogLogic _hastenOrderLogLogic;

    /**
     * Used only in hastenOrder, to confirm that the org named in the request exists for its org
     * type.
     */
    @Inject
    IOrgLogic _orgLogic;

    /**
     * Looked up for each order product that has a courier order id, so getOrderList can copy the
     * courier id, code and name onto the product view.
     */
    @Inject
    ICourierOrderLogic _courierOrderLogic;

    /**
     * Supplies the product lines of each order listed by getOrderList.
     */
    @Inject
    IOrderProductLogic _orderProductLogic;
    /**
     * Queried by getlastshop, getOrderList and hastenOrder to find shop orders by filter or by
     * order code.
     */
    @Inject
    IShopOrderLogic _shopOrderLogic;

    /**
     * Maps a telephone customer to the orgs they are linked to; getUserShop asks it for shop-type
     * links only.
     */
    @Inject
    IOrgUser4TelephoneLogic _orgUser4TelLoigc;

    /**
     * Sorts ShopView objects in ascending order of distance. Each distance is rounded to a whole
     * number before the two are compared, so 1.2 and 1.4 compare as equal.
     */
    class ShopDistanceSortByDistance implements Comparator{
        @Override
        public int compare(Object o1, Object o2) {

            ShopView s1 = (ShopView)o1;
            ShopView s2 = (ShopView)o2;

            // Worked example: with s1 at 2.4 and s2 at 3.6, the values round to 2 and 4, giving
            // -2, so s1 sorts first.
            long weight = Math.round(s1.getDistance())-Math.round(s2.getDistance());

            return (int)weight;
        }
    }

    @POST
    @Path("user/lastshop")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "kf.user.lastshop.view")
    @PermissionName("客户最近订单的门店")
    public MsgResponse getlastshop(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            String jsonString) {
        // Returns the shop of the customer's most recent finished order. A result with code 0 and
        // no data means no such order or shop was found.
        ObjMsgResponse msg = new ObjMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            // orgType describes the caller's org, not the customer's, and is used only as a gate.
            Integer orgType = jsonObj.getInteger("orgType");

            // Only corporation callers may use this lookup; every other org type gets -1.
            if(orgType!=OrgTypeEnum.corp.getIndex()){
                msg.setCode(-1L);
                msg.setMsg("你不是公司用户，无法使用");
                return msg;
            }

            // userId must be present and at least 1, otherwise the call is rejected as a parameter
            // error.
            Long userId = jsonObj.getLong("userId");
            if(userId == null || userId <1){
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }

            //先找到用户最近已完成的订单
            Wheres wheres = Wheres.where()
                    .equal("customerId",userId)
                    .equal("customerType", UserTypeEnum.tel.getIndex())
                    .equal("progressStatus",OrderProgressEnum.FINISHED.getCode())
                    .gt("orgId",1L)
                    .orderDesc("id");


            // The filter keeps the customer's finished orders at an orgId above 1, newest id
            // first. Only the first row returned is used below.
            List<ShopOrderEntity> shopOrderList = _shopOrderLogic.findWhere(ShopOrderEntity.class, wheres, 0, 3);

            // A customer with no finished order gets a success response with no data, not an
            // error.
            if(shopOrderList ==null || shopOrderList.size() < 1  ){
                return msg;
            }

            ShopInfoEntity shop = _shopLogic.get(shopOrderList.get(0).getOrgId());
            // A missing shop record is logged, and the response still goes back with code 0 and no
            // data.
            if(shop==null){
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
            return msg;
        }
    }


    @POST
    @Path("user/shop")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "kf.user.shop.view")
    @PermissionName("客户所在的门店")
    public MsgResponse getUserShop(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            String jsonString) {
        // Finds, among the shops the telephone customer is linked to, the first one whose getOrgId
        // equals the orgId in the request, and returns it as a ShopView.
        ObjMsgResponse msg = new ObjMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            Long orgId = jsonObj.getLong("orgId");
            Integer orgType = jsonObj.getInteger("orgType");

            // A missing orgId is rejected with the same "not a corporation user" message as a
            // non-corporation caller.
            if(orgType!=OrgTypeEnum.corp.getIndex() || orgId==null){
                msg.setCode(-1L);
                msg.setMsg("你不是公司用户，无法使用");
                return msg;
            }

            Long userId = jsonObj.getLong("userId");
            if(userId == null || userId <1){
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }

            //先找到用户下的门店
            List<OrgUser4TelephoneEntity> orgUserList = _orgUser4TelLoigc.getOrgUser(userId, OrgTypeEnum.shop.getIndex());

            //再遍历找到店和orgId对上的就OK
            if(orgUserList ==null || orgUserList.size() < 1  ){
                // A customer with no shop links is answered with success and no data.
                msg.setCode(0L);
                return msg;
            }

            // shop is set back to null after each mismatch, and a lookup that returns null also
            // leaves it null, so after the loop it is non-null only when the loop hit break.
            // Example: links to shops A (orgId 7) and B (orgId 9) with a request orgId of 9 give
            // null after A, then B with a break.
            ShopInfoEntity shop = null;
            for(OrgUser4TelephoneEntity orgUser : orgUserList){
                shop = _shopLogic.get(orgUser.getOrgId());
                if(shop==null){
                    logger.error("shopid : {}  is null", orgUser.getOrgId());
                    continue;
                }
                if(shop.getOrgId().longValue()==orgId.longValue()){
                    break;
                }else {
                    shop = null;
                }
            }
            // No matching shop is treated as an empty success with no data.
            if(shop==null){
                msg.setCode(0L);
                msg.setMsg("");
                return msg;
            }

            ShopView view = new ShopView(shop);

            msg.setData(view);

            return msg;

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    @POST
    @Path("shop/findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "kf.shop.view")
    @PermissionName("获取门店列表")
    public MsgResponse getlist(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            String jsonString) {
        // Lists one page of a corporation's shops, each with its distance from the supplied
        // lat/lng, nearest first.
        ListMsgResponse msg = new ListMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }


            JSONObject jsonObj = JSONObject.parseObject(jsonString);

            Integer pageNum = jsonObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE when the key is absent. The cast is
            // needed because getOrDefault returns Object.
            Integer pageSize = (Integer) jsonObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

            Long orgId = jsonObj.getLong("orgId");
            Integer orgType = jsonObj.getInteger("orgType");

            if(orgType!=OrgTypeEnum.corp.getIndex()){
                msg.setCode(-1L);
                msg.setMsg("你不是公司用户，无法使用");
                return msg;
            }

            Double lat = jsonObj.getDouble("lat");
            Double lng = jsonObj.getDouble("lng");

            // Both coordinates are required, because each shop's distance is computed from them.
            if(lat == null || lng == null){
                msg.setCode(-1L);
                msg.setMsg("没有经纬度数据");
                return msg;
            }

            // Paging happens here, before distances are known. Sorting later only reorders the
            // shops within this page, so the nearest shops overall may sit on a later page.
            List<ShopInfoEntity> shopList = _shopLogic.getShopsByCorp(orgId,orgType,pageNum,pageSize);
            // An empty shop list returns code 0 with a "no shops" message, not an error.
            if(shopList == null || shopList.size()<1){
                msg.setCode(0L);
                msg.setMsg("没有门店");
                return msg;
            }

            List<ShopView> shopViewList = com.google.common.collect.Lists.newArrayList();

            for(ShopInfoEntity shop : shopList){
                ShopView view = new ShopView(shop);

                // Stored shop coordinates are divided by GeoUtils.SCALE to get the plain values
                // GetDistance takes. Multiplying by 1d forces floating-point division.
                double shop_lng = shop.getLng() * 1d / GeoUtils.SCALE;
                double shop_lat = shop.getLat() * 1d / GeoUtils.SCALE;

                // GetDistance takes latitude before longitude for both points, which is why
                // shop_lat comes before shop_lng here.
                Double shopDistance = GeoUtils.GetDistance(
                        lat, lng,
                        shop_lat, shop_lng);
                view.setDistance(shopDistance);

                msg.getData().add(view);
            }

            // Sorting is done in place on the response list after all views have been added.
            Collections.sort(msg.getData(),new ShopDistanceSortByDistance());

            // count is the number of shops on this page, not a total across all pages.
            Integer count = msg.getData().size();
            msg.setCount(count*1L);
            return msg;

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }


    @POST
    @Path("order/findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "kf.order.view")
    @PermissionName("查看客户订单")
    public MsgResponse getOrderList(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            String jsonString) {

        // Lists a customer's orders with their product lines, courier details and, if asked,
        // hasten logs. Each order's shop name comes from the shop cache.
        ListMsgResponse msg = new ListMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");

        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            long timeNow = System.currentTimeMillis();
            JSONObject jsonObj = JSONObject.parseObject(jsonString);

            Long userId = jsonObj.getLong("userId");
            Integer userType = jsonObj.getInteger("userType");

            // A missing progressStatus defaults to FINISHED. A negative value, such as -1, is
            // replaced with null before it reaches the filter, so callers can tell it apart from
            // the default.
            Integer progressStatus = jsonObj.getInteger("progressStatus");
            if(progressStatus == null){
                progressStatus = OrderProgressEnum.FINISHED.getCode();
            }

            if(progressStatus < 0){
                progressStatus = null;
            }

            Integer pageNum = jsonObj.getInteger("pageNum");
            // pageSize defaults to PAGE_MAX_SIZE, while pageNum is passed through even when it is
            // absent.
            Integer pageSize = (Integer) jsonObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

            Long startTime = jsonObj.getLong("startTime");
            Long endTime = jsonObj.getLong("endTime");

            // When the value is exactly 1, each order also carries its hasten log entries.
            Integer hastenlog = jsonObj.getInteger("hastenlog");


            Wheres wheres = Wheres.where()
                    .equal("customerId",userId)
                    .equal("customerType",userType)
                    .equal("progressStatus",progressStatus)
                    .equal("nstatus",0)
                    .gt("createTime",startTime)
                    .lt("createTime",endTime)
                    .orderDesc("id");

            // The total is counted with the same filter before paging. It also includes orders
            // that are skipped later because their shop is missing from the cache, so it can
            // exceed the number of items returned.
            msg.setCount(_shopOrderLogic.getWhereCount(ShopOrderEntity.class, wheres));



            List<ShopOrderEntity> orderList = _shopOrderLogic.findWhere(ShopOrderEntity.class, wheres, pageNum, pageSize);

            for(ShopOrderEntity order : orderList){
                // Orders whose shop is not found in the cache are left out of the data.
                ShopInfoEntity shop = _shopLogic.getShopByIDFromCache(order.getOrgId());
                if(shop == null){
                    continue;
                }
                KfOrderView2 view = new KfOrderView2(order);
                view.setOrgName(shop.getName());

                // Product lines are found by example on the order code, newest id first, with 0
                // and 50 passed as the paging arguments.
                OrderProductEntity param2 = new OrderProductEntity();
                param2.setOrderCode(order.getCode());
                List<OrderProductEntity> plist = _orderProductLogic.find(param2, "id desc", 0, 50);
                List<OrderProductView> pviews = Lists.newArrayList();

                /*填装courier信息*/
                plist.forEach(e -> {
                    OrderProductView pdView = new OrderProductView(e);
                    // Only products with a positive courier order id are looked up; the others
                    // keep the fields OrderProductView copies from the entity.
                    if (e.getCourierOrderId() != null && e.getCourierOrderId() > 0) {
                        CourierOrderEntity courerOrder = _courierOrderLogic.get(e.getCourierOrderId());
                        pdView.setCourierId(courerOrder.getCourierId());
                        pdView.setCourierCode(courerOrder.getCode());
                        pdView.setCourierName(courerOrder.getCourierName());
                    }
                    pviews.add(pdView);
                });

                view.setProducts(pviews);

                //查询订单的hasten log
                if(hastenlog != null && hastenlog ==1 ){
                    // Hasten logs for this order are filtered only by order code, with 0 and 8
                    // passed as the paging arguments.
                    List<KFHastenOrderLogEntity> logList = _hastenOrderLogLogic.getHastenLog(null,null,null,null,order.getCode(),0,8);
                    List<KFHastenOrderLogView> hastenViewlogList = com.google.common.collect.Lists.newArrayList();

                    for(KFHastenOrderLogEntity log : logList){
                        hastenViewlogList.add(new KFHastenOrderLogView(log));
                    }

                    view.setHastenlog(hastenViewlogList);

                }


                msg.getData().add(view);
            }

            return msg;

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }

    }

    @POST
    @Path("order/book")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "kf.order.edit")
    @PermissionName("客服下单")
    public MsgResponse bookkforder(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            KfOrderView orderView) {
        // Places an order for a customer through _kfLogic and then records which platform user
        // booked it.
        ObjMsgResponse msg = new ObjMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            // msg is passed into the booking call. If that call returns null, msg goes back to the
            // client exactly as the call left it.
            ZerocResponse telResponse = _kfLogic.bookkforder(orderView, msg);

            if(telResponse==null){
                return msg;
            }

            // The remote code is widened to long and passed on with its message. The order code it
            // returned is wrapped in a YiyunResponse.
            msg.setCode((1L*telResponse.code));
            msg.setMsg(telResponse.msg);
            YiyunResponse yiResponse = new YiyunResponse();
            yiResponse.setOrderCode(telResponse.order);
            msg.setData(yiResponse);

            // The booking log is written whenever a response came back, whatever its code. It is
            // stored with the shop org type and the orgId from the submitted view.
            _kfLogic.kfBookOrderLog(OrgTypeEnum.shop.getIndex(), orderView.getOrgId(), loginUser.getId(), loginUser.getName(), telResponse.order);

            return msg;

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }


    /**
     * 催单
     */
    @POST
    @Path("order/hasten")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "kf.order.edit")
    @PermissionName("客服下单")
    public MsgResponse hastenOrder(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            KFHastenOrderLogView hastenView) {
        // Saves one hasten entry for a shop order. The request is refused when the order is
        // missing, finished or cancelled, or when the same org and user hastened the same order
        // within the last five minutes.
        ObjMsgResponse msg = new ObjMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");

        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            // userId and userType are required, because they are part of the filter used for the
            // rate-limit check.
            if(hastenView.getUserId() == null || hastenView.getUserType() == null){
                msg.setCode(-1L);
                msg.setMsg("请求参数错误");
                return msg;
            }

            // The org named by orgType and orgId must exist before any order lookup is done.
            OrgInfoEntity orginfo = _orgLogic.getOrgInfo(hastenView.getOrgType(), hastenView.getOrgId());
            if(orginfo==null){
                msg.setCode(-1L);
                msg.setMsg("请求参数错误");
                return msg;
            }

            // This timestamp is used only for the interval check below. The saved entry gets its
            // own, later timestamp.
            long timeNow = System.currentTimeMillis();



            ShopOrderEntity shopOrder = _shopOrderLogic.getByOrderCode(hastenView.getOrderCode());
            if(shopOrder==null){
                msg.setCode(-1L);
                msg.setMsg("订单不存在");
                return msg;
            }

            // Finished and cancelled orders cannot be hastened; each case returns its own message.
            if(shopOrder.getProgressStatus() ==OrderProgressEnum.FINISHED.getCode()){
                msg.setCode(-1L);
                msg.setMsg("订单已经完成，不能催单");
                return msg;
            }

            if(shopOrder.getProgressStatus() ==OrderProgressEnum.CANCLE.getCode()){
                msg.setCode(-1L);
                msg.setMsg("订单已经取消，不能催单");
                return msg;
            }

            //检查时间 5分钟允许一次
            /*
                根据用户和订单进行判断，
                查询用户对该单有没有催单记录
                如果有，取最后一个判断时间
             */
            Wheres wheres = Wheres.where()
                    .equal("orgId",hastenView.getOrgId())
                    .equal("orgType",hastenView.getOrgType())
                    .equal("userId",hastenView.getUserId())
                    .equal("userType",hastenView.getUserType())
                    .equal("orderCode",hastenView.getOrderCode())
                    .orderDesc("id");

            // Prior entries must match org, user and order code. They come newest id first, and
            // only the first is checked.
            List<KFHastenOrderLogEntity> logList = _hastenOrderLogLogic.findWhere(KFHastenOrderLogEntity.class, wheres, 0, 5);

            if(logList != null  && logList.size() >0 ){
                KFHastenOrderLogEntity lastlog = logList.get(0);
                // The check is inclusive. Example: a previous entry at time T blocks any new
                // request up to and including T + 5 * TimeUtils.MIN.
                if(timeNow - lastlog.getCreateTime() <= TimeUtils.MIN * 5L){
                    msg.setCode(-1L);
                    msg.setMsg("催单有些频繁，要间隔5分钟哦");
                    return msg;
                }
            }

            // The entity is built from the submitted view and stamped with the current time before
            // it is saved. The response echoes it back as a view.
            KFHastenOrderLogEntity hastenlog = hastenView.toEntity();
            hastenlog.setCreateTime(System.currentTimeMillis());

            _hastenOrderLogLogic.save(hastenlog);

            msg.setData(new KFHastenOrderLogView(hastenlog));


        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        // This method has a single return after the try/catch, so the error code set in catch is
        // what the client receives.
        return msg;
    }



    /**
     * 查看催单记录
     */
    @POST
    @Path("hastenlog/findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = "kf.hasten.order.log.view")
    @PermissionName("查看催单记录")
    public MsgResponse getHastenLogList(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            String jsonString) {

        // Pages through hasten log entries, filtered by org, user, order code and a createTime
        // window. count holds the total number of matches under that filter.
        ListMsgResponse msg = new ListMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            JSONObject jsonObj = JSONObject.parseObject(jsonString);

            Long userId = jsonObj.getLong("userId");
            Integer userType = jsonObj.getInteger("userType");

            Long orgId = jsonObj.getLong("orgId");
            Integer orgType = jsonObj.getInteger("orgType");

            Long startTime = jsonObj.getLong("startTime");
            Long endTime = jsonObj.getLong("endTime");

            String orderCode = jsonObj.getString("orderCode");

            // pageNum defaults to 0 and pageSize to PAGE_MAX_SIZE when they are absent. The casts
            // assume that a key which is present holds an Integer.
            Integer pageNum = (Integer) jsonObj.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer) jsonObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

            Wheres wheres = Wheres.where()
                    .equal("orgId",orgId)
                    .equal("orgType",orgType)
                    .equal("userId",userId)
                    .equal("userType",userType)
                    .equal("orderCode",orderCode)
                    .gt("createTime",startTime)
                    .lt("createTime",endTime)
                    .orderDesc("id");

            // The total is counted with the same filter before the page is fetched, so clients can
            // work out how many pages there are.
            msg.setCount(_hastenOrderLogLogic.getWhereCount(KFHastenOrderLogEntity.class, wheres));

            List<KFHastenOrderLogEntity> logList = _hastenOrderLogLogic.findWhere(KFHastenOrderLogEntity.class, wheres, pageNum, pageSize);

            for(KFHastenOrderLogEntity log : logList){
                msg.getData().add(new KFHastenOrderLogView(log));
            }


            return msg;

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }


}
