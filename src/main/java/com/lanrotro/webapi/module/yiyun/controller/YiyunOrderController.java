/*
 * Exposes unauthenticated HTTP endpoints for the third party: a test ping, a tracking query and an
 * order intake. Intake decodes a Base64 JSON body, validates and fills in product defaults, and
 * rejects order numbers that already have a shop order. It then hands placement to the logic's
 * asynchronous call. Tracking first checks the response that the asynchronous task cached under
 * the same order number, so a failed placement is reported there. It then reads the shop order's
 * progress status and its first courier record.
 */
package com.lanrotro.webapi.module.yiyun.controller;

import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.Base64Util;
import com.my.mycommon.utils.HMACSHA1;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.common.constants.ConsumerTypeEnum;
import com.lanrotro.walnut.basicservice.module.dic.constant.Dic4CategoryEnum;
import com.lanrotro.walnut.basicservice.module.dic.constant.Dic4PerunitEnum;
import com.lanrotro.walnut.eshopservice.common.constants.OrderPayTypeEnum;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ApiResponse;
import com.lanrotro.webapi.common.annotation.NoPermession;
import com.lanrotro.webapi.module.yiyun.bean.YiyunOrderBean;
import com.lanrotro.webapi.module.yiyun.bean.YiyunProductBean;
import com.lanrotro.webapi.module.yiyun.constant.YiyunConstant;
import com.lanrotro.webapi.module.yiyun.logic.IYiyunLogic;
import com.lanrotro.webapi.module.yiyun.response.YiyunResponse;
import com.lanrotro.webapi.service.global.IGlobalService;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NettyController
@Path("/silasmgr/thirdpart")
@Produces(MediaType.APPLICATION_JSON)
public class YiyunOrderController extends BaseController {
	protected static final Logger			logger	= LoggerFactory.getLogger(YiyunOrderController.class);
	
	@Inject
	IYiyunLogic				_yiyunLogic;
	@Inject
	IGlobalService				_globalService;
	
