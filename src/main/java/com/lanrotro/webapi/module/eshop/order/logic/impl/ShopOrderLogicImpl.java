/*
 * Loads shop orders and builds their detail views. Lookups by code go through the injected
 * IShopOrderMapper. Third-party lookups call the central order service over RPC and map the
 * returned EOrderInfo4Center onto a ShopOrderEntity with convertEshopOrder. getOrderDetails loads
 * the order by code, attaches its courier orders except cancelled ones, then attaches its
 * products, adding courier id, name and code to each product that points at a courier order. A
 * missing order is reported by writing a code and a message into the caller's MsgResponse and
 * returning null.
 */
package com.lanrotro.webapi.module.eshop.order.logic.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.lanrotro.data.center.zeroc.order.centerCore.EOrderInfo4Center;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.order.mapper.IShopOrderMapper;
import com.lanrotro.webapi.module.eshop.order.vo.CourierOrderView;
import com.lanrotro.webapi.module.eshop.order.vo.EshopOrderView;
import com.lanrotro.webapi.module.eshop.order.vo.OrderProductView;
import com.lanrotro.webapi.module.org.shop.logic.IShopLogic;
import com.lanrotro.webapi.module.user.courier.logic.ICourierUserLogic;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ShopOrderLogicImpl extends MapperDao<ShopOrderEntity> implements IShopOrderLogic {
    /**
     * getByOrderCode queries this field, and getDaoMapper returns it as is.
     */
    @Inject
    IShopOrderMapper _daoMapper;

    @Inject
    IShopLogic _shopLogic;

    @Inject
    private IOrderProductLogic _orderProductLogic;

    @Inject
    private ICourierUserLogic _courierUserLogic;


    @Inject
    private ICourierOrderLogic _courierOrderLogic;


    @Inject
    private ZerocCenterRPCService _zerocCenterRPCService;


    /**
     * Copies fields one by one from the RPC order into a new entity and returns null for a null
     * order. shop may be null, as getByThirdParty passes it, and corpId is then left unset.
     */
    public static ShopOrderEntity convertEshopOrder(EOrderInfo4Center order, ShopInfoEntity shop) {
        if (order == null) return null;
        ShopOrderEntity entity = new ShopOrderEntity();
        entity.setCode(order.code);
        entity.setThirdpartyOrder(order.thirdpartyOrder);
        entity.setThirdpartyId(order.thirdpartyId);
        // The order's shopId is stored as orgId, while corpId is taken from the shop's orgId
        // rather than from the order.
        entity.setOrgId(order.shopId);

        if (shop != null) {
            entity.setCorpId(shop.getOrgId());
        }

        entity.setPromotionUser(order.promotionUser); //推广人

        ///下单用户
        entity.setCustomerId(order.customerId);
        entity.setCustomerType(order.customerType);
        entity.setWeixinAppid(order.weixinAppid);
        entity.setOpenid(order.openid);
        entity.setClientIp(order.clientIp);

        entity.setPayType(order.payType); //支付方式
        entity.setOutTrade(order.outTrade);
        entity.setPayTime(order.payTime); //付款时间
        entity.setTimeType(order.timeType);

        entity.setCustomerAddressid(order.customerAddressid);
        entity.setCustomerSurName(order.customerSurName);
        entity.setCustomerName(order.customerName);
        entity.setCustomerTelephone(order.customerTelephone);

        entity.setCustomerProvince(order.customerProvince); //用户收货地址省
        entity.setCustomerCity(order.customerCity); //用户收货地址市
        entity.setCustomerDistrict(order.customerDistrict); //用户收货地址区
        entity.setCustomerAddress(order.customerAddress); //用户收货地址
        entity.setCustomerFormatAddress(order.customerFormatAddress);
        entity.setCustomerLat(order.customerLat);
        entity.setCustomerLng(order.customerLng);
        entity.setPayStatus(order.payStatus); //支付状态
        entity.setPayment(order.payment); //付款金额
        entity.setProgressStatus(order.progressStatus); //交易的进度状态
        entity.setNstatus(order.nstatus);  //订单状态

        entity.setDesc1(order.desc1);
        entity.setCreateTime(order.createTime);
        entity.setUpdateTime(order.updateTime);
        entity.setPostFee(order.postFee);
        entity.setTotalFee(order.totalFee);
        entity.setRefundedFee(order.refundedFee); //已退款金额
        entity.setIsComment(order.isComment); //是否已经评价
        entity.setCommentTime(order.commentTime);
        return entity;
    }

    /**
     * Hands the mapper and the entity class to MapperDao for the generic entity operations.
     */
    @Inject
    public ShopOrderLogicImpl(IShopOrderMapper mapper) {
        super(mapper, ShopOrderEntity.class);

    }


    @Override
    public ShopOrderEntity getByOrderCode(String code) {
        // A null code throws NullPointerException. Zero matches give null, and two or more throw
        // IllegalArgumentException, so getOrderDetails relies on order codes being unique.
        Preconditions.checkNotNull(code);
        ShopOrderEntity find = new ShopOrderEntity();
        find.setCode(code);

        List<ShopOrderEntity> entityList = _daoMapper.find(find, null, null, null);
        if (entityList.size() < 1) return null;
        Preconditions.checkArgument(entityList.size() < 2);

        return entityList.get(0);
    }

    @Override
    public IShopOrderMapper getDaoMapper() {
        return _daoMapper;
    }


    @Override
    public ShopOrderEntity getByThirdParty(Long id, String oid) throws Exception {
        // A null id or a null or empty oid returns null without making an RPC call.
        if (id == null || StringUtils.isEmpty(oid)) return null;
        // Any exception from the RPC proxy propagates, hence the throws clause. The result is
        // converted without shop data, so corpId stays unset, and the entity is returned without
        // being saved locally.
        EOrderInfo4Center eOrderInfo = _zerocCenterRPCService.getCoreOrderPrx().getByThirdParty(id, oid);
        if (eOrderInfo == null) return null;
        ShopOrderEntity shopOrder = convertEshopOrder(eOrderInfo, null);
        return shopOrder;
    }

    @Override
    public EshopOrderView getOrderDetails(String code, MsgResponse msg) {
        // A null or duplicated code throws from getByOrderCode instead of being reported through
        // msg.
        ShopOrderEntity orderEntity = getByOrderCode(code);
        if (orderEntity == null) {
            // Only this branch writes to msg; on success msg is left as the caller passed it.
            msg.setCode(-110L);
            msg.setMsg("订单不存在");
            return null;
        }
        EshopOrderView view = new EshopOrderView(orderEntity);

        {
            CourierOrderEntity courierOrderParam = new CourierOrderEntity();
            courierOrderParam.setOrderCode(orderEntity.getCode());
            // Courier orders are matched on the loaded entity's code, with "id" passed as the
            // second find argument.
            List<CourierOrderEntity> courierOrderList = _courierOrderLogic.find(courierOrderParam, "id", null, null);
            List<CourierOrderView> courierViewList = Lists.newArrayList();
            if (courierOrderList != null && courierOrderList.size() > 0) {
                courierOrderList.forEach((item) -> {
                    // The return inside the lambda skips only this item: three courier orders with
                    // the middle one cancelled yield a list of two views.
                    if (item.getNstatus() == Order4LogisticsProgressEnum.cancel.getIndex()) {
                        return;
                    }
                    CourierOrderView view3 = new CourierOrderView(item);
                    courierViewList.add(view3);
                });
            }

            // Always set, so an order with no courier orders gets an empty list rather than null.
            view.setCourierOrders(courierViewList);
        }

        {
            OrderProductEntity param = new OrderProductEntity();
            param.setOrderCode(code);
            // Products are queried by the requested code, while courier orders use the loaded
            // entity's code.
            List<OrderProductEntity> plist = _orderProductLogic.find(param, null, null, null);

            List<OrderProductView> pviews = Lists.newArrayList();
            plist.forEach((item) -> {
                OrderProductView pdView = new OrderProductView(item);

                // Only a positive courier order id adds courier data. With null or 0, the view's
                // courier fields stay unset. With 12, courier order 12 is loaded through get and
                // its courierId, courierName and code are copied. Each such product makes its own
                // get call, even when several products share one courier order.
                if (item.getCourierOrderId() != null && item.getCourierOrderId() > 0) {
                    CourierOrderEntity courerOrder = _courierOrderLogic.get(item.getCourierOrderId());
                    pdView.setCourierId(courerOrder.getCourierId());
                    pdView.setCourierName(courerOrder.getCourierName());
                    pdView.setCourierCode(courerOrder.getCode());
                }

                pviews.add(pdView);
            });
            // Product views keep the order in which find returned the rows.
            view.setProducts(pviews);
        }

        return view;
    }
}
