/*
 * Serves the admin HTTP endpoints for one WeChat official account's menu: a paged list, save
 * (create or update) of one item, delete, and publishing the stored menu to WeChat. Every handler
 * starts its response at code 0 with an empty message. It returns early with a negative code when
 * validation fails, and turns an exception into the system error code with the exception's
 * message. Save and delete go through the inherited getUserByToken and checkLogin before touching
 * data, and publish does the same before its try block. The list handler does not check login.
 */
package com.lanrotro.webapi.module.wechat.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.wechat.entity.WechatMenuEntity;
import com.lanrotro.walnut.basicservice.module.wechat.entity.WeixinAccountEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.wechat.logic.IWeixinAccountLogic;
import com.lanrotro.webapi.module.wechat.logic.IWeixinMenuLogic;
import com.lanrotro.webapi.module.wechat.vo.WeixinMenuView;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NettyController//标志是netty类型的会话请求
@Path(value = "/silasmgr/wechat/menu")
@Produces({ MediaType.APPLICATION_JSON })
public class WechatMenuController  extends BaseController{
	
	// Guice-injected. Every menu read, write and publish call goes through it.
	@Inject
	private IWeixinMenuLogic _wechatMenuLogic;
	// Used only by publish, to confirm that the account exists.
	@Inject
	private IWeixinAccountLogic _weixinAccountLogic;
	
