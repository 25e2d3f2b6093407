/*
 * Serves JSON POST endpoints for operational activities and their lucky draw items: paged lists
 * filtered from a JSON query string, and saves of one activity, one item or a list of items. Every
 * handler starts its response with code 0 and an empty message. On any exception it logs the error
 * and returns the system error code with the exception message instead of throwing. The save
 * handlers resolve the user from the Authorization header and return early when checkLogin rejects
 * it. They then insert when the id is null and update otherwise, and clear the cache for each
 * written entity. Each endpoint requires its own Shiro permission string.
 */
package com.lanrotro.webapi.module.activity.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.SilasActivityInfoEntity;
import com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.LuckDrawItemEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.activity.common.logic.IActivityInfoLogic;
import com.lanrotro.webapi.module.activity.common.vo.LuckDrawItemView;
import com.lanrotro.webapi.module.activity.common.vo.SilasActivityInfoView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 营销Controller
 */
@Path("/silasmgr/activity")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "活动")
public class ActivityInfoController extends BaseController {
	protected final static Logger logger = LoggerFactory.getLogger(ActivityInfoController.class);
	
	/**
	 * Injected logic used for activity reads and writes, and as the source of the lucky draw
	 * mapper used for item lists.
	 */
	@Inject
	IActivityInfoLogic _activityInfoLogic;
	
