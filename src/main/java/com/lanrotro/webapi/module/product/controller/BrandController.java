/*
 * Exposes three JSON POST endpoints for saving, deleting and paging brands. Each handler first
 * resolves the caller from the Authorization header with getUserByToken and checkLogin, returning
 * early when that check fails. Code 0 means success and negative codes name specific rejections.
 * Any exception is logged and mapped to RESPONSE_CODE_SYS_ERROR with the exception message. After
 * a successful save or delete, the brand's cache is cleared through _globalService and the brand
 * is returned as a BrandView. Listed brands owned by a corp also get that corp's info attached.
 */
package com.lanrotro.webapi.module.product.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.controller.DicCommonTypeController;
import com.lanrotro.webapi.module.org.corp.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.org.corp.vo.CorpInfoView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IBrandLogic;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.product.logic.IProductLogic;
import com.lanrotro.webapi.module.product.view.BrandView;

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
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/brand")
@Produces({ MediaType.APPLICATION_JSON })
@NettyController
@DefinePermission(name = "品牌操作")
public class BrandController extends BaseController {
	protected static final Logger logger = LoggerFactory.getLogger(DicCommonTypeController.class);

	@Inject
	IBrandLogic _brandLogic;
	@Inject
	IProductLogic _productLogic;
	@Inject
	ICorpInfoLogic _corpLogic;
	@Inject
	private IOrgProductLogic _shopProductLogic;

	/**
	 * 新增或更新品牌
	 */
	@POST
	@Path(value = "save")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("app.brand.edit")
	@PermissionName("品牌编辑")
	public MsgResponse saveBrand(@Context HttpRequest request, @HeaderParam(value = "Authorization") String token,
			BrandView view, @Context HttpResponse response) {

		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			PlatformUserEntity loginUser = this.getUserByToken(token);
			if (!this.checkLogin(loginUser, msg)) {
				return msg;
			}

			BrandEntity brand = view.toEntity();
			// Name and head image are required for both insert and update, since this check runs
			// before the id branch.
			if (StringUtils.isEmpty(brand.getName()) || StringUtils.isEmpty(brand.getHeadImg())) {
				msg.setCode(-10L);
				msg.setMsg("名称错误或者没有图片");
				return msg;
			}
			// A null id means the request creates a new brand; any other id means it updates that
			// row.
			if (brand.getId() == null) {
				// New brands default to status 0, the same status getlist uses as its default
				// filter.
				if (brand.getNstatus() == null) {
					brand.setNstatus(0);
				}
				// Uniqueness is scoped to the same name, orgId and orgType together. At most five
				// rows are read because only their existence matters.
				Wheres wheres = Wheres.where().equal("name", brand.getName()).equal("orgId", brand.getOrgId())
						.equal("orgType", brand.getOrgType()).orderDesc("id");
				List<BrandEntity> brandlist = _brandLogic.findWhere(BrandEntity.class, wheres, 0, 5);
				if (brandlist != null && brandlist.size() > 0) {
					msg.setCode(-20L);
					msg.setMsg("品牌名称不能重复");
					return msg;
				}
				// The creator is recorded so deleteBrand can later limit deletion of this brand by
				// non-system users.
				brand.setCreatorId(loginUser.getId());
				BrandEntity newBrand = this._brandLogic.save(brand);
				if (newBrand == null) {
					msg.setCode(-20L);
					msg.setMsg("新增品牌失败");
					return msg;
				}

			} else {
				// The name is nulled for the update call and restored from the view right after,
				// so the cache cleanup and response carry the submitted name. The duplicate-name
				// check applies only to inserts.
				brand.setName(null);
				long relt = this._brandLogic.update(brand);
				// The update result is treated as a row count, so anything below 1 is reported as
				// a failed update.
				if (relt < 1) {
					msg.setCode(-30L);
					msg.setMsg("更新品牌失败");
					return msg;
				}
				brand.setName(view.getName());
			}

			// Cache cleanup runs only after a successful insert or update, because every failure
			// path above returns first.
			this._globalService.cleanCache(brand);
			BrandView newView = new BrandView(brand);
			msg.setData(newView);

		} catch (Exception e) {
			logger.error("", e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}

		return msg;
	}
	