	protected final static Logger logger = LoggerFactory.getLogger(WechatMenuController.class);
	//查询列表
	@POST
	@Path("findlist")
	@Produces({ MediaType.APPLICATION_JSON })
	@RequiresPermissions(value = {"wechat.menu.view"},logical = Logical.OR)
	@PermissionName(value = "微信菜单查看")
	public MsgResponse getlist(@Context HttpRequest request, 
			@HeaderParam("Authorization") String cookie,String queryString) {
		// Code 0 with an empty message means success. Only the catch block changes it.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {	
			// queryString is the raw JSON body, so malformed JSON throws here and is reported
			// through the catch.
			JSONObject queryObj = JSON.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");//页号
			// When the key is absent, pageSize falls back to AppConstant.PAGE_MAX_SIZE.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);//页大小
			String weixinId = queryObj.getString("weixinId");//公众号选择
			// One condition object drives both the count and the page fetch, so the total matches
			// the list being paged.
			Wheres where = Wheres.where()
					.equal("weixinid", weixinId)
					.orderDesc("id");
			// The count is the total number of matching rows, not the size of this page, so the
			// client can work out how many pages there are.
			msg.setCount(this._wechatMenuLogic.getWhereCount(
					WechatMenuEntity.class, where));
			List<WechatMenuEntity> entityList = 
					this._wechatMenuLogic.findWhere(
							WechatMenuEntity.class, where, pageNum, pageSize);
			for(WechatMenuEntity entity:entityList){
				WeixinMenuView view = new WeixinMenuView(entity);
				msg.getData().add(view);
			}
		} catch (Exception e) {
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	//保存菜单
	@Path("save")
	@POST
	@Produces({ MediaType.APPLICATION_JSON })
	@RequiresPermissions(value = {"wechat.menu.edit"},logical = Logical.OR)
	@PermissionName(value = "微信菜单编辑")
	public MsgResponse save(@Context HttpRequest request, 
			@HeaderParam("Authorization") String cookie,WeixinMenuView  view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		// A missing body gets -1 before login is checked.
		if(view==null){
			msg.setCode(-1L);
			msg.setMsg("数据错误");
			return msg;
		}
		
		try {	
			// 判断登录态
			PlatformUserEntity loginUser = getUserByToken(cookie);
			// If checkLogin returns false, the response is returned exactly as that call left it.
			if(checkLogin(loginUser, msg) == false){
				return msg;
			}
			WechatMenuEntity entity = view.toEntity();
			// A name and a type are required for every item; either missing gives -10.
			if(StringUtils.isEmpty(entity.getMenuName()) || entity.getMenuType() == null
					){
				msg.setCode(-10L);
				msg.setMsg("缺少名称或者菜单类型");
				return msg;
			}
			
			Long pid = entity.getPid();
			//子菜单有PID 主菜单没有父菜单
			if(pid != null && pid > 0){
				WechatMenuEntity parentMenu = this._wechatMenuLogic.get(entity.getPid());
				// This runs before the child checks below, so the parent is saved as type 1 even
				// if the child is then rejected. For example, a child of pid 5 with type 2 still
				// turns menu 5 into a container.
				if(parentMenu != null){//设置父菜单为容器类型
					parentMenu.setMenuType(1);//容器
					this._wechatMenuLogic.update(parentMenu);
				}
				//子菜单必须是类型0且有菜单内容
				if(entity.getMenuType().intValue() != 0
						|| StringUtils.isEmpty(entity.getMenuContent())){
					// A child must be type 0 with non-empty content; a type 1 child or blank
					// content gives -10.
					msg.setCode(-10L);
					msg.setMsg("菜单内容或类型错误，请检查!");
					return msg;
				}
			}
			
			// A null id means create; any other id updates that row.
			if(entity.getId() == null){//保存
				WechatMenuEntity newEntity = this._wechatMenuLogic.save(entity);
				if(newEntity == null){
					msg.setCode(-20L);
					msg.setMsg("创建失败");
					return msg;
				}else{
					// The generated id is copied back onto the view so the caller receives it in
					// data.
					view.setId(newEntity.getId());
				}
				msg.setData(view);
				return msg;
			}else{//更新						
				// update returns an affected count; anything below 1 gives -30.
				long relt = this._wechatMenuLogic.update(entity);
				if(relt < 1){
					msg.setCode(-30L);
					msg.setMsg("更新失败");
					return msg;
				}
				else{//刷新缓存
					// The cache is cleared only here, on the update path; the create branch has
					// already returned.
					_globalService.cleanCache(entity);

				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	
	//删除菜单
	@POST
	@Path("delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@RequiresPermissions(value = {"wechat.menu.edit"},logical = Logical.OR)
	@PermissionName(value = "微信菜单编辑")
	public MsgResponse delete(@Context HttpRequest request, 
			@HeaderParam("Authorization") String cookie,WeixinMenuView bean) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		// A missing id gives -11 before login is checked.
		Long id = bean.getId();
		if(id==null){
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		
		try {	
			// 判断登录态
			PlatformUserEntity loginUser = getUserByToken(cookie);
			if(checkLogin(loginUser, msg) == false){
				return msg;
			}
			WechatMenuEntity entity = this._wechatMenuLogic.get(id);
			// An id with no stored row gives -111.
			if(entity == null){
				msg.setCode(-111L);
				msg.setMsg("公众号不存在");
				return msg;
			}
			// The row is deleted first, then the cache is cleared using the entity fetched above.
			this._wechatMenuLogic.delete(entity);
			//刷新缓存  删除
			_globalService.cleanCache(entity);

		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	
	//发布微信菜单
	@POST
	@Path("publish")
	@Produces({ MediaType.APPLICATION_JSON })
	@RequiresPermissions(value = {"wechat.menu.edit"},logical = Logical.OR)
	@PermissionName(value = "微信菜单编辑")
	public MsgResponse publish(@Context HttpRequest request, 
			@HeaderParam("Authorization") String cookie,WeixinMenuView bean) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		// 判断登录态
		PlatformUserEntity platformUser = getUserByToken(cookie);
		if(checkLogin(platformUser, msg) == false){
			return msg;
		}
		// The account id is required; blank gives -11.
		if(StringUtils.isEmpty(bean.getWeixinid())){
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		
		try {	
			// The view's weixinid is used as the account's appId for the lookup, and the same
			// string is passed to createWechatMenu.
			WeixinAccountEntity weixinAccount = this._weixinAccountLogic.getByAppId(bean.getWeixinid());
			if(weixinAccount == null){
				msg.setCode(-20L);
				msg.setMsg("公众号不存在");
				return msg;
			}else{
				//生成公众号菜单
				ZerocResponse zerocResponse = this._wechatMenuLogic.createWechatMenu(bean.getWeixinid());
				// A null response or any nonzero code gives -100. Code 0 overwrites the message
				// with a success text.
				if(zerocResponse == null || zerocResponse.code != 0){
					msg.setCode(-100L);
					msg.setMsg("创建失败");
				}else{
					msg.setCode(0L);
					msg.setMsg("创建成功");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	
}
