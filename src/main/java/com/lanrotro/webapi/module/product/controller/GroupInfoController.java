/*
 * REST endpoints for product groups: listing groups with their product counts, creating or
 * updating a group, changing one product's sort inside a group, deleting an empty group, listing a
 * group's products, and replacing a group's product bindings. Each handler starts a response with
 * code 0 and an empty message, resolves the login user from the Authorization header through the
 * inherited getUserByToken and checkLogin, and returns early with a negative code on bad input.
 * Any exception inside the try block becomes RESPONSE_CODE_SYS_ERROR carrying the exception
 * message. After a write, the touched entity is passed to _globalService.cleanCache. The three
 * injected logic objects are the only data path: group rows, group-to-goods link rows, and goods
 * lookup.
 */
package com.lanrotro.webapi.module.product.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupGoodsEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupInfoEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IGoodsLogic;
import com.lanrotro.webapi.module.product.logic.IGroupGoodsLogic;
import com.lanrotro.webapi.module.product.logic.IGroupInfoLogic;
import com.lanrotro.webapi.module.product.view.GoodsInfoView;
import com.lanrotro.webapi.module.product.view.GroupGoodsView;
import com.lanrotro.webapi.module.product.view.GroupInfoView;

import java.util.List;
import java.util.Map;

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

/**
 * 商品分组
 */
