/*
 * Serves admin POST endpoints for one WeChat user's coupons inside an organisation: listing held
 * coupons, listing coupon log records, and giving coupons. The list endpoints resolve the user
 * from weixinId and openId and filter by org, that user's record id and the weixin user type. They
 * return a total count plus one page. Giving checks, in order, the org, the user, the user's
 * membership of the org, the coupon, the per-gift limit and the coupon's ownership. It then saves
 * a give log record and clears the coupon's cache. Login checks, success codes and exception
 * handling follow the same pattern in every handler.
 */
package com.lanrotro.webapi.module.wealth.coupon.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.UserWealthDoTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.WeixinUserInfoEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.coupon.entity.OrgCouponEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserCouponEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.user.log.UserCouponLogEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.common.logic.IWeixinUserLogic;
import com.lanrotro.webapi.module.wealth.coupon.logic.IOrgCouponLogic;
import com.lanrotro.webapi.module.wealth.coupon.vo.UserCouponView;
import com.lanrotro.webapi.module.wealth.coupon.vo.UserUseCouponLogView;

import java.text.MessageFormat;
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

@NettyController
@Path("/silasmgr/coupon/user")
@Produces(MediaType.APPLICATION_JSON)
public class UserCouponController extends BaseController {
	protected static final Logger logger = LoggerFactory.getLogger(UserCouponController.class);
	@Inject
	IOrgCouponLogic _couponLogic;
	@Inject
	IWeixinUserLogic _weixinUserLogic;
	@Inject
	IOrgLogic _orgLogic;


