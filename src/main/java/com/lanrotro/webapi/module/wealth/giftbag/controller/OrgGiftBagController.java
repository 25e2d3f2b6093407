/*
 * Exposes three POST endpoints under /silasmgr/giftbag for organization gift bags: a filtered,
 * paged list, a create-or-update, and a delete, each guarded by a Shiro permission. Request data
 * is turned into OrgGiftBagEntity objects, passed through the injected logic service, and returned
 * as OrgGiftBagView objects inside response wrappers. Success is code 0 with an empty message, and
 * each failure returns a negative code or the system error code. Save and delete first look up the
 * user from the Authorization header and stop if checkLogin rejects them.
 */
package com.lanrotro.webapi.module.wealth.giftbag.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.giftbag.entity.OrgGiftBagEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.wealth.giftbag.logic.IOrgGiftBagLogic;
import com.lanrotro.webapi.module.wealth.giftbag.view.OrgGiftBagView;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NettyController
@Path(value = "/silasmgr/giftbag")
@Produces("application/json")
public class OrgGiftBagController extends BaseController{
	protected static final Logger logger = LoggerFactory.getLogger(OrgGiftBagController.class);
	/**
	 * Injected logic service that every endpoint here uses for counting, querying, saving,
	 * updating and deleting gift bags.
	 */
	private @Inject IOrgGiftBagLogic _giftbagLogic;

	
	@POST
	@Path("findlist")
	@Produces("application/json")
	@RequiresPermissions(value = {"eshop.giftbag.view"})
	@PermissionName("礼包查看")
	public MsgResponse getlist(@Context HttpRequest request,@HeaderParam("Authorization") String cookie,String queryString){
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");
			// When the request has no pageSize, AppConstant.PAGE_MAX_SIZE is used, so one page can
			// hold up to that maximum.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE) ;
			String name = queryObj.getString("name");
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			Integer nstatus = queryObj.getInteger("nstate");
			// An absent nstate defaults to 0, so a query without it still filters on nstate = 0
			// rather than returning every state.
			if(nstatus==null){
				nstatus = 0;
			}
			// Results are sorted by id descending, so higher ids come first on each page.
			Wheres where = Wheres.where().like("name", name).equal("orgId", orgId).equal("orgType", orgType).equal("nstate", nstatus)//
					.orderDesc("id");
			
			//获取列表
			msg.setCount(_giftbagLogic.getWhereCount(OrgGiftBagEntity.class, where));//统计数据总条数
			// The count above uses the same filter without paging, so count is the total number of
			// matches, while data holds only the rows of the requested page.
			List<OrgGiftBagEntity> entityList = _giftbagLogic.findWhere(OrgGiftBagEntity.class, where, pageNum, pageSize);
			for(OrgGiftBagEntity entity : entityList) {
				OrgGiftBagView view = new OrgGiftBagView(entity);
				msg.getData().add(view);
			}
			return msg;
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}

	@Path("save")
	@POST                                                                      
	@Produces("application/json")
	@RequiresPermissions(value = { "eshop.giftbag.edit" })
	@PermissionName(value = "礼包编辑")
	public MsgResponse save(@Context HttpRequest request,@HeaderParam("Authorization") String cookie, OrgGiftBagView view){
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		
		// Result codes for save are: -1 for no body, -10 for an empty name, -100 for a duplicate
		// name, -20 for a failed create, and -30 for an update that changes no rows.
		if(view == null){
			msg.setCode(-1L);
			msg.setMsg("数据错误");
			return msg;
		}
		try {
			PlatformUserEntity platformUser = this.getUserByToken(cookie);
			if(!this.checkLogin(platformUser, msg)){
				return msg;
			}
			OrgGiftBagEntity entity = view.toEntity();
			// The organization id and type always come from the logged-in user and override any
			// values sent by the client.
			entity.setOrgId(platformUser.getOrgId());
			entity.setOrgType(platformUser.getOrgType());
			if(StringUtils.isEmpty(entity.getName())){
				msg.setCode(-10L);
				msg.setMsg("数据错误");
				return msg;
			}
			// A null id means create. The name must be unique within the user's organization, and
			// this check runs only on this create path.
			if(entity.getId() == null){
				OrgGiftBagEntity param = this._giftbagLogic.getGiftBag(entity.getOrgId(),entity.getOrgType(), entity.getName());
				if(param != null){
					msg.setCode(-100L);
					msg.setMsg("名称已经存在");
					return msg;
				}
				OrgGiftBagEntity newEntity = _giftbagLogic.save(entity);
				if(newEntity == null){
					msg.setCode(-20L);
					msg.setMsg("创建失败");
					return msg;
				}
				// The generated id is copied back into the view, so the caller receives the new
				// record's id.
				view.setId(newEntity.getId());
				msg.setData(view);
				return msg;
			}
			long relt = _giftbagLogic.update(entity);
			if(relt < 1L){
				msg.setCode(-30L);
				msg.setMsg("更新失败");
				return msg;
			}
			// The cache is cleared only after an update reports at least one changed row. The
			// create path does not reach this line.
			this._globalService.cleanCache(entity);
			return msg;
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
		
	}

	@POST
	@Path("delete")
	@Produces("application/json")
	@RequiresPermissions(value = {"eshop.giftbag.edit"})
	@PermissionName("礼包编辑")
	public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, OrgGiftBagView bean) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		// The id is read before the try block, so a missing id returns -11 without checking login.
		Long id = bean.getId();
		if( id == null) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		try {
			//判断是否登录
			PlatformUserEntity loginUser = this.getUserByToken(cookie);
			if(!this.checkLogin(loginUser, msg)){
				return msg;
			}
			OrgGiftBagEntity entity = _giftbagLogic.get(id);
			// The cache entry is cleared before the row is deleted. The response carries a view
			// built from the entity loaded just before the delete.
			this._globalService.cleanCache(entity);
			_giftbagLogic.delete(entity);
			OrgGiftBagView view = new OrgGiftBagView(entity);
			msg.setData(view);
			return msg;
		
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
	
}
