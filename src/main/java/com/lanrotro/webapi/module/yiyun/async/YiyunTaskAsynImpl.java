/*
 * Places one third-party order in the background. doIo first looks up an existing shop order by
 * the third-party source key and order number and stops if one is found. Otherwise it calls the
 * logic's business-order call and caches the ApiResponse under the order number. The controller's
 * tracking endpoint reads that cache back by the same key. getBindTaskID supplies the same order
 * number as the task's bind ID.
 */
package com.lanrotro.webapi.module.yiyun.async;

import com.my.mycommon.async.AbstractBindTaskOper;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.response.ApiResponse;
import com.lanrotro.webapi.module.yiyun.bean.YiyunOrderBean;
import com.lanrotro.webapi.module.yiyun.constant.YiyunConstant;
import com.lanrotro.webapi.module.yiyun.logic.impl.YiyunLogicImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YiyunTaskAsynImpl extends AbstractBindTaskOper {
	protected static final Logger		logger	= LoggerFactory.getLogger(YiyunTaskAsynImpl.class);
	
	YiyunLogicImpl						_yiyunLogic;
	YiyunOrderBean						_order;
	String								_base64Data;
	String								_singnature;
	String								_appkey;
	
	public YiyunTaskAsynImpl(YiyunLogicImpl yiyun, YiyunOrderBean order, String base64Data, String singnature, String appkey) {
		_yiyunLogic = yiyun;
		_order = order;
		_base64Data = base64Data;
		_singnature = singnature;
		_appkey = appkey;
	}
	
	@Override
	public String getBindTaskID() {
		return _order.getOrder();
	}
	
	@Override
	public int doIo() {
		try {
			// 查询是否存在单号
			ShopOrderEntity eshopOrder = _yiyunLogic.getByThirdParty(YiyunConstant.THIRDPARTY_YIYUN, _order.getOrder());
			// A duplicate is logged and skipped without calling the order service or touching the
			// cache, so any earlier cached response stays.
			if (eshopOrder != null) {
				logger.error("订单已经存在，不需要再生产订单:" + _order.getOrder());
				return 0;
			}
			ApiResponse apiResponse = _yiyunLogic.callBusinessOrder(_order, _base64Data, _singnature, _appkey);
			_yiyunLogic.CacheApiResponse(_order.getOrder(), apiResponse);
		}
		catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		// Returns 0 in every case: a duplicate, success or an exception. Failures are only logged
		// here and surface to callers through the cached response.
		return 0;
	}
	
}