	@POST
	@Path("findlist")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.user.coupon.view")
	@PermissionName(value = "用户优惠券查看")
	public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
		// Starts as success; each check below replaces code and message and returns early.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			PlatformUserEntity loginUser = this.getUserByToken(cookie);
			if (!this.checkLogin(loginUser, msg)) return msg;

			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			String weixinId = queryObj.getString("weixinId");
			String openId = queryObj.getString("openId");
			// All four keys are required; isEmpty also rejects empty strings for weixinId and
			// openId.
			if (orgType == null || orgId == null || StringUtils.isEmpty(weixinId) || StringUtils.isEmpty(openId)) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;
			}
			WeixinUserInfoEntity weixinUser = _weixinUserLogic.getWeixinUser(weixinId, openId);
			if (weixinUser == null) {
				msg.setCode(-1L);
				msg.setMsg("微信用户不存在");
				return msg;
			}
			// Coupons are stored against the WeChat user record's id, so the user type is fixed to
			// weixin to match.
			Long userId = weixinUser.getId();
			Integer userType = UserTypeEnum.weixin.getIndex();


			Wheres where = Wheres.where()
					.equal("orgId", orgId)
					.equal("orgType", orgType)
					.equal("userId", userId)
					.equal("userType", userType)
					.orderDesc("id");

			// Count and page share the same where, so count is the total over all pages.
			msg.setCount(this._couponLogic.getUserCouponDao().getCountWhere(UserCouponEntity.class, where));
			List<UserCouponEntity> entityList = this._couponLogic.getUserCouponDao().getWhereEntityList(UserCouponEntity.class, where, pageNum, pageSize);

			for (UserCouponEntity entity : entityList) {
				UserCouponView view = new UserCouponView(entity);
				msg.getData().add(view);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
		return msg;
	}

	//查询用户使用优惠券的记录
	@POST
	@Path("log/findlist")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.user.coupon.log.view")
	@PermissionName(value = "查询用户使用优惠券记录")
	public MsgResponse getuserLoglist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			PlatformUserEntity loginUser = this.getUserByToken(cookie);
			if (!this.checkLogin(loginUser, msg)) return msg;

			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			String weixinId = queryObj.getString("weixinId");
			String openId = queryObj.getString("openId");
			// Same required keys and user lookup as the coupon list, so both endpoints accept the
			// same identifying fields.
			if (orgType == null || orgId == null || StringUtils.isEmpty(weixinId) || StringUtils.isEmpty(openId)) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;
			}
			WeixinUserInfoEntity weixinUser = _weixinUserLogic.getWeixinUser(weixinId, openId);
			if (weixinUser == null) {
				msg.setCode(-1L);
				msg.setMsg("微信用户不存在");
				return msg;
			}
			Long userId = weixinUser.getId();
			Integer userType = UserTypeEnum.weixin.getIndex();


			// These optional filters are read only after the user has been resolved. startTime and
			// endTime bound doTime, and doType selects the kind of action.
			Long startTime = queryObj.getLong("startTime");
			Long endTime = queryObj.getLong("endTime");
			Integer doType = queryObj.getInteger("doType");

			Wheres where = Wheres.where()
					.equal("orgId", orgId)
					.equal("orgType", orgType)
					.equal("userId", userId)
					.equal("userType", userType)
					.equal("doType",doType)
					.gt("doTime", startTime)
					.lt("doTime", endTime)
					.orderDesc("id");

			// Reads come from the log DAO, not the user-coupon DAO, so this endpoint returns log
			// records rather than held coupons.
			msg.setCount(this._couponLogic.getUserCouponLogDao().getCountWhere(UserCouponLogEntity.class, where));
			List<UserCouponLogEntity> entityList = this._couponLogic.getUserCouponLogDao().getWhereEntityList(UserCouponLogEntity.class, where, pageNum, pageSize);

			for (UserCouponLogEntity entity : entityList) {
				UserUseCouponLogView view = new UserUseCouponLogView(entity);
				msg.getData().add(view);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
		return msg;
	}

	@POST
	@Path("give")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.user.coupon.give")
	@PermissionName(value = "优惠券赠送")
	public MsgResponse give(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String dataJSon) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			PlatformUserEntity loginUser = this.getUserByToken(cookie);
			if (!this.checkLogin(loginUser, msg)) return msg;


			JSONObject jsonObj = JSONObject.parseObject(dataJSon);
			Long orgId = jsonObj.getLong("orgId");
			Integer orgType = jsonObj.getInteger("orgType");
			Long couponId = jsonObj.getLong("couponId");
			Integer count = jsonObj.getInteger("count");
			String weixinId = jsonObj.getString("weixinId");
			String openId = jsonObj.getString("openId");
			// Only null is checked here; unlike the list endpoints, empty weixinId or openId
			// strings pass this test and fail later at the user lookup.
			if (orgType == null || orgId == null ||
					couponId == null || count == null ||
					weixinId == null || openId == null) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;

			}
			//校验单位是否存在
			OrgInfoEntity orgInfo = _orgLogic.getOrgInfo(orgType, orgId);
			// orgInfo is kept because its name is used in a later message and its shop type
			// decides the ownership check.
			if (orgInfo == null) {
				msg.setCode(-1L);
				msg.setMsg("单位不存在");
				return msg;

			}
			//校验微信用户是否存在
			WeixinUserInfoEntity weixinUser = _weixinUserLogic.getWeixinUser(weixinId, openId);
			if (weixinUser == null) {
				msg.setCode(-1L);
				msg.setMsg("微信用户不存在");
				return msg;

			}

			// 校验该用户是否具有该单位的微信用户
			OrgUser4WeixinEntity orgUser = _orgUser4WeixinLogic.getOrgUser(weixinUser.getWeixinId(), weixinUser.getOpenid(), orgId, orgType);
			// Membership is looked up with the weixinId and openid stored on the user record; null
			// means the user has no account in this org.
			if (orgUser == null) {
				msg.setCode(-20L);
				// MessageFormat puts the org name into the {0} slot of the message.
				msg.setMsg(MessageFormat.format("{0}没有该微信用户", orgInfo.getName()));
				return msg;
			}
			OrgCouponEntity orgCoupon = _couponLogic.get(couponId);
			if (orgCoupon == null) {
				msg.setCode(-1L);
				msg.setMsg("优惠券不存在");
				return msg;
			}
			//判断优惠券的最大赠送个数
			if (orgCoupon.getLimitCount() != null && orgCoupon.getLimitCount() > 0
					&& orgCoupon.getLimitCount() < count) {
				msg.setCode(-10L);
				msg.setMsg("优惠券最大赠送个数为" + orgCoupon.getLimitCount());
				return msg;
			}
			OrgInfoEntity org4Coupon = _orgLogic.getOrgInfo(orgCoupon.getOrgType(), orgCoupon.getOrgId());
			// The org that owns the coupon must still exist, or the coupon is treated as invalid.
			if (org4Coupon == null) {
				msg.setCode(-1L);
				msg.setMsg("无效的优惠券");
				return msg;
			}
			//优惠券须属于该单位，或属于该店铺所属的单位
			boolean checkok = false;
			// The check passes when the coupon belongs to the requesting org itself. It also
			// passes when the requesting org is a shop whose parent orgType and orgId equal the
			// coupon's. A coupon of a sibling shop fails both branches.
			if (orgCoupon.getOrgType().intValue() == orgType.intValue() && orgCoupon.getOrgId().longValue() == orgId.longValue()) {
				checkok = true;
			} else if (orgInfo instanceof ShopInfoEntity) {
				ShopInfoEntity shopInfo = (ShopInfoEntity) orgInfo;
				if (shopInfo.getOrgType().longValue() == orgCoupon.getOrgType().intValue() && shopInfo.getOrgId().longValue() == orgCoupon.getOrgId().longValue()) {
					checkok = true;
				}
			}
			if (!checkok) {
				msg.setCode(-1L);
				msg.setMsg("优惠券所属的单位与赠予人的单位不一致");
				return msg;

			}


			// The log takes the requesting org's id and type, which may be a shop, not the
			// coupon's owning org.
			UserCouponLogEntity userCouponLog = new UserCouponLogEntity();
			userCouponLog.setOrgId(orgId);
			userCouponLog.setOrgType(orgType);
			userCouponLog.setUserId(weixinUser.getId());
			userCouponLog.setUserType(UserTypeEnum.weixin.getIndex());
			// userdoType and doType are both set to give, and userdoTime stays null because
			// nothing has been used yet.
			userCouponLog.setUserdoType(UserWealthDoTypeEnum.give.getIndex());
			//赠送时候不需要使用时间
			userCouponLog.setUserdoTime(null);
			// The order code is the current time in milliseconds as text.
			userCouponLog.setOrderCode(System.currentTimeMillis() + "");

			userCouponLog.setCouponId(orgCoupon.getId());
			userCouponLog.setCouponName(orgCoupon.getName());
			userCouponLog.setCouponBgurl(orgCoupon.getBgurl());
			// The coupon's name, image and validity window are copied into the log, so the record
			// keeps the values in force at the time of giving.
			userCouponLog.setCouponStartTime(orgCoupon.getStartTime());
			userCouponLog.setCouponEndTime(orgCoupon.getEndTime());

			// The operator is the logged-in platform user, recorded with the sys user type.
			userCouponLog.setDoUserId(loginUser.getId());
			userCouponLog.setDoUserType(UserTypeEnum.sys.getIndex());
			userCouponLog.setDoType(UserWealthDoTypeEnum.give.getIndex());
			userCouponLog.setDoTime(System.currentTimeMillis());

			userCouponLog.setCount(count);

			// The save result below 1 is treated as failure and nothing else is written.
			long relt = this._couponLogic.getUserCouponLogDao().save(userCouponLog);
			if (relt < 1L) {
				msg.setCode(-100L);
				msg.setMsg("赠送失败");
				return msg;
			}
			//需要修正缓存
			this._globalService.cleanCache(orgCoupon);

			// The response view is built from the saved log entity.
			UserUseCouponLogView view = new UserUseCouponLogView(userCouponLog);
			msg.setData(view);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
		return msg;
	}


}
