/*
 * Routes order operations to the shop or corp order logic, choosing by entity class or by order
 * type, and assembles an order's detail view. The detail view combines the order, its courier
 * orders except cancelled ones, and its products. Each product that has a courier order also
 * carries that courier order's code and its courier's id and name.
 */
package com.lanrotro.webapi.module.eshop.order.logic.impl;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.lanrotro.walnut.eshopservice.module.order.entity.CorpOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderBaseEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.ICorpOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.order.vo.CourierOrderView;
import com.lanrotro.webapi.module.eshop.order.vo.OrderProductView;
import com.lanrotro.webapi.module.eshop.order.vo.OrgOrderView;

import java.util.List;

public class OrderLogicImpl implements IOrderLogic {
	
	@Inject
	IShopOrderLogic _shopOrderLoigc;
	@Inject
	ICorpOrderLogic _corpOrderLoigc;
	@Inject
	private ICourierOrderLogic _courierOrderLogic;
	@Inject
	private IOrderProductLogic _orderProductLogic;
	
	/**
	 * Only corp and shop orders are saved; null or any other subtype of the base entity is
	 * silently ignored.
	 */
	@Override
	public void update(OrderBaseEntity orderInfo) {
		if (orderInfo==null) {
			return;
		}
		if (orderInfo instanceof CorpOrderEntity) {
			_corpOrderLoigc.update((CorpOrderEntity)orderInfo);
		}else if (orderInfo instanceof ShopOrderEntity) {
			_shopOrderLoigc.update((ShopOrderEntity)orderInfo);
		}
	}

	/**
	 * orderType is compared against the shop and corp indexes of the org type enum; any other
	 * value returns null without a lookup.
	 */
	@Override
	public OrderBaseEntity getOrderByCode(String orderCode, int orderType) {
		if (orderType==OrgTypeEnum.shop.getIndex()) {
			return _shopOrderLoigc.getByOrderCode(orderCode);
		}
		if (orderType==OrgTypeEnum.corp.getIndex()) {
			return _corpOrderLoigc.getByOrderCode(orderCode);
		}
		return null;
	}
	
	
	
	@Override
	public OrgOrderView getOrderDetails(String orderCode, int orderType,MsgResponse msg) {
		// An unknown code and an unsupported order type both end here as code -110 with a null
		// result.
		OrderBaseEntity orderEntity=  getOrderByCode(orderCode, orderType);
		if (orderEntity==null) {
			msg.setCode(-110L);
			msg.setMsg("订单不存在");
			return null;
		}
		OrgOrderView view = new OrgOrderView(orderEntity);
		
		CourierOrderEntity courierOrderParam = new CourierOrderEntity();
		// Courier orders are matched on the code stored in the loaded entity, while products below
		// are matched on the orderCode argument.
		courierOrderParam.setOrderCode(orderEntity.getCode());
		List<CourierOrderEntity> courierOrderList =  _courierOrderLogic.find(courierOrderParam, "id", null, null);
		List<CourierOrderView> courierViewList = Lists.newArrayList();
		if (courierOrderList!=null&&courierOrderList.size()>0) {
			courierOrderList.forEach(
					item->{
						// Returning from the lambda skips only this item, so cancelled courier
						// orders are left out of the list while the rest are kept.
						if (item.getNstatus()==Order4LogisticsProgressEnum.cancel.getIndex()) {
							return;
						}
						CourierOrderView view2 = new CourierOrderView(item);
						courierViewList.add(view2);
					}
					);
		}
		view.setCourierOrders(courierViewList);
		
		OrderProductEntity param = new OrderProductEntity();
		param.setOrderCode(orderCode);
		List<OrderProductEntity> plist =  _orderProductLogic.find(param, null, null, null);
		List<OrderProductView> pviews = Lists.newArrayList();
		plist.forEach(item->{
			OrderProductView pdView = new OrderProductView(item);
			// A positive courier order id triggers one extra courier order lookup per product; a
			// null or non-positive id leaves the courier fields of the view unset.
			if (item.getCourierOrderId()!=null&&item.getCourierOrderId()>0) {
				 CourierOrderEntity courerOrder = _courierOrderLogic.get(item.getCourierOrderId());
				 pdView.setCourierId(courerOrder.getCourierId());
				 pdView.setCourierName(courerOrder.getCourierName());
				 pdView.setCourierCode(courerOrder.getCode());
			}
			pviews.add(pdView);
		});
		
		view.setProducts(pviews);
		
		return view;
	}
}
