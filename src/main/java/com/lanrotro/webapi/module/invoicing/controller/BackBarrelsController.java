/*
 * Serves shop barrel-return records through JSON POST endpoints: a filtered, paged list whose rows
 * take customer details from their linked deposit order, the creation of a return against a
 * deposit order that is in force, and a status change for an existing return. Every handler starts
 * its response at code 0 with an empty message and answers rejected input with a negative code.
 * Inside its try block, a handler turns any exception into a logged system-error response carrying
 * the exception message.
 */
package com.lanrotro.webapi.module.invoicing.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerBackBarrelsEntity;
import com.lanrotro.walnut.invoicingservice.module.barrels.entity.CustomerMortgageBarrelsInfoEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.invoicing.logic.ICustomerBackBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.logic.ICustomerMortgageBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.view.BackBarrelsView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IProductLogic;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/invoicing/customer/backbarrel")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class BackBarrelsController extends BaseController {

	protected static final Logger logger = LoggerFactory.getLogger(BackBarrelsController.class);

	@Inject
	private ICustomerMortgageBarrelsLogic customerMortgageLogic;

	@Inject
	private ICustomerBackBarrelsLogic customerBackLogic;

	@Inject
	IProductLogic _productLogic;

	@POST
	@Path("findlist")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("invoicing.back.view")
	@PermissionName(value = "门店进销存-退桶查看")
	public MsgResponse getlist(@Context HttpRequest request,
							   @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie, String queryString) {
		// Code 0 with an empty message is the success reply; every failure path below overwrites
		// both.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");// 页码
			// getOrDefault returns the raw JSON value, so it is cast; when the body has no
			// pageSize, the page size falls back to AppConstant.PAGE_MAX_SIZE.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);// 每页多少条记录
			Long mortgageId = queryObj.getLong("mortgageId");// 押桶单知道了，客户其实就确定了
			Long customerId = queryObj.getLong("customerId");// 客户id
			Integer customerType = queryObj.getInteger("customerType");// 客户类型
			Long officialId = queryObj.getLong("officialId");
			Integer nstatus = queryObj.getInteger("nstatus");// 状态
			Long orgId = queryObj.getLong("orgId");// 门店
			// 必须是门店
			Integer orgType = queryObj.getInteger("orgType");
			// orgType is an Integer compared with an int, so it is unboxed: a request without
			// orgType throws here and gets the system-error code rather than -1.
			if (orgType != OrgTypeEnum.shop.getIndex()) {
				msg.setCode(-1L);
				msg.setMsg("不是门店");
				return msg;
			}

			// One where object feeds both the count and the page query, so the reported total
			// matches the filtered rows, which are listed newest first.
			Wheres where = Wheres.where();
			where.equal("shopId", orgId).equal("customerId", customerId).equal("customerType", customerType)
					.equal("mortgageId", mortgageId).like("officialId", officialId).equal("nstatus", nstatus)
					.orderDesc("createTime");
			Integer countInt = (int) customerBackLogic.getWhereCount(CustomerBackBarrelsEntity.class, where);
			msg.setCount(countInt);

			List<CustomerBackBarrelsEntity> entityList = customerBackLogic.findWhere(CustomerBackBarrelsEntity.class,
					where, pageNum, pageSize);
			for (CustomerBackBarrelsEntity entity : entityList) {
				// entity --> view
				BackBarrelsView view = new BackBarrelsView(entity);

				// Each row costs one deposit-order lookup. When the order is found, its customer
				// id, type and name replace those on the view; when it is absent, only the name is
				// set to a placeholder.
				CustomerMortgageBarrelsInfoEntity mortgageEntity = customerMortgageLogic.get(entity.getMortgageId());
				if (mortgageEntity == null) {
					view.setCustomerName("未知客户");
				} else {
					view.setCustomerId(mortgageEntity.getCustomerId());
					view.setCustomerType(mortgageEntity.getCustomerType());
					view.setCustomerName(mortgageEntity.getCustomerName());
				}

				msg.getData().add(view);
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}

		return msg;
	}

	@Path("save")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("invoicing.back.edit")
	@PermissionName(value = "门店进销存-退桶编辑")
	public MsgResponse save(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie,
							BackBarrelsView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		// view is null-checked first so the getters after it cannot hit a null view; a non-shop
		// orgType is refused with -1.
		if (view == null || view.getOrgId() == null || view.getOrgType() != OrgTypeEnum.shop.getIndex()) {
			msg.setCode(-1L);
			msg.setMsg("数据错误");
			return msg;
		}

		try {
			Long mortgageId = view.getMortgageId();
			// Returns hang off a deposit order, so an unknown mortgageId is refused before
			// anything is written.
			CustomerMortgageBarrelsInfoEntity mortgageEntity = customerMortgageLogic.get(mortgageId);
			if (mortgageEntity == null) {
				msg.setCode(-1L);
				msg.setMsg("没有该押桶单（退桶必须先要有押桶单）");
				return msg;
			}
			// Only a deposit order with status 1 counts as in force; any other status gets -10.
			if (mortgageEntity.getNstatus() != 1) {
				msg.setCode(-10L);
				msg.setMsg("押桶单 还没有生效!");
				return msg;
			}

			Long id = view.getId();

			CustomerBackBarrelsEntity entity = view.toEntity();
			// add
			if (id == null) {
				entity.setCreateTime(System.currentTimeMillis());
				// Customer fields come from the deposit order, overriding whatever the client put
				// in the view, and a new return always starts with status 1.
				entity.setCustomerId(mortgageEntity.getCustomerId());
				entity.setCustomerType(mortgageEntity.getCustomerType());
				entity.setCustomerName(mortgageEntity.getCustomerName());
				entity.setMortgageId(mortgageId);
				entity.setReson(view.getReson());
				entity.setNstatus(1);
				// The entity returned by save, not the one passed in, is wrapped in the reply.
				entity = customerBackLogic.save(entity);
				BackBarrelsView pview = new BackBarrelsView(entity);
				msg.setData(pview);
				return msg;

				// update
			} else {
				msg.setCode(-2L);
				msg.setMsg("不支持");
				return msg;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	@POST
	@Path("state")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions(value = "invoicing.back.edit")
	public MsgResponse delete(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie,
							  BackBarrelsView bean) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		// Despite the method name, this endpoint deletes nothing; it only sets the status of one
		// return.
		Long id = bean.getId();
		if (id == null) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		try {
			CustomerBackBarrelsEntity entity = customerBackLogic.get(id);
			// The record is loaded only to confirm it exists; an unknown id is answered with -111.
			if (entity == null) {
				msg.setCode(-111L);
				msg.setMsg("快递单不存在");
				return msg;
			}
			// 只修改极少数字段
			CustomerBackBarrelsEntity entity1 = new CustomerBackBarrelsEntity();
			entity1.setId(id);
			entity1.setNstatus(bean.getNstatus());

			// update the entity
			customerBackLogic.update(entity1);

			// The reply is built from entity1, so it carries only the id and the requested
			// nstatus, not the rest of the stored record.
			BackBarrelsView view = new BackBarrelsView(entity1);
			msg.setData(view);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
}