	/**
	 * 删除品牌
	 */
	@POST
	@Path(value = "delete")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions(value = "app.brand.delete")
	@PermissionName("品牌删除")
	public MsgResponse deleteBrand(@Context HttpRequest request, @HeaderParam(value = "Authorization") String token,
                            BrandView view, @Context HttpResponse response) {

		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {

			PlatformUserEntity platformUser = this.getUserByToken(token);
			if (!this.checkLogin(platformUser, msg)) {
				return msg;
			}
			// A brand id is required; without one the request is rejected with -10 before any
			// lookup.
			if (view.getId() == null) {
				msg.setCode(-10L);
				msg.setMsg("数据错误");
				return msg;
			}
			// The loaded entity, not the request view, is used for the ownership check, the delete
			// call, the cache cleanup and the response.
			BrandEntity oldentity = _brandLogic.get(view.getId());
			if (oldentity == null) {
				msg.setCode(-20L);
				msg.setMsg("品牌不存在");
				return msg;
			}

			// Only products with status 0 block deletion. Of up to five matches, the first one's
			// name is quoted in the message.
			Wheres where = Wheres.where().equal("brandId", view.getId()).equal("nstatus", 0);
			List<ProductEntity> produts = _productLogic.findWhere(ProductEntity.class, where, 0, 5);
			if (produts != null && produts.size() > 0) {
				msg.setCode(-100L);
				ProductEntity userProduct = produts.get(0);
				msg.setMsg("有些产品还在使用该品牌，无法删除。如:" + userProduct.getName() + "还在使用该品牌");
				return msg;
			}
			// Shop products are checked the same way, with their own code -110 so callers can tell
			// the two cases apart.
			Wheres where2 = Wheres.where().equal("brandId", view.getId()).equal("nstatus", 0);
			List<OrgProductEntity> produts2 = _shopProductLogic.findWhere(OrgProductEntity.class, where2, 0, 5);
			if (produts2 != null && produts2.size() > 0) {
				msg.setCode(-110L);
				OrgProductEntity userProduct = produts2.get(0);
				msg.setMsg("有些门店商品还在使用该品牌，无法删除。如:" + userProduct.getName() + "还在使用该品牌");
				return msg;
			}

			// 非系统管理员不能删除别人创建的品牌
			if (platformUser.getIsSystem() == null && oldentity.getCreatorId() != null
					&& oldentity.getCreatorId().longValue() != platformUser.getId().longValue()) {
				msg.setCode(-30L);
				msg.setMsg("无权删除该品牌，因为是他人创建的");
				return msg;
			}
			// The delete result is read as a row count; below 1 returns -300.
			long relt = this._brandLogic.delete(oldentity);
			if (relt < 1) {
				msg.setCode(-300L);
				msg.setMsg("更新品牌失败");
				return msg;
			}
			this._globalService.cleanCache(oldentity);
			BrandView newView = new BrandView(oldentity);
			msg.setData(newView);
		} catch (Exception e) {
			logger.error("", e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}

		return msg;
	}

	@POST
	@Path(value = "getlist")
	@RequiresPermissions("app.brand.view")
	@PermissionName("品牌查看")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse getlist(@Context HttpRequest request, @HeaderParam(value = "Authorization") String token,
			String queryString, @Context HttpResponse response) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			PlatformUserEntity platformUser = this.getUserByToken(token);
			if (!this.checkLogin(platformUser, msg)) {
				return msg;
			}
			// The request body is a JSON string holding paging and filter fields, not a bound view
			// object.
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");

			// pageSize falls back to PAGE_MAX_SIZE when absent. pageNum has no default and is
			// passed through as given.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
			queryObj.getString("orderCond");
			// Without an nstatus field, only brands with status 0 are listed.
			Integer nstatus = (Integer) queryObj.getOrDefault("nstatus", 0);
			String name = queryObj.getString("name");

			String category = queryObj.getString("category");

			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");

			// The same conditions drive both the count and the page query, so count is the total
			// number of matches rather than the page length.
			Wheres where = Wheres.where().equal("nstatus", nstatus).equal("orgId", orgId).equal("orgType", orgType)
					.like("name", name).equal("category", category).orderDesc("id");

			long count = this._brandLogic.getWhereCount(BrandEntity.class, where);
			msg.setCount(count);
			List<BrandEntity> brandList = _brandLogic.findWhere(BrandEntity.class, where, pageNum, pageSize);

			for (BrandEntity entity : brandList) {
				BrandView view = new BrandView(entity);
				// Corp info is attached only when orgType equals the corp index and orgId is
				// positive. This costs one corp lookup per such brand, and brands whose corp is
				// not found are still listed without it.
				if (entity.getOrgId() != null && entity.getOrgId() > 0 && entity.getOrgType() != null && entity.getOrgType().intValue() == OrgTypeEnum.corp.getIndex()) {
					CorpInfoEntity corpinfo = this._corpLogic.get(entity.getOrgId());
					if (corpinfo != null) {
						view.setCorpinfo(new CorpInfoView(corpinfo));
					}
				}
				msg.getData().add(view);
			}

		} catch (Exception e) {
			logger.error("", e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

}
