/*
 * Creates and reads courier orders for shop orders, where a shop dispatches an order's products
 * either to its own courier or to a third-party express. distributeCourier checks the request and
 * the shop order, then totals payment and postage over the order's products. It builds the record
 * with createCourierOrder, saves it and links every product to it. It then sets the shop order's
 * progress to NONE_RECEIVED, clears caches and sends asynchronous RPC messages. Reads go from
 * getLogisticsListByOrderFromCache through a Guava cache and EshopCourierOrderCacheLoader to
 * getLogisticsListByOrder and the mapper. Rejections set a code and text on MsgResponse and return
 * null.
 */
package com.lanrotro.webapi.module.eshop.courierorder.logic.impl;

import com.beust.jcommander.internal.Lists;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.inject.Inject;
import com.lanrotro.data.center.zeroc.core.centerCore.MalanMessage;
import com.lanrotro.data.center.zeroc.core.centerCore.MessageType;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.walnut.eshopservice.common.constants.ExpressWayEnum;
import com.lanrotro.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderPayStatusEnum;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.courierorder.mapper.IEshopCourierOrderMapper;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.order.vo.CourierOrderView;
import com.lanrotro.webapi.module.eshop.order.vo.DispatchCourierView;
import com.lanrotro.webapi.module.eshop.order.vo.EshopOrderView;
import com.lanrotro.webapi.module.org.shop.logic.IShopLogic;
import com.lanrotro.webapi.module.user.courier.logic.ICourierUserLogic;
import com.lanrotro.webapi.service.global.IGlobalService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CourierOrderLogicImpl extends MapperDao<CourierOrderEntity> implements ICourierOrderLogic {

    protected final static Logger logger = LoggerFactory.getLogger(CourierOrderLogicImpl.class);

    @Inject
    IEshopCourierOrderMapper _mapper;

    /**
     * Keyed by shop order code, holding at most 10000 lists, each dropped one day after loading.
     * Because the getter invalidates any list that is empty or has an unfinished entry, only lists
     * whose entries are all finished stay cached between calls.
     */
    LoadingCache<String, List<CourierOrderEntity>> _eshopCourierOrderCacheLoader = CacheBuilder.newBuilder().maximumSize(10000)
            .expireAfterWrite(1, TimeUnit.DAYS).build(new EshopCourierOrderCacheLoader(this));

    @Inject
    IGlobalService _globalService;

    @Inject
    IShopOrderLogic _shopOrderLogic;

    @Inject
    IOrderProductLogic _orderProductLogic;

    @Inject
    ICourierUserLogic _courierUserLogic;

    @Inject
    IShopLogic _shopLogic;

    @Inject
    ZerocCenterRPCService _zerocCenterRPCService;

    @Inject
    public CourierOrderLogicImpl(IEshopCourierOrderMapper mapper) {
        super(mapper, CourierOrderEntity.class);
    }

    /**
     * Reads at most 10 courier orders for the order, newest createTime first, and removes
     * cancelled ones only after that limit. The result can therefore hold fewer than 10 even when
     * more live records exist; it is empty rather than null when nothing matches.
     */
    private List<CourierOrderEntity> getLogisticsListByOrder(String orderCode) {
        Wheres where = Wheres.where().equal("orderCode", orderCode).orderDesc("createTime");
        List<CourierOrderEntity> logisticsList = _mapper.getWhereEntityList(CourierOrderEntity.class, where, 0, 10);
        if (logisticsList == null || logisticsList.size() < 1) {
            return Lists.newArrayList();
        } else {
            List<CourierOrderEntity> entityList = Lists.newArrayList();
            for (CourierOrderEntity entity : logisticsList) {
                if(entity.getNstatus() == Order4LogisticsProgressEnum.cancel.getIndex()){
                    continue;
                }else {
                    entityList.add(entity);
                }
            }
            return  entityList;
        }

    }

    @Override
    public List<CourierOrderEntity> getLogisticsListByOrderFromCache(String orderCode) {
        try {
            // On a miss the cache calls the loader, which runs getLogisticsListByOrder for this
            // code.
            List<CourierOrderEntity> entityList = _eshopCourierOrderCacheLoader.get(orderCode);
            // Empty results are evicted so the next call queries again instead of serving an empty
            // list for a day.
            if (entityList == null || entityList.size() < 1) {
                _eshopCourierOrderCacheLoader.invalidate(orderCode);
            }
            // The first entry that is not finished evicts the key, so lists still in progress are
            // re-read on every call. For example, [finished, none] is evicted at the second entry.
            // The list is still returned this time.
            for(CourierOrderEntity entity:entityList){
                if(entity.getNstatus() == Order4LogisticsProgressEnum.finished.getIndex()){
                    continue;
                }else {
                    _eshopCourierOrderCacheLoader.invalidate(orderCode);
                    break;
                }
            }
            return entityList;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return Lists.newArrayList();
        }
    }


    @Override
    public CourierOrderEntity getCourierOrderByOrder(String CourierOrder) {
        CourierOrderEntity param = new CourierOrderEntity();
        param.setCode(CourierOrder);
        List<CourierOrderEntity> lists = _mapper.find(param, null, 0, 2);
        if (lists != null && lists.size() >= 1) {
            Preconditions.checkArgument(lists.size() < 2);
            return lists.get(0);
        } else {
            return null;
        }
    }

    @Override
    public CourierOrderEntity createCourierOrder(ShopOrderEntity order, CourierUserEntity courier,
                                                 CourierOrderView view, Long createUserid, Long payment,Long postfee, ShopInfoEntity shop) throws Exception {
        // Only builds the entity; the caller must save it. The code comes from the global
        // order-code generator.
        CourierOrderEntity entity = new CourierOrderEntity();
        String code = _globalService.genOrderCode();
        entity.setCode(code);
        entity.setOrgId(shop.getId());
        entity.setOrgType(OrgTypeEnum.shop.getIndex());
        entity.setOrderCode(order.getCode());
        entity.setPayment(payment);
        entity.setPostFee(postfee);
        // The courier's share starts at zero; payment and postfee are the totals passed in by the
        // caller.
        entity.setCourierPayment(0L);

        entity.setPayType(order.getPayType());

        entity.setCourierTime(System.currentTimeMillis());
        entity.setDesc1(order.getDesc1());
        entity.setOrderType(view.getOrderType());
        // Order type 0 means the shop's own courier, and courier must be non-null then. Any other
        // type records express name and tracking number and replaces the desc1 copied from the
        // order with the view's.
        if (view.getOrderType()==0) {
            entity.setCourierId(courier.getId());
            entity.setCourierName(courier.getUserName());
            entity.setCourierTelephone(courier.getMobile());
        }else {
            entity.setExpressName(view.getExpressName());
            entity.setExpressTrade(view.getExpressTrade());
            entity.setDesc1(view.getDesc1());
        }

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
        // Pay status is 1 only when the order's status equals the PAY_SUCCESS status; any other
        // value, including null, gives 0.
        if (OrderPayStatusEnum.PAY_SUCCESS.getStatus().equals(order.getPayStatus())) {
            entity.setPayStatus(1);
        } else {
            entity.setPayStatus(0);
        }
        entity.setIsComment(0);
        entity.setReceiptAudit(0);

        entity.setCreateTime(System.currentTimeMillis());
        // Every new courier order starts in the none state.
        entity.setNstatus(Order4LogisticsProgressEnum.none.getIndex());
        entity.setCreateUserid(createUserid);

        return entity;
    }


    @Override
    public EshopOrderView distributeCourier(CourierOrderView view, Long createUserid, DispatchCourierView dispatchView,MsgResponse msg) throws Exception {
        // Checks run in this order and stop at the first failure: org type, order type, order id
        // and product list, then courier or express fields, then the order itself.
        if (view.getOrgType() != OrgTypeEnum.shop.getIndex()) {
            msg.setCode(-1l);
            msg.setMsg("不是门店");
            return null;
        }
        if(view.getOrderType() == null){
            msg.setCode(-10l);
            msg.setMsg("请求参数错误");
            return  null;
        }
        if (view.getOrderId() == null || view.getProducts() == null || view.getProducts().isEmpty()) {
            msg.setCode(-10l);
            msg.setMsg("请求参数错误");
            return null;
        }
        // Type 0 needs a courier id. Every other type needs both an express name and a tracking
        // number.
        if(view.getOrderType()==0){
            if (view.getCourierId() == null ) {
                msg.setCode(-11l);
                msg.setMsg("快递员参数错误");
                return null;
            }
        }else {
            if ( StringUtils.isEmpty( view.getExpressName()) || StringUtils.isEmpty(view.getExpressTrade())) {
                msg.setCode(-12l);
                msg.setMsg("三方物流参数错误");
                return null;
            }
        }
        ShopOrderEntity order = _shopOrderLogic.get(view.getOrderId());
        if (order == null) {
            msg.setCode(-70l);
            msg.setMsg("订单不存在");
            return null;
        }
        // The order code is written into dispatchView before the ownership check, so it is set
        // even when a later check rejects the request.
        dispatchView.setOrderCode(order.getCode());
        if (order.getOrgId().longValue() != view.getOrgId()) {
            msg.setCode(-100l);
            msg.setMsg("不是该门店的订单");
            return null;
        }


        // Only orders with nstatus 0 that are still NONE_SHIPPED may be dispatched.
        if (!(order.getNstatus() == 0 && order.getProgressStatus() == OrderProgressEnum.NONE_SHIPPED.getCode())) {
            msg.setCode(-120l);
            msg.setMsg("该订单不适合改派");
            return null;
        }

        long payment = 0;
        long postfee =0;
        OrderProductEntity orderParam = new OrderProductEntity();
        orderParam.setOrderCode(order.getCode());
        // The products are reloaded from storage by order code, and these copies are what get
        // linked and totalled. The products sent in the view are only checked for being non-empty.
        List<OrderProductEntity> pdlist = _orderProductLogic.find(orderParam, null, null, null);
        if (pdlist == null || pdlist.size() < 1) {
            msg.setCode(-140l);
            msg.setMsg("该订单没有产品，无需派送");
            return null;
        }

        List<OrderProductEntity> products = Lists.newArrayList();
        for (OrderProductEntity pd : pdlist) {
            products.add(pd);
            // A product whose link points to an existing courier order stops the whole dispatch
            // with -100. A link to a courier order that no longer exists counts as undelivered.
            if (pd.getCourierOrderId() == null || pd.getCourierOrderId() < 1) {
                //尚未派送产品，可以派送
            } else {
                CourierOrderEntity courierOrder = get(pd.getCourierOrderId());
                if (courierOrder != null) {
                    msg.setCode(-100l);
                    Integer nstate = courierOrder.getNstatus();
                    if(nstate == null){
                        msg.setMsg("产品" + pd.getProductName() + " 已经派送,派送状态为:" + nstate);
                    }else {
                        Order4LogisticsProgressEnum stateEnum = Order4LogisticsProgressEnum.valueOf(nstate);
                        if(stateEnum != null){
                            msg.setMsg("产品" + pd.getProductName() + " 已经派送,派送状态为" + stateEnum.getMessage());
                        }
                    }

                    return null;
                }
            }
            // Totals accumulate per product, with a null courier price counted as 0. Example:
            // price 500, count 3, courier price 100 adds 1500 to payment and 300 to postfee.
            payment += pd.getPrice() * pd.getCount();
            Long postPrice = pd.getCourierPrice();
            if(postPrice == null){
                postPrice = 0l;
            }
            postfee +=postPrice*pd.getCount();

            // A null express way counts as own-courier. Every product must match the dispatch
            // type, so an order that mixes own-courier and third-party products is rejected at the
            // first mismatch.
            Integer expressWay = pd.getExpressWay();
            if(expressWay == null){
                expressWay = ExpressWayEnum.MYSELF_EXPRESS.getCode();
            }
            if(view.getOrderType() ==0){
                if(ExpressWayEnum.MYSELF_EXPRESS.getCode()!=expressWay){
                    msg.setCode(-170l);
                    msg.setMsg("产品" + pd.getProductName()+"快递方式错误");
                    return null;
                }
            }else {
                if(ExpressWayEnum.THIRDPART_EXPRESS.getCode()!=expressWay){
                    msg.setCode(-170l);
                    msg.setMsg("产品" + pd.getProductName()+"快递方式错误");
                    return null;
                }
            }

        }
        // The courier stays null for third-party dispatch; createCourierOrder and the product loop
        // rely on that.
        CourierUserEntity courier = null;
        if(view.getOrderType()==0){
            courier = _courierUserLogic.get(view.getCourierId());
        }
        ShopInfoEntity shop = _shopLogic.get(order.getOrgId());
        CourierOrderEntity courierOrder = createCourierOrder(order, courier, view, createUserid,payment,postfee, shop);
        // The courier order is saved before the products are updated, because its id is written
        // onto each product.
        save(courierOrder);

        // Each product receives the courier time, the courier id when there is one, and the
        // courier order id. Customer and org fields are copied from the shop order. Each product
        // is then updated and its cache entry cleared.
        for (OrderProductEntity product : products) {
            product.setCourierTime(courierOrder.getCourierTime());
            if (courier != null) {
                product.setCourierId(courier.getId());
            }
            product.setCourierOrderId(courierOrder.getId());
            product.setCustomerId(order.getCustomerId());
            product.setCustomerType(order.getCustomerType());
            product.setOrgId(order.getOrgId());
            product.setOrgType(OrgTypeEnum.shop.getIndex());
            _orderProductLogic.update(product);
            _globalService.cleanCache(product);
        }

        // The shop order moves to NONE_RECEIVED so that the status check above rejects a second
        // dispatch. Its cache entry is cleared after the update.
        order.setProgressStatus(OrderProgressEnum.NONE_RECEIVED.getCode());
        _shopOrderLogic.update(order);
        _globalService.cleanCache(order);

        // WeChat customers get a CustomerDistribute message about the shop order.
        // begin_sendMalanMessage is an Ice asynchronous call, so this method does not wait for
        // delivery.
        if (order.getCustomerType() == UserTypeEnum.weixin.getIndex()) {
            MalanMessage message = new MalanMessage(0,
                    order.getCode(),
                    order.getCustomerId(),
                    order.getWeixinAppid(), order.getOpenid(), createUserid, "");
            _zerocCenterRPCService.getCoreOrderPrx().begin_sendMalanMessage(
                    MessageType.CustomerDistribute, message);


        }
        // With an own courier, the courier gets an EorderCourier message carrying the new courier
        // order code.
        if (view.getOrderType() == 0) {
            MalanMessage message = new MalanMessage(0,
                    courierOrder.getCode(),
                    courier.getId(),
                    courier.getWeixinId(), courier.getOpenId(), createUserid, "");
            _zerocCenterRPCService.getCoreOrderPrx().begin_sendMalanMessage(
                    MessageType.EorderCourier, message);


        }
        // dispatchView receives the shop order's id in its orgId field and the new courier order's
        // code.
        dispatchView.setOrgId(order.getId());
        dispatchView.setCourierOrder(courierOrder.getCode());

        EshopOrderView orderView = new EshopOrderView(order);
        return orderView;
    }

    /**
     * The static class keeps an explicit reference to the logic instance to reach the private
     * query.
     */
    private static class EshopCourierOrderCacheLoader extends CacheLoader<String, List<CourierOrderEntity>> {

        CourierOrderLogicImpl _service;

        public EshopCourierOrderCacheLoader(CourierOrderLogicImpl service) {
            _service = service;
        }

        @Override
        public List<CourierOrderEntity> load(String key) throws Exception {
            // A failed load returns an empty list instead of throwing. The getter then evicts that
            // empty entry, so the next read tries the database again.
            try {
                List<CourierOrderEntity> entityList = _service.getLogisticsListByOrder(key);
                return entityList;
            } catch (Exception e) {
                return Lists.newArrayList();
            }
        }
    }
}
