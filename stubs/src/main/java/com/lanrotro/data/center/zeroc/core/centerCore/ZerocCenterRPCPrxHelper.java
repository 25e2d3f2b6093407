/*
 * Stand-in for the Ice client classes of the maker's data-center server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the proxy helper of ZerocCenterRPC.
 * checkedCast hands back this class, an in-process stand-in of the server, so no network is needed:
 * entities by class name and JSON go to the databases (CenterEntityStore), call-center orders are booked (their
 * product lines marked bought), cancelled and looked up in the shop-order tables, order codes are made here, and
 * the messages, notices, red packets, template messages and menus the server would send are written to the log.
 * The begin_* operations run at once and return null (the callers ignore the AsyncResult).
 */
package com.lanrotro.data.center.zeroc.core.centerCore;

import com.lanrotro.data.center.zeroc.order.centerCore.EOrderInfo4Center;
import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.UserWealthDoTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity;
import com.lanrotro.walnut.basicservice.module.wechat.entity.WechatMenuEntity;
import com.lanrotro.walnut.eshopservice.common.constants.OrderPayStatusEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderPayTypeEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderStatusEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderTimeTypeEnum;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.my.mycommon.utils.JSONUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unlike generated Ice helpers, none of these operations sends a request through the proxy, so the
 * endpoints, timeouts and other settings copied from the base proxy in checkedCast never take
 * effect.
 */
public final class ZerocCenterRPCPrxHelper extends Ice.ObjectPrxHelperBase implements ZerocCenterRPCPrx {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(ZerocCenterRPCPrxHelper.class);
	private static final AtomicLong LAST_CODE_MILLIS = new AtomicLong();

	/**
	 * Ice's generated checkedCast asks the remote object whether it supports the interface and
	 * gives null when it does not; this one makes no such call and wraps any non-null proxy.
	 */
	public static ZerocCenterRPCPrx checkedCast(Ice.ObjectPrx b) {
		if (b == null || b instanceof ZerocCenterRPCPrx) {
			return (ZerocCenterRPCPrx) b;
		}
		ZerocCenterRPCPrxHelper h = new ZerocCenterRPCPrxHelper();
		h.__copyFrom(b);
		logger.info("data-center server {} stands in process", b);
		return h;
	}