	@POST
    @Path("findlist")
	@Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("corp.activity.view")
    @PermissionName("运营活动查看")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String token,
                               @Context HttpResponse response,
                               String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
        	// A body that fails to parse throws here and ends in the system error response.
        	JSONObject queryObj = JSONObject.parseObject(queryString);
        	Integer pageNum = queryObj.getInteger("pageNum");
            // getOrDefault returns the raw parsed value, so only an absent key gets PAGE_MAX_SIZE.
            // A present pageSize must be a JSON integer, because any other type makes the cast
            // throw and produces the error response.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long shopId = queryObj.getLong("shopId");
            Long corpId = queryObj.getLong("corpId");
            Wheres where = Wheres.where()
            			 .equal("shopId", shopId)
            			 .equal("corpId", corpId)
            			 .orderDesc("id");
			// The count uses the same filter but no paging arguments, so it covers all matches;
			// for example, 45 matching activities with pageSize 20 give a count of 45 while the
			// data list holds at most 20.
			long count = _activityInfoLogic.getWhereCount(SilasActivityInfoEntity.class, where);
			msg.setCount(count);
            List<SilasActivityInfoEntity> lists = _activityInfoLogic.findWhere(SilasActivityInfoEntity.class, where, pageNum, pageSize);
            // A null result from the logic leaves the data list empty instead of failing.
            if(lists != null){
            	for(SilasActivityInfoEntity entity: lists){
                	SilasActivityInfoView view = new SilasActivityInfoView(entity);
                	msg.getData().add(view);
                }
            }
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        // Reached only through the catch block, since the success path returns inside the try.
        return msg;
    }
	
	@POST
    @Path("save")
	@Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("corp.activity.edit")
    @PermissionName("运营活动编辑")
    public ObjMsgResponse save(@Context HttpRequest request,
                               @HeaderParam("Authorization") String token,
                               @Context HttpResponse response,
                               SilasActivityInfoView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
			//验证当前用户
			PlatformUserEntity loginUser = this.getUserByToken(token);
			if (!this.checkLogin(loginUser, msg))
				return msg;
            // The request id decides the path. For a null id, the entity returned by save replaces
            // the local one, so the response shows what was stored. Otherwise the request entity
            // is written as an update and echoed back.
            SilasActivityInfoEntity entity = view.toEntity();
			if(entity.getId() == null){
				entity = _activityInfoLogic.save(entity);
			}else{
				_activityInfoLogic.update(entity);
			}
			// Runs only after the write returns, so a failed insert or update leaves the cache
			// untouched.
			_globalService.cleanCache(entity);
			msg.setData(new SilasActivityInfoView(entity));
            msg.setCode(0L);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
	
	@POST
    @Path("luckydraw/findlist")
	@Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("activity.luckydraw.view")
    @PermissionName("活动-抽奖项查看")
    public MsgResponse getluckydrawList(@Context HttpRequest request,
                               @HeaderParam("Authorization") String token,
                               @Context HttpResponse response,
                               String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
        	JSONObject queryObj = JSONObject.parseObject(queryString);
        	Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            // activityId is read as a string and matched as given; items are filtered by activity
            // only, not by shop or corp.
            String activityId = queryObj.getString("activityId");
            Wheres where = Wheres.where()
            			 .equal("activityId", activityId)
            			 .orderDesc("id");
			// Counting and paging go straight to the lucky draw mapper obtained from the logic
			// class. Both use the same filter, so the count is the total number of items for the
			// activity, not the page length.
			long count = _activityInfoLogic.getluckyDrawMapper().getCountWhere(LuckDrawItemEntity.class, where);
			msg.setCount(count);
            List<LuckDrawItemEntity> lists = _activityInfoLogic.getluckyDrawMapper().getWhereEntityList(LuckDrawItemEntity.class, where, pageNum, pageSize);
            if(lists != null){
            	for(LuckDrawItemEntity entity: lists){
                	LuckDrawItemView view = new LuckDrawItemView(entity);
                	msg.getData().add(view);
                }
            }
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
	
	@POST
    @Path("luckydraw/save")
	@Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("activity.luckydraw.edit")
    @PermissionName("活动-抽奖项编辑")
    public ObjMsgResponse luckydrawSave(@Context HttpRequest request,
                               @HeaderParam("Authorization") String token,
                               @Context HttpResponse response,
                               LuckDrawItemView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
			//验证当前用户
			PlatformUserEntity loginUser = this.getUserByToken(token);
			// The login check comes before any write, so a rejected token leaves stored items
			// unchanged.
			if (!this.checkLogin(loginUser, msg))
				return msg;
            LuckDrawItemEntity entity = view.toEntity();
            // copyItem is applied to the converted entity before the write, and the response view
            // built from the written entity gets the same step afterwards.
            view.copyItem(entity);
			if(entity.getId() == null){
				_activityInfoLogic.addLuckyDrawItem(entity);
			}else{
				_activityInfoLogic.updateLuckyDrawItem(entity);
			}
			_globalService.cleanCache(entity);
			// The response view is rebuilt from the entity after the write rather than reusing the
			// incoming view.
			LuckDrawItemView newView = new LuckDrawItemView(entity);
			newView.copyItem(entity);
            msg.setCode(0L);
            msg.setData(newView);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
	
	@POST
    @Path("luckydraw/savelist")
	@Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("activity.luckydraw.edit")
    @PermissionName("活动-抽奖项编辑")
    public MsgResponse luckydrawSaveList(@Context HttpRequest request,
                               @HeaderParam("Authorization") String token,
                               @Context HttpResponse response,
                               List<LuckDrawItemView> viewList) {
		ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
        	//验证当前用户
			PlatformUserEntity loginUser = this.getUserByToken(token);
			if (!this.checkLogin(loginUser, msg))
				return msg;
			// Items are written one at a time in request order, with their cache cleared one by
			// one. A null list throws and yields the error response, while an empty list returns
			// code 0 with no data.
			for (LuckDrawItemView view : viewList) {
				LuckDrawItemEntity entity = view.toEntity();
				view.copyItem(entity);
				if(entity.getId() == null){
					_activityInfoLogic.addLuckyDrawItem(entity);
				}else{
					_activityInfoLogic.updateLuckyDrawItem(entity);
				}
				_globalService.cleanCache(entity);
				LuckDrawItemView newView = new LuckDrawItemView(entity);
				newView.copyItem(entity);
				// If a later item throws, the writes already made are not undone here, and the
				// error response still carries the views collected so far.
				msg.getData().add(newView);
			}
            msg.setCode(0L);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
	
}
