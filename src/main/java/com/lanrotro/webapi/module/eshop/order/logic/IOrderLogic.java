/*
 * Declares order operations: saving changes to an order, fetching an order by its code and order
 * type, and building its detail view, with failures reported through the passed response.
 */
package com.lanrotro.webapi.module.eshop.order.logic;

import com.lanrotro.walnut.eshopservice.module.order.entity.OrderBaseEntity;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.module.eshop.order.vo.OrgOrderView;

public interface IOrderLogic {
		
		public void update(OrderBaseEntity orderInfo);
		
		public OrgOrderView getOrderDetails(String orderCode,int orderType,MsgResponse msg);
		public OrderBaseEntity getOrderByCode(String orderCode,int orderType);
		
}
