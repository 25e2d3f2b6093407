/*
 * Exposes POST endpoints for listing, saving and changing the status of a shop's initial
 * debt-barrel records, with type 0 meaning customers and type 1 meaning suppliers. Each handler
 * starts a response with code 0 and an empty message, branches on customer or supplier, hands
 * reads and writes to the injected logic object, and wraps the resulting entities in
 * InitDebtBarrelsView. Exceptions are logged and returned as the system-error code with the
 * exception message, so callers always get a response body. Listing needs the view permission;
 * save and status change need the edit permission.
 */
package com.lanrotro.webapi.module.invoicing.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerInitDebtBarrelsEntity;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.SupplyerInitDebtBarrelsEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.invoicing.logic.IShopInitDebtBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.view.InitDebtBarrelsView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.List;

import javax.ws.rs.CookieParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/invoicing/debtbarrels/")
@Produces("application/json")
@NettyController
public class ShopInitDebtBarrelsController extends BaseController {
	
	protected static final Logger logger = LoggerFactory.getLogger(ShopInitDebtBarrelsController.class);
	
	/**
	 * Injected logic object; every query, count and write in this controller goes through it.
	 */
	@Inject
	private IShopInitDebtBarrelsLogic _shopDebtBarrelsLogic;
	
	/**
	 * 获取门店的初始欠桶列表（type 0 客户，1 供应商）
	 * @param request
	 * @param cookie
	 * @param type
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("findlist")
	@Produces("application/json")
	@DefinePermission(name = "获取初始欠桶详情")
	@RequiresPermissions("inventory.initdebt.view")
	@PermissionName("门店进销存-初始化欠桶查看")
    public MsgResponse getlist(
    		@Context HttpRequest request, 
    		@CookieParam("Authorization") String cookie, 
    		@QueryParam("type") Integer type,
    		String queryString)
	{	
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		// A request without a type gets the customer list.
		if (type == null) {
			type = 0;
		}
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
	    	Integer pageNum = queryObj.getInteger("pageNum");
	    	// When the body has no pageSize, the list is paged with AppConstant.PAGE_MAX_SIZE.
	    	Integer pageSize = (Integer) queryObj.getOrDefault("pageSize",  AppConstant.PAGE_MAX_SIZE);
	    	
	    	Long customerId = queryObj.getLong("customerId");
	    	Integer customerType = queryObj.getInteger("customerType");
	    	Long supplyId = queryObj.getLong("supplyId");
	    	
	    	Long orgId = queryObj.getLong("orgId");
	    	Integer orgType = queryObj.getInteger("orgType");
	    	
	    	// Only an orgType equal to the shop index gets past this point; anything else returns
	    	// code -1 before any query runs.
	    	if (orgType != OrgTypeEnum.shop.getIndex()) {
	    		msg.setCode(-1L);
				msg.setMsg("不是门店");
				return msg;
	    	}
	    
	    	if (type == 0) {
	    		// Customer rows are filtered by shop, customer and customer type, newest first.
	    		Wheres where = Wheres.where()
	    				.equal("shopId", orgId) 
								.equal("customerId", customerId)
								.equal("customerType", customerType)
								.orderDesc("createTime");
	    		List<CustomerInitDebtBarrelsEntity> entityList = this._shopDebtBarrelsLogic.getCustomerInitDebtBarrelsList(where, pageNum, pageSize);
	    		// The count gets the same filter but no page arguments, so it is the total of
	    		// matching rows. For example, 25 matches with pageSize 10 give 10 views in data
	    		// and a count of 25.
	    		msg.setCount(this._shopDebtBarrelsLogic.getCustomerInitDebtBarrelsCount(where));
		    	for (CustomerInitDebtBarrelsEntity entity : entityList){
		    		InitDebtBarrelsView view = new InitDebtBarrelsView(entity);
		    		msg.getData().add(view);
		    	}
	    	} else if (type == 1) {
	    		// Supplier rows are filtered only by shop and supplier, newest first.
	    		Wheres where = Wheres.where()
	    				.equal("shopId", orgId)
	    				.equal("supplyId", supplyId)
	    				.orderDesc("createTime");
	    		List<SupplyerInitDebtBarrelsEntity> entityList = this._shopDebtBarrelsLogic.getSupplyInitDebtBarrelsList(where, pageNum, pageSize);
	    		msg.setCount(this._shopDebtBarrelsLogic.getSupplyInitDebtBarrelsCount(where));
		    	for (SupplyerInitDebtBarrelsEntity entity : entityList){
		    		InitDebtBarrelsView view = new InitDebtBarrelsView(entity);
		    		msg.getData().add(view);
		    	}
	    	}
	    	// A type other than 0 or 1 reaches here with code 0, an empty data list and no count
	    	// set.
	    	return msg;
		} catch (Exception e) {
			// The exception message is sent back as the response message.
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
	    	return msg;
		} 
	}	
	
	/**
     * 保存客户或供应商的初始欠桶
     *
     * @param customerId 客户id
     * @param supplyId 供应商id
     * @param view 初始欠桶数据
     * @return 保存后的初始欠桶
     */
    @Path("save")
    @POST
    @Produces("application/json")
    @RequiresPermissions("inventory.initdebt.edit")
    @PermissionName("门店进销存-初始化欠桶编辑")
    public MsgResponse save(
    		@Context HttpRequest request, 
    		@CookieParam("Authorization") String cookie,
    		@QueryParam("customerId") Long customerId,
    		@QueryParam("supplyId") Long supplyId,
    		InitDebtBarrelsView view) {

    	ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		
		
		try {
			// A query customerId wins when both ids are given. supplyId is only checked when
			// customerId is absent. With neither id, the response is code 0 with no data.
			if (customerId != null) {
				CustomerInitDebtBarrelsEntity entity = view.toCustomerEntity();
				boolean isok = entity.getCustomerId().longValue() != customerId.longValue();
				// The body must name a product and product name, a nonzero count and a customer
				// type. Its customerId must also equal the query one. For example, query
				// customerId 5 with body customerId 7 returns code -1 "数据错误" and saves nothing.
				if (entity.getProductId() == null || entity.getCount() == null || entity.getCount() == 0 
						|| customerId == null || StringUtils.isEmpty(entity.getProductName())
						|| entity.getCustomerId() == null || entity.getCustomerId().longValue() != customerId.longValue() 
						|| entity.getCustomerType() == null) {
					msg.setCode(-1L);
					msg.setMsg("数据错误");
					return msg;
				}
				// The response view is built from the same entity after saveOrupdate, so it
				// reflects whatever that call leaves on the entity.
				this._shopDebtBarrelsLogic.saveOrupdate(entity);
				
				InitDebtBarrelsView pview = new InitDebtBarrelsView(entity);
				msg.setData(pview);
				
			} else if (supplyId != null) {
				SupplyerInitDebtBarrelsEntity entity = view.toSupplyEntity();
				// The supplier check matches the customer one, with no type field. The body's
				// supplyId must equal the query supplyId.
				if (entity.getProductId() == null || supplyId == null || entity.getCount() == null || entity.getCount() == 0 
						|| StringUtils.isEmpty(entity.getProductName())
						|| entity.getSupplyId() == null || entity.getSupplyId().longValue() != supplyId.longValue()) {
					msg.setCode(-1L);
					msg.setMsg("数据错误");
					return msg;
				}
				this._shopDebtBarrelsLogic.saveOrupdate(entity);
				
				InitDebtBarrelsView pview = new InitDebtBarrelsView(entity);
				msg.setData(pview);
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		
		return msg;
    }
    
    
    @Path("state")
    @POST
    @Produces("application/json")
    @RequiresPermissions("inventory.initdebt.edit")
    public MsgResponse changeState(@Context HttpRequest request, 
    		@CookieParam("Authorization") String cookie,
    		@QueryParam("type") Integer type,
    		InitDebtBarrelsView view) {

    	ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		
		try {
			// type picks which store the record id is looked up in. A missing record returns code
			// -1.
			if (type == 0) {
				CustomerInitDebtBarrelsEntity entity = this._shopDebtBarrelsLogic.getCustomerInitDebt(view.getId());
				if (entity == null) {
					msg.setCode(-1L);
					msg.setMsg("初始话欠桶 数据错误");
					return msg;
				}
				// Only nstatus is taken from the request body. Every other field keeps its stored
				// value before the record is saved again.
				entity.setNstatus(view.getNstatus());
				this._shopDebtBarrelsLogic.saveOrupdate(entity);
				
				InitDebtBarrelsView pview = new InitDebtBarrelsView(entity);
				msg.setData(pview);
				return msg;
			} else if (type == 1) {
				SupplyerInitDebtBarrelsEntity entity = this._shopDebtBarrelsLogic.getSupplyInitDebt(view.getId());
				if (entity == null) {
					msg.setCode(-1L);
					msg.setMsg("初始话欠桶 数据错误");
					return msg;
				}
				entity.setNstatus(view.getNstatus());
				this._shopDebtBarrelsLogic.saveOrupdate(entity);
				
				InitDebtBarrelsView pview = new InitDebtBarrelsView(entity);
				msg.setData(pview);
				
				return msg;
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		// A type other than 0 or 1 ends here with code 0 and no data. A caught exception also ends
		// here, with the system-error code.
		return msg;
    }
}