	/** yyyyMMddHHmmssSSS of a millisecond clock that never repeats within the process. */
	public String genOrderCode() {
		long millis = LAST_CODE_MILLIS.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(millis));
	}

	public String getEntity(long id, String className) {
		return json(CenterEntityStore.get(CenterEntityStore.entityClass(className), id));
	}

	/** The stand-in keeps no cache, so the subkey (the cache key) is not used. */
	public String getEntityByIndex(String subkey, String className, String entityJson) {
		return json(CenterEntityStore.findFirst(CenterEntityStore.parse(className, entityJson)));
	}

	public String addEntity(String className, String entityJson) {
		return getEntity(CenterEntityStore.insert(CenterEntityStore.parse(className, entityJson)), className);
	}

	public boolean updateEntity(String className, String entityJson) {
		return CenterEntityStore.update(CenterEntityStore.parse(className, entityJson));
	}

	public boolean delEntity(String className, long id) {
		return CenterEntityStore.delete(CenterEntityStore.entityClass(className), id);
	}

	/** The stand-in caches no entities, so there is nothing to drop. */
	public Ice.AsyncResult begin_delFromCache(String className, String entityJson) {
		logger.debug("delFromCache {}: nothing cached", className);
		// Ice's begin_ operations give a non-null AsyncResult for the pending call; here it is
		// null, so nothing can be waited on.
		return null;
	}

	/** Books a cash order, waiting to be shipped, with the shop's products at their price. */
	public ZerocResponse bookOrderFromCallCenter(ETelOrderRequest req) {
		ShopInfoEntity shop = CenterEntityStore.get(ShopInfoEntity.class, req.shopId);
		if (shop == null) {
			return new ZerocResponse(-1, "门店不存在", "");
		}
		if (req.shopProductList == null || req.shopProductList.length == 0) {
			return new ZerocResponse(-2, "请选择产品", "");
		}
		List<OrgProductEntity> products = new ArrayList<>();
		for (Product4Order line : req.shopProductList) {
			OrgProductEntity product = CenterEntityStore.get(OrgProductEntity.class, line.shopProductId);
			if (product == null || line.count < 1) {
				return new ZerocResponse(-3, "产品不存在或数量不对: " + line.shopProductId, "");
			}
			products.add(product);
		}
		TelephoneUserInfoEntity user = null;
		if (req.userTel != null && !req.userTel.isEmpty()) {
			TelephoneUserInfoEntity example = new TelephoneUserInfoEntity();
			example.setTelephone(req.userTel);
			user = CenterEntityStore.findFirst(example);
		}
		long now = System.currentTimeMillis();
		long total = 0;
		for (int i = 0; i < products.size(); i++) {
			total += price(products.get(i)) * req.shopProductList[i].count;
		}

		ShopOrderEntity order = new ShopOrderEntity();
		order.setCode(genOrderCode());
		order.setThirdpartyId(req.thirdpartyId);
		order.setThirdpartyOrder(req.thirdpartyOrder);
		order.setOrgId(shop.getId());
		order.setOrgType(OrgTypeEnum.shop.getIndex());
		order.setCorpId(shop.getOrgId());
		order.setCustomerId(user == null ? null : user.getId());
		order.setCustomerType(UserTypeEnum.tel.getIndex());
		order.setCustomerCode(req.userCode);
		order.setCustomerSurName(req.surname);
		order.setCustomerName(user == null || user.getNickName() == null ? req.surname : user.getNickName());
		order.setCustomerTelephone(req.userTel);
		order.setCustomerProvince(req.province);
		order.setCustomerCity(req.city);
		order.setCustomerDistrict(req.district);
		order.setCustomerAddress(req.address);
		order.setCustomerFormatAddress(Objects.toString(req.province, "") + Objects.toString(req.city, "")
				+ Objects.toString(req.district, "") + Objects.toString(req.address, ""));
		order.setCustomerLat(req.lat);
		order.setCustomerLng(req.lng);
		order.setPayType(req.paytype == null || req.paytype.isEmpty() ? OrderPayTypeEnum.PAY_CASH.getType() : req.paytype);
		order.setPayStatus(OrderPayStatusEnum.PAY_NOTPAY.getStatus());
		order.setProgressStatus(OrderProgressEnum.NONE_SHIPPED.getCode());
		order.setNstatus(OrderStatusEnum.nomal.getCode());
		order.setTimeType(OrderTimeTypeEnum.twoHour.getCode());
		order.setGoodsType(GoodsTypeEnum.orgProduct.getIndex());
		order.setDesc1(req.remarks);
		order.setPostFee(0L);
		order.setTotalFee(total);
		order.setPayment(total);
		order.setRefundedFee(0L);
		order.setIsComment(0);
		order.setCreateTime(now);
		order.setUpdateTime(now);
		CenterEntityStore.insert(order);

		for (int i = 0; i < products.size(); i++) {
			OrgProductEntity product = products.get(i);
			OrderProductEntity item = new OrderProductEntity();
			item.setOrderCode(order.getCode());
			item.setOrgId(shop.getId());
			item.setOrgType(OrgTypeEnum.shop.getIndex());
			item.setCustomerId(order.getCustomerId());
			item.setCustomerType(order.getCustomerType());
			item.setUserDoType(UserWealthDoTypeEnum.buy.getIndex());
			item.setGoodsId(product.getId());
			item.setGoodsType(GoodsTypeEnum.orgProduct.getIndex());
			item.setShopproductId(product.getId());
			item.setProductId(product.getProductId());
			item.setProductName(product.getName());
			item.setProductHeadimg(product.getHeadImg());
			item.setBrandId(product.getBrandId());
			item.setBrandName(product.getBrandName());
			item.setProductRegion(product.getProductRegion());
			item.setIsReceipt(product.getIsReceipt());
			item.setWeight(product.getWeight());
			item.setExpiryDate(product.getExpiryDate());
			item.setPerunit(product.getPerunit());
			item.setSpecs(product.getSpecs());
			item.setPickupWay(product.getPickupWay());
			item.setExpressWay(product.getExpressWay());
			item.setPickupAddress(product.getPickupAddress());
			item.setPrice(price(product));
			item.setCount(req.shopProductList[i].count);
			item.setIsGift(0);
			item.setIsCourier(0);
			item.setCreateTime(now);
			CenterEntityStore.insert(item);
		}
		logger.info("booked order {} ({} {}) for shop {}: {} products, total {}", order.getCode(), req.channel,
				req.thirdpartyOrder, shop.getId(), products.size(), total);
		return new ZerocResponse(0, "下单成功", order.getCode());
	}

	public ZerocResponse cancelOrder(String orderCode, int orgType, int refund) {
		ShopOrderEntity order = null;
		if (orderCode != null && !orderCode.isEmpty()) {
			ShopOrderEntity example = new ShopOrderEntity();
			example.setCode(orderCode);
			order = CenterEntityStore.findFirst(example);
		}
		if (order == null) {
			return new ZerocResponse(-1, "订单不存在", orderCode);
		}
		order.setProgressStatus(OrderProgressEnum.CANCLE.getCode());
		order.setNstatus(OrderStatusEnum.cancle.getCode());
		order.setUpdateTime(System.currentTimeMillis());
		CenterEntityStore.update(order);
		logger.info("cancelled order {} (org type {}, refund {})", orderCode, orgType, refund);
		return new ZerocResponse(0, "取消成功", orderCode);
	}

	public EOrderInfo4Center getByThirdParty(long thirdpartyId, String thirdpartyOrder) {
		ShopOrderEntity example = new ShopOrderEntity();
		example.setThirdpartyId(thirdpartyId);
		example.setThirdpartyOrder(thirdpartyOrder);
		ShopOrderEntity e = CenterEntityStore.findFirst(example);
		if (e == null) {
			return null;
		}
		EOrderInfo4Center o = new EOrderInfo4Center();
		o.code = e.getCode();
		o.thirdpartyOrder = e.getThirdpartyOrder();
		o.thirdpartyId = l(e.getThirdpartyId());
		o.shopId = l(e.getOrgId());
		o.promotionUser = l(e.getPromotionUser());
		o.customerId = l(e.getCustomerId());
		o.customerType = i(e.getCustomerType());
		o.weixinAppid = e.getWeixinAppid();
		o.openid = e.getOpenid();
		o.clientIp = e.getClientIp();
		o.payType = e.getPayType();
		o.outTrade = e.getOutTrade();
		o.payTime = l(e.getPayTime());
		o.timeType = i(e.getTimeType());
		o.customerAddressid = l(e.getCustomerAddressid());
		o.customerSurName = e.getCustomerSurName();
		o.customerName = e.getCustomerName();
		o.customerTelephone = e.getCustomerTelephone();
		o.customerProvince = e.getCustomerProvince();
		o.customerCity = e.getCustomerCity();
		o.customerDistrict = e.getCustomerDistrict();
		o.customerAddress = e.getCustomerAddress();
		o.customerFormatAddress = e.getCustomerFormatAddress();
		o.customerLat = l(e.getCustomerLat());
		o.customerLng = l(e.getCustomerLng());
		o.payStatus = i(e.getPayStatus());
		o.payment = l(e.getPayment());
		o.progressStatus = i(e.getProgressStatus());
		o.nstatus = i(e.getNstatus());
		o.desc1 = e.getDesc1();
		o.createTime = l(e.getCreateTime());
		o.updateTime = l(e.getUpdateTime());
		o.postFee = l(e.getPostFee());
		o.totalFee = l(e.getTotalFee());
		o.refundedFee = l(e.getRefundedFee());
		o.isComment = i(e.getIsComment());
		o.commentTime = l(e.getCommentTime());
		return o;
	}

	public Ice.AsyncResult begin_sendMalanMessage(MessageType type, MalanMessage msg) {
		logger.info("would send a {} message from {} to {} (weixin {} openid {} number {}): {}", type, msg.sendId,
				msg.destId, msg.weixinId, msg.openId, msg.destNumber, msg.content);
		return null;
	}

	public Ice.AsyncResult begin_noticeCourierOrder(String orderCode) {
		logger.info("would notice the couriers of order {}", orderCode);
		return null;
	}

	public ZerocResponse sendRedPacket(String weixinid, String openId, long rewardlogId, String redpacketJson) {
		logger.info("would send a red packet from {} to {} (reward log {}): {}", weixinid, openId, rewardlogId,
				redpacketJson);
		return new ZerocResponse(0, "发送成功", "");
	}

	public ZerocResponse sendWechatTemplateMsg(String weixinid, String openId, String msgJson) {
		logger.info("would send a template message from {} to {}: {}", weixinid, openId, msgJson);
		return new ZerocResponse(0, "发送成功", "");
	}

	/** Logs the menu it would send: the account's stored top menus by position, each with its sub-menus. */
	public ZerocResponse createWechatMenu(String weixinid) {
		WechatMenuEntity example = new WechatMenuEntity();
		example.setWeixinid(weixinid);
		List<WechatMenuEntity> menus = CenterEntityStore.findAll(example);
		menus.sort(Comparator.comparing(m -> m.getMenuPos() == null ? 0 : m.getMenuPos()));
		StringBuilder menu = new StringBuilder();
		for (WechatMenuEntity top : menus) {
			if (top.getPid() == null || top.getPid() <= 0) {
				menu.append("\n").append(describe(top));
				for (WechatMenuEntity sub : menus) {
					if (top.getId().equals(sub.getPid())) {
						menu.append("\n    ").append(describe(sub));
					}
				}
			}
		}
		if (menu.length() == 0) {
			return new ZerocResponse(-1, "公众号没有菜单", "");
		}
		logger.info("would create the WeChat menu of {}:{}", weixinid, menu);
		return new ZerocResponse(0, "创建成功", "");
	}

	private static String describe(WechatMenuEntity m) {
		return m.getMenuName() + " (type " + m.getMenuType() + ", " + Objects.toString(m.getMenuContent(), "-") + ")";
	}

	private static String json(Object entity) {
		return entity == null ? "" : JSONUtil.obj2Json(entity);
	}

	private static long price(OrgProductEntity product) {
		return product.getPrice() == null ? 0L : product.getPrice();
	}

	private static long l(Long v) {
		return v == null ? 0L : v;
	}

	private static int i(Integer v) {
		return v == null ? 0 : v;
	}
}
