/*
 * Serves admin POST endpoints that list, create or update, and delete organisation coupons. Each
 * handler starts a response with code 0 and an empty message. It resolves the platform user from
 * the Authorization header token and stops early if checkLogin fails, then calls the coupon logic.
 * Any exception is logged and turned into AppConstant.RESPONSE_CODE_SYS_ERROR carrying the
 * exception message. Listing returns the total match count plus one page of views. Deleting is
 * refused while user coupons still reference the coupon; otherwise it clears the cache, removes
 * the record and drops the coupon's group-goods links.
 */
package com.lanrotro.webapi.module.wealth.coupon.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.coupon.entity.OrgCouponEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.user.entity.UserCouponEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IGroupGoodsLogic;
import com.lanrotro.webapi.module.wealth.coupon.logic.IOrgCouponLogic;
import com.lanrotro.webapi.module.wealth.coupon.vo.OrgCouponView;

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
@Path("/silasmgr/coupon")
@Produces(MediaType.APPLICATION_JSON)
public class OrgCouponController extends BaseController {
	protected static final Logger logger = LoggerFactory.getLogger(OrgCouponController.class);
	@Inject
	private IOrgCouponLogic _couponLogic;
	@Inject
	IGroupGoodsLogic _groupGoodsLogic;


	@POST
	@Path("findlist")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.coupon.view")
	@PermissionName(value = "优惠券查看")
	public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
		// Every failure path below overwrites this success code and message and returns at once,
		// so a response that keeps code 0 means success.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			PlatformUserEntity loginUser = this.getUserByToken(cookie);
			if (!this.checkLogin(loginUser, msg)) return msg;

			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");
			// getOrDefault only falls back to PAGE_MAX_SIZE when the key is absent; pageNum has no
			// default and is passed on as read, possibly null.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
			String name = queryObj.getString("name");
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			// Of the filters, only orgType is required; name and orgId are handed to Wheres as
			// read, even when null.
			if (orgType == null) {
				msg.setCode(-1L);
				msg.setMsg("数据错误");
				return msg;
			}
			Integer nstatus = queryObj.getInteger("nstate");
			// The query key is "nstate" but it filters the nstatus column, and a request without
			// it is filtered to status 0.
			if (nstatus == null) {
				nstatus = 0;
			}
			Wheres where = Wheres.where()
					.like("name", name)
					.equal("orgId", orgId)
					.equal("orgType", orgType)
					.equal("nstatus", nstatus)
					.orderDesc("id");

			// The count and the page share one where, so count is the total number of matches
			// rather than the size of this page.
			msg.setCount(this._couponLogic.getWhereCount(OrgCouponEntity.class, where));
			List<OrgCouponEntity> entityList = this._couponLogic.findWhere(OrgCouponEntity.class, where, pageNum, pageSize);

			for (OrgCouponEntity entity : entityList) {
				OrgCouponView view = new OrgCouponView(entity);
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

	@Path("save")
	@POST
	@Produces({"application/json"})
	@RequiresPermissions("eshop.coupon.edit")
	@PermissionName(value = "优惠券编辑")
	public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, OrgCouponView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		// A missing body is rejected before the token is even checked.
		if (view == null) {
			msg.setCode(-1L);
			msg.setMsg("数据错误");
			return msg;
		}

		try {
			PlatformUserEntity loginUser = this.getUserByToken(cookie);
			if (!this.checkLogin(loginUser, msg)) return msg;

			OrgCouponEntity entity = view.toEntity();
			if (StringUtils.isEmpty(entity.getName())) {
				msg.setCode(-10L);
				msg.setMsg("名称不能为空");
				return msg;
			}
			// A null id selects create; any id selects update of that row.
			if (entity.getId() == null) {
				// 创建
				OrgCouponEntity param = this._couponLogic.getCoupon(view.getOrgId(),view.getOrgType(),view.getName());
				if (param != null) {
					msg.setCode(-100L);
					msg.setMsg("名称已经存在");
					return msg;
				}
				// The view's bgurl becomes the entity's headImg in both branches.
				entity.setHeadImg(view.getBgurl());
				entity.setCreateTime(System.currentTimeMillis());
				if (entity.getNstatus() == null) {
					entity.setNstatus(0);
				}

				// A null return from save counts as failure; on success the generated id is copied
				// into the view so the caller learns it.
				OrgCouponEntity newEntity = this._couponLogic.save(entity);
				if (newEntity == null) {
					msg.setCode(-20L);
					msg.setMsg("创建失败");
					return msg;
				}
				view.setId(newEntity.getId());
				msg.setData(view);
			} else {
				entity.setHeadImg(view.getBgurl());
				// The update result is treated as an affected-row count; anything below 1 means no
				// row was changed.
				long relt = this._couponLogic.update(entity);
				if (relt < 1L) {
					msg.setCode(-30L);
					msg.setMsg("更新失败");
					return msg;
				}
				//需要修正缓存
				this._globalService.cleanCache(entity);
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
	@Path("delete")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.coupon.edit")
	@PermissionName(value = "优惠券编辑")
	public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, OrgCouponView bean) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		// The id is checked before the login check, so a request with no id gets -11 whatever its
		// token.
		Long id = bean.getId();
		if (id == null) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		try {
			PlatformUserEntity loginUser = this.getUserByToken(cookie);
			if (!this.checkLogin(loginUser, msg)) return msg;

			OrgCouponEntity entity = this._couponLogic.get(id);
			if (entity == null) {
				msg.setCode(-20L);
				msg.setMsg("优惠券不存在");
				return msg;
			}
			Wheres wheres = Wheres.where().equal("couponId",entity.getId());
			// Counts user coupons whose couponId is this coupon; a single one blocks deletion.
			long userCouponCount = this._couponLogic.getUserCouponDao().getCountWhere(UserCouponEntity.class,wheres);
			if (userCouponCount > 0){
				msg.setCode(-11L);
				msg.setMsg("已经有用户在使用电子票，无法删除");
				return msg;

			}

			// The cache is cleared before the record is deleted, while the entity is still loaded.
			this._globalService.cleanCache(entity);

			//2> 删除记录
			this._couponLogic.delete(entity);
			// Removes group-goods entries that point at this coupon id under the coupon goods
			// type.
			this._groupGoodsLogic.delGroupGoods(null,null,entity.getId(), GoodsTypeEnum.coupon.getIndex());

			// The deleted entity is still held in memory and is echoed back as a view.
			OrgCouponView view = new OrgCouponView(entity);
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
