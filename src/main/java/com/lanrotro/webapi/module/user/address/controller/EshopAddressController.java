/*
 * Serves a POST endpoint that returns a shop's pickup address as a list holding at most one entry.
 * It reads orgId and orgType from the JSON body and looks the shop up through the inherited
 * _shopLogic. It then converts the shop with EshopAddressView.copy2ViewShop. Every failure is
 * logged and returned as a response code and message instead of being thrown.
 */
package com.lanrotro.webapi.module.user.address.controller;

import com.alibaba.fastjson.JSONObject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.address.view.EshopAddressView;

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

@Path("/silasmgr/eshop/address")
@Produces({ MediaType.APPLICATION_JSON })
@NettyController
public class EshopAddressController extends BaseController {

	protected static final Logger logger = LoggerFactory.getLogger(EshopAddressController.class);


	/**
	 * 获取电商地址列表
	 */
	@Path("pickup/findlist")
	@POST
	@Produces({MediaType.APPLICATION_JSON})
	@RequiresPermissions("center.addredss.view")
	@PermissionName(value="客户地址编辑")
	public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0l);
		msg.setMsg("");
		try {
			// fastjson returns null for a null body, so the next line then throws and the catch
			// reports a system error.
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			// Org types other than shop are not an error: they get code 0, an empty message and no
			// data.
			if(orgType!=OrgTypeEnum.shop.getIndex()) {
				return msg;
			}
			//orgId作为门店id
			ShopInfoEntity shop = _shopLogic.get(orgId);
			// The count is either 0 or 1, since a single shop yields a single address.
			long count = 0;
			// An unknown orgId returns code -11 with no data.
			if (shop == null) {
				msg.setCode(-11L);
				msg.setMsg("门店不存在");
				return msg;
			}
			EshopAddressView sview = EshopAddressView.copy2ViewShop(shop);
			msg.getData().add(sview);
			count++;
			msg.setCount(count);
			return msg;
		} catch (Exception e) {
			// Errors come back in the response with the system error code and the exception
			// message.
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}



}
