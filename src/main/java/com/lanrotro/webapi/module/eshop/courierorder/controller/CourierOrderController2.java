/*
 * REST endpoints for reassigning a shop order's courier order to another courier and for
 * cancelling every courier order of a shop order. The reassign endpoint authenticates the caller
 * by token, checks the JSON fields and hands off to the package-private changedispatch. That
 * method cancels the old courier order and saves a JSON copy of it for the new courier. It then
 * moves the order's products to the copy, resets the shop order's progress and sends SMS and
 * courier notifications through the ZeroC core order proxy. Both flows use the injected logic
 * services to persist and `_globalService` to evict cached entities after each update.
 */
package com.lanrotro.webapi.module.eshop.courierorder.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.data.center.zeroc.core.centerCore.MalanMessage;
import com.lanrotro.data.center.zeroc.core.centerCore.MessageType;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.lanrotro.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderStatusEnum;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.courier.logic.ICourierUserLogic;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each endpoint answers with a MsgResponse whose code is 0 on success and negative on rejection.
 */
@Path("/silasmgr/eshop/courier/order2")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class CourierOrderController2 extends BaseController {
	protected static final Logger logger = LoggerFactory.getLogger(CourierOrderController2.class);

	@Inject
	private ICourierOrderLogic _courierOrderLogic;

	@Inject
	private IShopOrderLogic _eshopOrderLogic;

	@Inject
	private ICourierUserLogic _courierLogic;

	@Inject
	private IOrderProductLogic _orderProductLogic;

	/**
	 * Supplies the core order proxy whose begin_sendMalanMessage calls carry the customer SMS and
	 * the courier notification.
	 */
	@Inject
	private ZerocCenterRPCService _zerocCenterRPCService;

	/**
	 * Validates in a fixed order, so the first failing check decides the code: -10 for an unknown
	 * shop or courier order, -20 for a finished or cancelled courier order, -30 for a courier
	 * mismatch, -40 for an unknown or resting new courier, -50 when saving the copy fails and -60
	 * when moving products fails.
	 */
	MsgResponse changedispatch(String order, String courierOrder, Long courierId, Long newCourierId,
			PlatformUserEntity user) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		ShopOrderEntity shopOrder = _eshopOrderLogic.getByOrderCode(order);
		if (shopOrder == null) {
			msg.setCode(-10L);
			msg.setMsg("无此订单:" + order);
			return msg;
		}

		CourierOrderEntity OldcourierOrder = _courierOrderLogic.getCourierOrderByOrder(courierOrder);
		if (OldcourierOrder == null) {
			msg.setCode(-10L);
			msg.setMsg("无此物流订单:" + courierOrder);
			return msg;
		}

		if (OldcourierOrder.getNstatus().intValue() == Order4LogisticsProgressEnum.finished.getIndex()) {
			msg.setCode(-20L);
			msg.setMsg("物流订单已经完成，无需改单");
			return msg;
		}

		if (OldcourierOrder.getNstatus().intValue() == Order4LogisticsProgressEnum.cancel.getIndex()
				|| OldcourierOrder.getNstatus().intValue() == Order4LogisticsProgressEnum.cancel.getIndex()) {
			msg.setCode(-20L);
			msg.setMsg("物流单已经取消，不能更改");
			return msg;
		}

		// The caller must name the courier who holds the order now; for example, if the order is
		// held by courier 7 and the request says 8, the method logs the mismatch and returns -30.
		if (OldcourierOrder.getCourierId().longValue() != courierId.longValue()) {

			logger.error("" + OldcourierOrder.getCourierId() + " id:" + courierId + " 不相等，不是快递员的物流的单:"
					+ OldcourierOrder.getCode());

			msg.setCode(-30L);
			msg.setMsg("负责物流单的快递员不是给定的");
			return msg;
		}

		CourierUserEntity newCourierEntity = _courierLogic.get(newCourierId);  
		if (newCourierEntity == null) {
			msg.setCode(-40L);
			msg.setMsg("指定的快递员不存在");
			return msg;
		}

		// Only an isWork value of exactly 0 lets the courier take the order; null or any other
		// value is rejected.
		if (newCourierEntity.getIsWork() == null || newCourierEntity.getIsWork().intValue() != 0) {
			 msg.setCode(-40L);
             msg.setMsg("指定的快递员在休息中,不能派单");
			return msg;
		}

		/* 取消原物流单 */
		OldcourierOrder.setNstatus(Order4LogisticsProgressEnum.cancel.getIndex());
		// The old order is cancelled and saved before its copy exists, so a -50 return leaves it
		// cancelled, and the message tells the operator to create a new courier order instead.
		_courierOrderLogic.update(OldcourierOrder);

		// The JSON round trip copies every serialized field, so the new order keeps the customer
		// name, id and telephone read later for the SMS.
		String jsonObj = JSONUtil.obj2Json(OldcourierOrder);
		CourierOrderEntity newCourierOrder = JSONUtil.json2Obj(jsonObj, CourierOrderEntity.class);
		// Clearing the id stops the copy from carrying the old record's identity; status, courier
		// time, courier details and a freshly generated code are then overwritten.
		newCourierOrder.setId(null);
		newCourierOrder.setCourierTime(System.currentTimeMillis());
		newCourierOrder.setNstatus(Order4LogisticsProgressEnum.none.getIndex());
		newCourierOrder.setCourierId(newCourierEntity.getId());
		newCourierOrder.setCourierName(newCourierEntity.getUserName());
		newCourierOrder.setCourierTelephone(newCourierEntity.getMobile());
		String couriercode=_globalService.genOrderCode();
		newCourierOrder.setCode(couriercode);

		CourierOrderEntity newOrder = _courierOrderLogic.save(newCourierOrder);
		if (newOrder == null) {
			msg.setCode(-50L);
			msg.setMsg("重新派单失败.请通过新建物流单方式派送");
			return msg;
		}

		try {
			/* 修改商品，派送新快递员 */
			OrderProductEntity param = new OrderProductEntity();
			param.setCourierOrderId(OldcourierOrder.getId());
			// Only courierOrderId is set on the probe entity, so every product linked to the old
			// courier order is selected and repointed to the new order and courier.
			List<OrderProductEntity> plist = _orderProductLogic.find(param, null, null, null);
			if (plist != null && plist.size() > 0) {
				for (OrderProductEntity pd : plist) {
					pd.setCourierOrderId(newOrder.getId());
					pd.setCourierId(newCourierEntity.getId());
					pd.setCourierTime(System.currentTimeMillis());

					_orderProductLogic.update(pd);
					try {
						// A cache eviction failure is logged per product and does not stop the
						// remaining products from being updated.
						_globalService.cleanCache(pd);
					} catch (Exception ee) {
						logger.error(ee.getMessage(), ee);
					}
				}
			}
			// Moving the shop order back to NONE_RECEIVED marks it as not yet received by the new
			// courier.
			shopOrder.setProgressStatus(OrderProgressEnum.NONE_RECEIVED.getCode());
			_eshopOrderLogic.update(shopOrder);
			_globalService.cleanCache(shopOrder);
		} catch (Exception ee) {
			logger.error(ee.getMessage(), ee);
			_courierOrderLogic.delete(newOrder);

			msg.setCode(-60L);
			msg.setMsg("重新派单失败,派单产品更新错误.请通过新建物流单方式派送");
			return msg;
		}

		// Notification errors are only logged, so the reassignment still returns code 0 when
		// messaging fails.
		try {
			/* 通知客户 */
			_globalService.cleanCache(OldcourierOrder);

			// ----------------------短信通知用户和订单客户-------start -------

			// 构造消息
			String telmessage = String.format("尊敬的客户：%s您好，你的物流订单%s已经发货。请注意查收！", newCourierOrder.getCustomerName(),
					newCourierOrder.getCode());
			MalanMessage customerMessage = new MalanMessage(0, telmessage, newCourierOrder.getCustomerId(), // destId
					"", // weixinId
					"", // openId
					user.getId(), // sendId
					newCourierOrder.getCustomerTelephone()); // destNumber
			// The Ice begin_ call starts the send asynchronously and does not wait for delivery.
			_zerocCenterRPCService.getCoreOrderPrx().begin_sendMalanMessage(MessageType.Sms, customerMessage);

			/* 发送给快递员物流单状态 */
			MalanMessage message = new MalanMessage(0, newCourierOrder.getCode(),newCourierEntity.getId(),
					newCourierEntity.getWeixinId(), newCourierEntity.getOpenId(),user.getId(),
					"");
			_zerocCenterRPCService.getCoreOrderPrx().begin_sendMalanMessage(MessageType.EorderCourier, message);

			// ----------------------短信通知用户和订单客户-------end -------
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		msg.setCode(0L);
		msg.setMsg("");
		return msg;
	}

	@POST
	@Path("changedispatch/courierorder")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions(value = { "eshop.courierorder.change" })
	@PermissionName("快递员物流订单查看")
	public MsgResponse changedispatch(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			String jsonString) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {

			PlatformUserEntity user = null;
			// The Authorization header carries the login token; an unresolved user yields -1
			// before the body is parsed.
			user = getUserByToken(cookie);
			if (user == null) {
				msg.setCode(-1L);
				msg.setMsg("用户未登录");
				return msg;
			}
			// A null body makes parseObject return null, and the following getString call then
			// throws into the catch below.
			JSONObject jsonObj = JSONObject.parseObject(jsonString);
			String code = jsonObj.getString("code");
			String courierOrder = jsonObj.getString("courierOrder");
			Long courierId = jsonObj.getLong("courierId");
			Long newCourierId = jsonObj.getLong("newCourierId");
			// Both courier ids are checked before the two codes, so a request missing everything
			// reports the courier message first.
			if (courierId == null || newCourierId == null) {
				msg.setCode(-1L);
				msg.setMsg("请选择新旧快递员");
				return msg;
			}
			if (StringUtils.isEmpty(code)) {
				msg.setCode(-1L);
				msg.setMsg("订单号为空");
				return msg;

			}
			if (StringUtils.isEmpty(courierOrder)) {
				msg.setCode(-1L);
				msg.setMsg("物流单号为空");
				return msg;
			}
		 
			return changedispatch(code, courierOrder, courierId,newCourierId,user);
		} catch (Exception e) 
		{
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}

	}

	@POST
	@Path("cancel/courierorder")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions(value = { "eshop.courierorder.change" })
	@PermissionName("快递员物流订单查看")
	public MsgResponse cancelDispatch(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			String jsonString) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {

			PlatformUserEntity user = null;
			JSONObject jsonObj = JSONObject.parseObject(jsonString);
			jsonObj.getLong("orgId");
			jsonObj.getInteger("orgType");
			String order = jsonObj.getString("code");
			ShopOrderEntity shopOrder = _eshopOrderLogic.getByOrderCode(order);
			if (shopOrder == null) {
				msg.setCode(-10L);
				msg.setMsg("无此订单:" + order);
				return msg;
			}
			 /* 所有未取消的订单取消掉 */
			 CourierOrderEntity courierOrderParam = new CourierOrderEntity();
			 courierOrderParam.setOrderCode(shopOrder.getCode());
			 // Courier orders are matched by the shop order's code and sorted by id descending.
			 List<CourierOrderEntity> courierOrderList = _courierOrderLogic.find(courierOrderParam, "id desc",
					null, null);
			if(courierOrderList==null || courierOrderList.size()<1){
				msg.setCode(-10L);
				msg.setMsg("无快递员订单:" + order);
				return msg;
			}
			// The first pass only inspects; one finished courier order aborts with -10 and names
			// its code.
			for (CourierOrderEntity CourierOrder : courierOrderList) {							
				if (CourierOrder.getNstatus().intValue() == Order4LogisticsProgressEnum.finished.getIndex()) {
					msg.setCode(-10L);
					msg.setMsg("快递员订单已经完成，无法取消 :"+CourierOrder.getCode());
					return msg;
				}
				
			}

			// Every matched courier order, including ones already cancelled, has its courier
			// cleared to 0 and its status set to cancel.
			for (CourierOrderEntity courierOrder : courierOrderList) {	
				
				/* 取消 */
				courierOrder.setCourierId(0L);		
				courierOrder.setNstatus(Order4LogisticsProgressEnum.cancel.getIndex());
				_courierOrderLogic.update(courierOrder);
				try {
					// A failed eviction is logged so the remaining courier orders are still
					// cancelled.
					_globalService.cleanCache(courierOrder);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}

			/* 更新订单状态为取消 */
			shopOrder.setProgressStatus(OrderProgressEnum.CANCLE.getCode());
			shopOrder.setNstatus(OrderStatusEnum.cancle.getCode());
			_eshopOrderLogic.update(shopOrder);
			_globalService.cleanCache(shopOrder);

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
}
