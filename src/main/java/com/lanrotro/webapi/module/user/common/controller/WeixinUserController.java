/*
 * Admin endpoints for customers who reached a shop through WeChat: a paged, filtered list, one
 * customer with their addresses, and an edit. Each handler builds its own response object with
 * code 0 and an empty message, returns early with a negative code on bad input, and turns any
 * exception into AppConstant.RESPONSE_CODE_SYS_ERROR carrying the exception message. Reads go
 * through weixinUserShopLogic. The detail view also uses _weixinUserLogic and customerAddressLogic
 * to attach addresses, and save checks the shop through the inherited _shopLogic.
 */
package com.lanrotro.webapi.module.user.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.SexTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.WeixinUserInfoEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.address.logic.IOrgUserAddressLogic;
import com.lanrotro.webapi.module.user.address.view.OrgUserAddressView;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4WeixinLogic;
import com.lanrotro.webapi.module.user.common.logic.IWeixinUserLogic;
import com.lanrotro.webapi.module.user.common.vo.OrgUser4WeixinView;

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

@Path("/silasmgr/weixin/user")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "微信用户管理")
public class WeixinUserController extends BaseController {
	
	protected static final Logger logger = LoggerFactory.getLogger(WeixinUserController.class);
	
	@Inject
    private IOrgUser4WeixinLogic weixinUserShopLogic;
	
	@Inject
	IWeixinUserLogic _weixinUserLogic;
	
	@Inject 
	private IOrgUserAddressLogic customerAddressLogic;

	@POST
	@Path("findlist")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.weixinuser.view")
	@PermissionName(value = "微信客户查看")
	public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			// The body is a raw JSON string rather than a bound bean, so every filter is optional
			// and read by key; a missing key yields null.
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");
			// Falls back to AppConstant.PAGE_MAX_SIZE only when the key is absent, while pageNum
			// has no default and is passed on as given.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
			String userCode = queryObj.getString("userCode");
			String surname = queryObj.getString("surname");
			String sexName = queryObj.getString("sex");
			String nickname = queryObj.getString("nickName");
			String telephone = queryObj.getString("telephone");
			String province = queryObj.getString("province");
			String city = queryObj.getString("city");
			String country = queryObj.getString("country");
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			String search = queryObj.getString("search");
			// 名称转编号
			Integer sex = null;
			// Callers send the sex as a display name; an empty or unknown name leaves sex null
			// instead of failing the request.
			if (StringUtils.isNotEmpty(sexName)) {
				SexTypeEnum sexType = SexTypeEnum.valueOfName(sexName);
				if (sexType != null) {
					sex = sexType.getIndex();
				}
			}

			// Only rows with a non-null nickname are returned, and newest ids come first.
			Wheres where = Wheres.where().like("userCode", userCode).like("surname", surname).equal("sex", sex)
					.like("nickname", nickname)
					.equal("orgId", orgId)
					.equal("orgType", orgType).like("telephone", telephone).like("province", province)
					.like("city", city).like("country", country)
					.notNull("nickname")
					.orderDesc("id");

			// The free-text search is built as a separate group of OR likes on nickname and
			// telephone and then joined onto the main filter, so a single term matches either
			// column.
			if (StringUtils.isNotEmpty(search)) {
				Wheres or = Wheres.where().orLike("nickname", search).orLike("telephone", search);
				where = where.or(or);
			}

			// The total is counted with the same filter before the page is fetched, so count
			// reflects all matches while data holds at most pageSize rows.
			msg.setCount(weixinUserShopLogic.getWhereCount(OrgUser4WeixinEntity.class, where));
			List<OrgUser4WeixinEntity> entityList = weixinUserShopLogic.findWhere(OrgUser4WeixinEntity.class, where, pageNum, pageSize);
			for(OrgUser4WeixinEntity entity : entityList) {
				OrgUser4WeixinView view=new OrgUser4WeixinView(entity);
				msg.getData().add(view);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	
	@Path("get")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.weixinuser.view")
	public MsgResponse getOrgUser(@Context HttpRequest request,
			@HeaderParam("Authorization") String cookie,
			OrgUser4WeixinView bean) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			// Code -100 means no id was sent and -110 means no row exists for it, so callers can
			// tell a bad request from a missing customer.
			if (bean == null || bean.getId() == null) {
				msg.setCode(-100L);
				msg.setMsg("请求参数错误");
				return msg;
			}
			OrgUser4WeixinEntity userShop=weixinUserShopLogic.get(bean.getId());
			if(userShop==null) {
				msg.setCode(-110L);
				msg.setMsg("客户不存在");
				return msg;
			}
			// The link row stores only weixinId and openId, so the WeChat user record is fetched
			// to get the id that addresses are keyed on.
			WeixinUserInfoEntity weixinUser=_weixinUserLogic.getWeixinUser(userShop.getWeixinId(), userShop.getOpenId());
			OrgUser4WeixinView view=new OrgUser4WeixinView(userShop);
			//地址
			OrgUserAddressEntity param=new OrgUserAddressEntity();
			param.setUserId(weixinUser.getId());
			// The org filter comes from the request bean, not from the stored link row, so the
			// caller decides which shop's addresses are shown.
			param.setOrgId(bean.getOrgId());
			param.setOrgType(bean.getOrgType());
			param.setUserType(UserTypeEnum.weixin.getIndex());
			// The three nulls are passed straight to find with no paging values, so every matching
			// address is returned.
			List<OrgUserAddressEntity> address=customerAddressLogic.find(param, null, null, null);
			List<OrgUserAddressView> adView=Lists.newArrayList();
			for(OrgUserAddressEntity ad : address) {
				OrgUserAddressView advi=new OrgUserAddressView(ad);
				adView.add(advi);
			}
			view.setAddress(adView);
			msg.setData(view);
		} catch (Exception e) {
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	
	@POST
	@Path("save")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.weixinuser.edit")
	@PermissionName(value = "微信客户编辑")
	public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, 
			OrgUser4WeixinView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		
		try {
			// Only shop orgs can be edited here; a missing orgId or any other orgType is rejected
			// with -1 before anything is read.
			if (view.getOrgId() == null ||  view.getOrgType()!=OrgTypeEnum.shop.getIndex()) {
				msg.setCode(-1L);
				msg.setMsg("不是门店");
				return msg;
			}
			
			ShopInfoEntity shop = _shopLogic.get(view.getOrgId());
			if (shop == null) {
				msg.setCode(-100L);
				msg.setMsg("门店不存在");
				return msg;
			}
			
			Long id = view.getId();
			if(id == null) {
				msg.setCode(-110L);
				msg.setMsg("微信用户不存在");
				return msg;
			}
			// copy2Update builds the entity that is written; a null result is reported with the
			// same -110 as a missing id.
			OrgUser4WeixinEntity updateEntity = view.copy2Update();
			
			if (updateEntity == null) {
				msg.setCode(-110L);
				msg.setMsg("微信用户不存在");
				return msg;
			}
			
			// A positive count means a row changed. The row is then read back and that fresh
			// entity, not the request data, is handed to _globalService.cleanCache. The reply
			// echoes the submitted view, and zero rows yields -30.
			long flag = weixinUserShopLogic.update(updateEntity);
			
			if (flag > 0) {
				OrgUser4WeixinEntity entity = weixinUserShopLogic.get(updateEntity.getId());
				_globalService.cleanCache(entity);
				msg.setData(view);
			}
			else {
				msg.setCode(-30L);
				msg.setMsg("更新失败");
			}
		}catch(Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		
		return msg;
	}

}