@Path("/silasmgr/eshop/product/group")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class GroupInfoController extends BaseController{

	protected static final Logger logger = LoggerFactory.getLogger(GroupInfoController.class);
	
	/**
	 * Reads and writes group rows for the list, save, delete and bind handlers.
	 */
	@Inject
	private IGroupInfoLogic _groupInfoLogic;
	
	/**
	 * Reads and writes the link rows that tie goods to a group, including their sort value.
	 */
	@Inject
	IGroupGoodsLogic _groupGoodsLogic;
	
	/**
	 * Used only by bindProduct, to confirm that every submitted goods exists before any binding is
	 * replaced.
	 */
	@Inject
	IGoodsLogic	_goodsLogic;
	
	
	/**
	 * 获取产品分组列表
	 * @param request
	 * @param token
	 * @param queryString 查询条件
	 * @return
	 */
	@POST
	@Path("findlist")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.productgroup.view")
	@PermissionName("产品分组查看")
	public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) 
	{
		// Code 0 with an empty message is the success state; every failure path overwrites both
		// before returning.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			PlatformUserEntity loginUser = getUserByToken(token);
			// When checkLogin returns false, the response is returned with whatever checkLogin put
			// into it.
			if ( ! checkLogin(loginUser, msg) ){
				return msg;
			}
			
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");
			// getOrDefault returns the raw JSON value, so a pageSize that is not parsed as an
			// Integer fails the cast and ends in the system-error branch; pageNum, by contrast,
			// may stay null and is passed to findWhere as is.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
			String name = queryObj.getString("name");
			Integer nstatus = queryObj.getInteger("nstatus");
			// A missing nstatus becomes 0, so by default only groups with status 0 are listed.
			if ( nstatus == null ) {
				nstatus = 0;
			}
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");

			Wheres where = Wheres.where()
					.like("name", name)
					.equal("orgId", orgId)
					.equal("orgType", orgType)
					.equal("nstatus",nstatus)
					.orderDesc("id");

			// The count covers the whole filter, not just the requested page, so the client can
			// compute the number of pages.
			msg.setCount( _groupInfoLogic.getWhereCount(GroupInfoEntity.class, where) );
			List<GroupInfoEntity> entityList = _groupInfoLogic.findWhere(GroupInfoEntity.class, where, pageNum, pageSize );
			// Each group on the page costs one extra count query; with pageSize 20 that is 1 total
			// count, 1 page query and 20 per-group counts, 22 queries in all.
			for ( GroupInfoEntity entity : entityList ) {
				GroupInfoView view = new GroupInfoView(entity);
				// Only groupId is set on the probe entity handed to getCount.
				GroupGoodsEntity groupGoods = new GroupGoodsEntity();
				groupGoods.setGroupId(entity.getId());
				long goodsCount = _groupGoodsLogic.getCount(groupGoods);
				view.setProductCount(goodsCount);
				msg.getData().add(view);
			}
			return msg;
			
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
	
	/**
	 * 创建或者更新产品分组信息
	 * 
	 * @param request
	 * @param token
	 * @param dataJson
	 * @return
	 */
	@Path("save")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.productgroup.edit")
	@PermissionName("产品分组编辑")
	public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String token, String dataJson) 
	{
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			// The body is parsed and its org fields are checked before the token, so a malformed
			// body gets -1 whatever the login state.
			GroupInfoView view = (GroupInfoView)JSONUtil.json2Obj(dataJson, GroupInfoView.class);
			if ( view == null || view.getOrgId() == null ||  view.getOrgType() == null) {
				msg.setCode(-1L);
				msg.setMsg("数据错误");
				return msg;
			}
			PlatformUserEntity loginUser = getUserByToken(token);
			if ( ! checkLogin(loginUser, msg) ){
				return msg;
			}
			
			GroupInfoEntity entity = view.toEntity();
			// A group name is required; an empty or null name gives -10.
			if ( StringUtils.isEmpty(entity.getName()) ) {
				msg.setCode(-10L);
				msg.setMsg("数据错误");
				return msg;
			}
			
			// A null id means create: creation time, the request's org values and status 0 are set
			// here, not taken from the client.
			if ( entity.getId() == null ) {
				entity.setCreateTime( System.currentTimeMillis() );
				entity.setOrgId(view.getOrgId());
				entity.setOrgType(view.getOrgType());
				entity.setNstatus(0);
				//创建
				GroupInfoEntity newEntity = _groupInfoLogic.save(entity);
				if ( newEntity == null ) {
					msg.setCode(-20L);
					msg.setMsg("创建失败");
					return msg;
				}
				// The response carries the request view with the generated id copied in, not the
				// returned newEntity.
				view.setId( newEntity.getId() );
				msg.setData( view );
			}else {
				//更新
				entity.setUpdateTime( System.currentTimeMillis() );
				view.setId(entity.getId());
				// The response view is built before orgId and orgType are nulled, so it still
				// shows the request's org values.
				msg.setData(new GroupInfoView(entity));
				entity.setOrgId(null);
				entity.setOrgType(null);
				long relt = _groupInfoLogic.update(entity);
	 			// A result below 1 means no row was updated, reported as -30.
	 			if ( relt < 1 ) {
					msg.setCode(-30L);
					msg.setMsg("更新失败");
					return msg;
				}
	 			// The org values are restored after the update call, so the cleanCache call below
	 			// sees them.
	 			entity.setOrgId(view.getOrgId());
				entity.setOrgType(view.getOrgType());
			}
			//清空缓存
			_globalService.cleanCache(entity);
			return msg;
			
		}catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
	
	/**
	 * 分组下产品排序编辑
	 * @param request
	 * @param token
	 * @param dataJson
	 * @return
	 */
	@Path("product/sort/change")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.productgroup.edit")
	@PermissionName("产品分组编辑")
	public MsgResponse changeSort(@Context HttpRequest request, @HeaderParam("Authorization") String token, String dataJson) 
	{
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			PlatformUserEntity loginUser = getUserByToken(token);
			if ( ! checkLogin(loginUser, msg) ){
				return msg;
			}
			JSONObject dataJsonObj = JSONObject.parseObject(dataJson);
			Long orgId = dataJsonObj.getLong("orgId");
			Integer orgType = dataJsonObj.getInteger("orgType");
			Long groupId = dataJsonObj.getLong("groupId");
			Long goodsId = dataJsonObj.getLong("goodsId");
			Integer goodsType = dataJsonObj.getInteger("goodsType");
			Integer sort = dataJsonObj.getInteger("sort");
			// All six fields are required; any missing one gives -1 before any lookup.
			if ( orgId == null || orgType == null || groupId == null || goodsId == null || goodsType == null || sort == null ) {
				msg.setCode(-1L);
				msg.setMsg("数据错误");
				return msg;
			}
			// The link is found by org, group, goods id and goods type together; no match gives
			// -10.
			GroupGoodsEntity goodsEntity = _groupGoodsLogic.getGroupGoods(orgId, orgType, groupId, goodsId, goodsType);
			if ( goodsEntity == null ) {
				msg.setCode(-10L);
				msg.setMsg("不存在该分组产品");
				return msg;
			}
			goodsEntity.setSort(sort);
			// The update's return value is not checked, so the response keeps code 0 whatever it
			// returns.
			_groupGoodsLogic.update(goodsEntity);
			//清空缓存
			_globalService.cleanCache(goodsEntity);
			return msg;
			
		}catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
	
	/**
	 * 删除产品分组
	 * @param request
	 * @param token
	 * @param view
	 * @return
	 */
	@Path("delete")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.productgroup.delete")
	@PermissionName("删除产品分组")
	public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String token, GroupInfoView view) 
	{
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		// The id check runs before the try block, so this path returns without touching the login
		// check.
		Long id = view.getId();
		//通过ID删除
		if ( id == null ) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		try {
			PlatformUserEntity loginUser = getUserByToken(token);
			if ( ! checkLogin(loginUser, msg) ){
				return msg;
			}
			
			GroupInfoEntity group = _groupInfoLogic.get(id);
			if ( group == null ) {
				msg.setCode(-1L);
				msg.setMsg("分组不存在");
				return msg;
			}
			
			Wheres where = Wheres.where()
					.equal("orgId", group.getOrgId())
					.equal("orgType", group.getOrgType())
					.equal("groupId", group.getId())
					.orderAsc("id");
			// Only whether any link exists matters, so at most 5 rows of page 0 are read; any link
			// blocks deletion with -222.
			List<GroupGoodsEntity> groupGoodsList = _groupGoodsLogic.findWhere(GroupGoodsEntity.class, where, 0, 5);
			if ( groupGoodsList != null && groupGoodsList.size() > 0) {
				msg.setCode(-222L);
				msg.setMsg("分组下存在商品");
				return msg;
			}
			
			_groupInfoLogic.delete(group);
			
			// The response is built from the group as loaded before deletion.
			GroupInfoView response = new GroupInfoView(group);
			msg.setData(response);
			_globalService.cleanCache(group);
			return msg;
			
		}catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}

	
	/**
	 * 获取分组下的产品列表
	 * @param request
	 * @param token
	 * @param queryString 查询条件
	 * @return
	 */
	@POST
	@Path("get/productList")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.productgroup.view")
	@PermissionName("产品分组查看")
	public MsgResponse getGroupProduct(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) 
	{
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			PlatformUserEntity loginUser = getUserByToken(token);
			if ( ! checkLogin(loginUser, msg) ){
				return msg;
			}
			
			JSONObject queryObj = JSONObject.parseObject(queryString);
			// Unlike getlist, a missing pageNum defaults to 0 here; the same cast rule applies to
			// both paging values.
			Integer pageNum = (Integer) queryObj.getOrDefault("pageNum", 0);
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			Long groupId = queryObj.getLong("groupId");
			// groupId must be positive and orgId present, while orgType may be null.
			if ( groupId == null || groupId < 1 || orgId == null ) {
				msg.setCode(-10L);
				msg.setMsg("请选择分组");
				return msg;
			}

			// Ascending sort order matches the sort values written by changeSort and bindProduct.
			Wheres where = Wheres.where()
					.equal("orgId", orgId)
					.equal("orgType", orgType)
					.equal("groupId", groupId)
					.orderAsc("sort");
			msg.setCount( _groupGoodsLogic.getWhereCount(GroupGoodsEntity.class, where) );
			List<GroupGoodsEntity> goodsList = _groupGoodsLogic.findWhere(GroupGoodsEntity.class, where, pageNum, pageSize );
			for (GroupGoodsEntity goods: goodsList) {
				// Each view is built from the link row itself, not from a separate goods lookup.
				GoodsInfoView goodsView = new GoodsInfoView(goods);
				msg.getData().add(goodsView);
			}
			return msg;
			
		}catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
	
	/**
	 * 绑定商品到分组中
	 * @param request
	 * @param token
	 * @param groupGoodsView
	 * @return
	 */
	@Path("product/bind")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.productgroup.bind")
	@PermissionName("产品分组绑定产品")
	public MsgResponse bindProduct(@Context HttpRequest request, @HeaderParam("Authorization") String token, GroupGoodsView groupGoodsView) 
	{
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			PlatformUserEntity loginUser = getUserByToken(token);
			if ( ! checkLogin(loginUser, msg) ){
				return msg;
			}
			
			// goodsList must not be null but may be empty; an empty list clears every binding of
			// the group.
			if ( groupGoodsView.getGroupId() == null || groupGoodsView.getGroupId() < 1 ||
					groupGoodsView.getGoodsList() == null || groupGoodsView.getOrgId() == null || 
					groupGoodsView.getOrgType() == null ) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;
			}
			
			GroupInfoEntity groupInfo = _groupInfoLogic.get( groupGoodsView.getGroupId() );
			if ( groupInfo == null ) {
				msg.setCode(-10L);
				msg.setMsg("分组不存在");
				return msg;
			}

			Map<Long,GoodsInfoEntity> goodsMap = Maps.newHashMap();
			Map<Long,Integer>	goodsSortMap = Maps.newHashMap();
			List<GoodsInfoView> goodsList = groupGoodsView.getGoodsList();
			// Every goods is looked up before anything is deleted, so one unknown id aborts with
			// -1 and leaves the existing bindings untouched.
			for (GoodsInfoView goodsview : goodsList) {
				GoodsInfoEntity goodsInfo = _goodsLogic.getGoods(goodsview.getGoodsType(), goodsview.getGoodsId());
				if ( goodsInfo == null ) {
					msg.setCode(-1L);
					msg.setMsg("不存在商品ID:" + goodsview.getGoodsId());
					return msg;
				}
				// Both maps are keyed by the goods row id, so duplicate entries collapse and the
				// later sort wins; entries for one goods with sort 3 then 7 give a single link
				// with sort 7.
				goodsMap.put(goodsInfo.getId(), goodsInfo);
				goodsSortMap.put(goodsInfo.getId(), goodsview.getSort());
			}
			Wheres groupWhere = Wheres.where()
					.equal("groupId", groupInfo.getId())
					.equal("orgId", groupGoodsView.getOrgId())
					.equal("orgType", groupGoodsView.getOrgType());
			// The current links are read without paging so that each one's cache entry is cleaned
			// before the rows are deleted.
			List<GroupGoodsEntity> groupGoodsList = _groupGoodsLogic.findWhere(GroupGoodsEntity.class, groupWhere, null, null);
			if ( groupGoodsList != null && groupGoodsList.size() > 0 ) {
				for (GroupGoodsEntity groupGoods : groupGoodsList) {
					_globalService.cleanCache(groupGoods);
				}
			}
			// Binding is a full replacement: every link of this group and org is removed, then the
			// validated goods are added again.
			_groupGoodsLogic.delGroupGoods( groupInfo.getId(), groupGoodsView.getOrgId(), groupGoodsView.getOrgType() );
			// HashMap iteration order is unspecified, so the request's list order is lost; only
			// the stored sort value orders the goods later.
			for (Map.Entry<Long, GoodsInfoEntity> entry : goodsMap.entrySet()) {
				GoodsInfoEntity goodsInfo = entry.getValue();
				Integer sort = goodsSortMap.get(goodsInfo.getId());
				// Goods submitted without a sort are stored with 100.
				if ( sort == null ) {
					sort = 100;
				}
				_groupGoodsLogic.addGroupGoods(groupInfo, goodsInfo, sort);
			}
			return msg;
			
		}catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}

	
}