	/**
	 * 验证数据的HMAC-SHA1签名是否与传入的签名匹配
	 * 
	 * @param postPolicy
	 * @param signature
	 * @param accessKey
	 * @return
	 */
	private static boolean doCheck(String postPolicy, String signature, String accessKey) {
		try {
			// Signs the policy with the access key and Base64-encodes the result, then requires an
			// exact string match with the given signature; any exception is printed and yields
			// false.
			String sign = new String(HMACSHA1.getSignature(accessKey, postPolicy));
			String base64Sign = Base64Util.encode(sign.getBytes());
			return base64Sign.equals(signature);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 第三方的产品名称转化
	 * 
	 * @param yiyunName
	 * @return
	 */
	private String yiyunName2silasName4Product(String yiyunName) {
		if (yiyunName.equalsIgnoreCase("精品冰川时代")) {
			return "精品冰川时代";
		}
		else if (yiyunName.equalsIgnoreCase("精品冰川时代")) {
			return "精品冰川时代";
		}
		// Names that match neither branch are returned unchanged.
		return yiyunName;
	}
	
	@Path("/yiyun/test")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@NoPermession
	public ApiResponse test(@HeaderParam("Authorization") String cookie, @Context HttpRequest request) {
		// Ignores both parameters and always answers OK with an empty string result.
		return ApiResponse.OK("");
	}
	
	@Path("/yiyun/{orderCode}/tracking")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@NoPermession
	public ApiResponse callTracking(@HeaderParam("Authorization") String cookie, @Context HttpRequest request, @PathParam("orderCode") String orderCode) {
		if (StringUtils.isEmpty(orderCode)) {
			return ApiResponse.FAIL("请求参数错误");
		}
		// These defaults are what the caller gets if no courier is found or if a later step
		// throws: courierId 0, courierName "0" and orderState 0.
		int orderState = 0;
		Map<String, Object> result = Maps.newHashMap();
		result.put("orderCode", orderCode);
		result.put("courierId", 0);
		result.put("courierName", "0");
		result.put("orderState", orderState);
		try {
			ApiResponse apiResponse = this._yiyunLogic.getApiResponseFromCache(orderCode);
			// 返回之前的数据
			if (apiResponse != null) {
				// A negative code means the asynchronous placement failed, so that stored response
				// is returned as-is; a non-negative one is only logged and the live lookup
				// continues.
				if (apiResponse.getCode() < 0) {
					// 错误返回
					return apiResponse;
				}
				logger.error(JSONUtil.obj2Json(apiResponse));
			}
			ShopOrderEntity eshopOrder = this._yiyunLogic.getByThirdParty(YiyunConstant.THIRDPARTY_YIYUN, orderCode);
			// 表示不存在此订单
			if (eshopOrder == null) {
				// A missing order still uses OK's wrapper with the default result, but its code is
				// overwritten to -1.
				ApiResponse respons = ApiResponse.OK(result);
				respons.setCode(-1);
				respons.setMsg("不存在此订单");
				return respons;
			}
			int nstatus = eshopOrder.getProgressStatus();
			result.put("orderState", nstatus);
			List<CourierOrderEntity> courierOrderList = this._yiyunLogic.getLogisticsListByOrderFromCache(eshopOrder.getCode());
			// Only the first courier record is used, and the courier fields are replaced only when
			// it has a phone number; otherwise the defaults stay and no courierPhone key is added.
			if (courierOrderList != null && courierOrderList.size() > 0) {
				CourierOrderEntity courierOrder = courierOrderList.get(0);
				result.put("orderCode", orderCode);
				if (StringUtils.isNotEmpty(courierOrder.getCourierTelephone())) {
					result.put("courierId", courierOrder.getCourierId());
					result.put("courierName", courierOrder.getCourierName());
					result.put("courierPhone", courierOrder.getCourierTelephone());
				}
			}
			return ApiResponse.OK(result);
			
		}
		catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		// Reached only after an exception, which returns OK with whatever the result map held at
		// that point.
		return ApiResponse.OK(result);
	}
	
	@Path("/yiyun/order")
	@POST
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@NoPermession
	public ApiResponse yiyunOrder(@Context HttpRequest request, @HeaderParam("Version_dd") String version, @HeaderParam("AccessKeyId_dd") String accesskey,
			@HeaderParam("Signature_dd") String singnature, String data) {
		try {
			if (StringUtils.isEmpty(data)) {
				return ApiResponse.FAIL("没有数据");
			}
			// Only the presence of these headers is checked here; the version header is not read.
			if (StringUtils.isEmpty(singnature) || StringUtils.isEmpty(accesskey)) {
				return ApiResponse.FAIL("权限验证错误1");
			}
			// The body is Base64 text wrapping the order JSON, and invalid Base64 or JSON ends in
			// the catch block below.
			String jsondata = new String(Base64Util.decode(data.getBytes()));
			YiyunOrderBean order = JSONUtil.json2Obj(jsondata, YiyunOrderBean.class);
			if (order.getProducts() == null || order.getProducts().isEmpty()) {
				return ApiResponse.FAIL("产品请求参数错误");
			}
			if (StringUtils.isEmpty(order.getUser_tel())) {
				return ApiResponse.FAIL("用户信息参数错误");
			}
			// Missing user type and pay type get defaults instead of failing the request.
			if (StringUtils.isEmpty(order.getUser_type())) {
				order.setUser_type(ConsumerTypeEnum.normal.name());
			}
			if (StringUtils.isEmpty(order.getPay_type())) {
				order.setPay_type(OrderPayTypeEnum.PAY_CASH.getType());
			}
			String from = order.getFrom();
			String address = order.getAddress();
			String remarks = order.getRemarks();
			// Remarks, from and address are each Base64-encoded again inside the JSON, so they are
			// decoded a second time; remarks also lose every single quote before trimming.
			if (StringUtils.isNotEmpty(remarks)) {
				remarks = new String(Base64Util.decode(remarks.getBytes()));
				remarks = StringUtils.replace(remarks, "'", "");
				remarks = StringUtils.trim(remarks);
				order.setRemarks(remarks);
			}
			if (StringUtils.isNotEmpty(from)) {
				from = new String(Base64Util.decode(from.getBytes()));
				from = StringUtils.trim(from);
				order.setFrom(from);
			}
			if (StringUtils.isNotEmpty(address)) {
				address = new String(Base64Util.decode(address.getBytes()));
				address = StringUtils.trim(address);
				order.setAddress(address);
			}
			List<YiyunProductBean> pdlist = order.getProducts();
			// Checks run per product in order, and the first bad product fails the whole request.
			// Products checked before it may already have had their unit or spec defaults written.
			for (YiyunProductBean pd : pdlist) {
				if (StringUtils.isEmpty(pd.getGoods_category()) || pd.getGoods_num() == null) {
					return ApiResponse.FAIL("产品信息有错");
				}
				if (pd.getGoods_num() < 1) {
					return ApiResponse.FAIL(pd.getGoods_name() + "产品数量=0");
				}
				String goodclass = pd.getGoods_class();
				if (StringUtils.isEmpty(goodclass)) {
					return ApiResponse.FAIL(pd.getGoods_name() + "没有产品类型");
				}
				goodclass = StringUtils.trim(goodclass);
				// Examples: "包装" maps to the Water_Barrels_PC name and "水" to the Water_Barrels
				// name, while other classes pass through trimmed. The mapped value only steers the
				// spec defaults below and is not written back to the product.
				if (goodclass.equalsIgnoreCase("上下班管理")) {
					// 不处理
					return ApiResponse.FAIL(pd.getGoods_name() + "不支持该产品类型");
				}
				else if (goodclass.equalsIgnoreCase("包装")) {
					goodclass = Dic4CategoryEnum.Water_Barrels_PC.getName();
				}
				else if (goodclass.equalsIgnoreCase("水")) {
					goodclass = Dic4CategoryEnum.Water_Barrels.getName();
				}
				String goodperunit = pd.getGoods_perunit();
				if (StringUtils.isEmpty(goodperunit)) {
					goodperunit = Dic4PerunitEnum.none.getName();
					pd.setGoods_perunit(goodperunit);
				}
				// Spec defaults apply only to classes the logic says need specs and only when none
				// was sent: barrelled water gets "18.9L" and any other class gets "未知".
				boolean needspecs = _yiyunLogic.isNeedSpces(goodclass);
				if (needspecs) {
					String goodspec = pd.getGoods_specifications();
					if (StringUtils.isEmpty(goodspec)) {
						if (goodclass.equalsIgnoreCase(Dic4CategoryEnum.Water_Barrels.getName())) {
							// 桶装水默认规格
							goodspec = "18.9L";
							pd.setGoods_specifications(goodspec);
						}
						else {
							goodspec = "未知";
							pd.setGoods_specifications(goodspec);
						}
					}
				}
			}
			// A null order number makes this throw a NullPointerException, which ends in the catch
			// block's -1111 response.
			synchronized (order.getOrder()) {
				// 查询是否存在单号
				ShopOrderEntity eshopOrder = _yiyunLogic.getByThirdParty(YiyunConstant.THIRDPARTY_YIYUN, order.getOrder());
				if (eshopOrder != null) {
					YiyunResponse yiResponse = new YiyunResponse();
					yiResponse.setOrderCode(eshopOrder.getCode());
					ApiResponse respons = ApiResponse.OK(yiResponse);
					// A duplicate is reported with code 10000 and the existing shop order's own
					// code, not as a failure, so a resend stays harmless.
					respons.setCode(10000);
					respons.setMsg("订单已经存在!!!");
					return respons;
				}
				// The asynchronous task looks up the order number again before placing, and its
				// outcome is later visible through the tracking endpoint.
				return _yiyunLogic.callBusinessOrderAsync(order, data, singnature, accesskey);
			}
		}
		catch (Exception e) {
			// Any exception, from decoding through submission, is answered with code -1111 and an
			// empty order code.
			logger.error(e.getMessage(), e);
			YiyunResponse yiResponse = new YiyunResponse();
			yiResponse.setOrderCode("");
			ApiResponse apiResponse = new ApiResponse();
			apiResponse.setCode(-1111);
			apiResponse.setMsg("等待服务中!");
			apiResponse.setResult(yiResponse);
			return apiResponse;
		}
	}
	
}
