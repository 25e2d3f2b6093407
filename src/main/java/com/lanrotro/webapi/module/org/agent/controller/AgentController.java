/*
 * Handles dealer records for the management API through a paged search, a create-or-update save,
 * and a status change. Each endpoint first builds its response with code 0 and a success message.
 * It then overwrites the code and message on the first validation or lookup failure and returns
 * early. The listing combines exact organisation filters with optional name and code filters and a
 * free-text search group. Save chooses insert or update by whether the submitted id is present,
 * delete only writes nstatus onto an existing record, and exceptions are logged and returned with
 * the system error code.
 */
package com.lanrotro.webapi.module.org.agent.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.org.agent.entity.AgentInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.ApiBaseController;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.agent.logic.IAgentInfoLogic;
import com.lanrotro.webapi.module.org.agent.vo.AgentInfoView;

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

@Path("/silasmgr/agent")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "经销商管理")
public class AgentController extends ApiBaseController {

	protected static final Logger logger = LoggerFactory.getLogger(AgentController.class);

	@Inject
	private IAgentInfoLogic _agentInfoLogic;

	@Path("findlist")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions(value = { "corp.angent.edit" })
	@PermissionName("经销商查询")
	public MsgResponse findlist(String queryString, @HeaderParam("Authorization") String token,
			@Context HttpRequest request) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0l);
		msg.setMsg("操作成功");

		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);

			// Absent keys default to page 0 and size 20; -100 marks a missing orgType, so a client
			// sending -100 is treated as if it sent nothing and gets code -10.
			Integer pageNum = (Integer) queryObj.getOrDefault("pageNum", 0);
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", 20);
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = (Integer) queryObj.getOrDefault("orgType", -100);
			String name = queryObj.getString("name");
			String code = queryObj.getString("code");

			if (orgId == null || orgType == -100) {
				msg.setCode(-10l);
				msg.setMsg("数据错误");
				return msg;
			}

			// name is matched with like while code must match exactly; orgId and orgType scope
			// results to one organisation, and higher ids come first.
			Wheres where = Wheres.where().like("name", name).equal("code", code).equal("orgId", orgId)
					.equal("orgType", orgType).orderDesc("id");

			String search = queryObj.getString("search");
			// A non-empty search adds a group matching either name or code, attached to the other
			// conditions through or.
			if (StringUtils.isNotEmpty(search)) {
				Wheres or = Wheres.where().orLike("name", search).orLike("code", search);
				where = where.or(or);
			}

			// 数量
			Long whereCount = _agentInfoLogic.getWhereCount(AgentInfoEntity.class, where);
			// The count uses the same filter as the page query, so it is the total across pages
			// rather than the size of this page.
			msg.setCount(whereCount);

			List<AgentInfoEntity> entitylist = _agentInfoLogic.findWhere(AgentInfoEntity.class, where, pageNum,
					pageSize);

			// Each entity is wrapped in an AgentInfoView, so the response carries the view shape
			// rather than the raw entity.
			for (AgentInfoEntity entity : entitylist) {
				AgentInfoView view = new AgentInfoView(entity);
				msg.getData().add(view);
			}

		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	@Path("save")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions(value = { "corp.angent.edit" })
	@PermissionName("经销商编辑")
	public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			AgentInfoView agentInfoView) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0l);
		msg.setMsg("操作成功");

		// A null body is rejected before the try block with code -1, kept apart from the -10 used
		// for missing fields.
		if (agentInfoView == null) {
			msg.setCode(-1l);
			msg.setMsg("数据错误");
			return msg;
		}

		// Every listed text field must be non-empty and lat, lng, orgId and orgType must be
		// non-null; any gap returns code -10 without touching storage.
		try {
			// 验证参数
			if (StringUtils.isEmpty(agentInfoView.getAddress()) || StringUtils.isEmpty(agentInfoView.getProvince())
					|| StringUtils.isEmpty(agentInfoView.getCity()) || StringUtils.isEmpty(agentInfoView.getDistrict())
					|| StringUtils.isEmpty(agentInfoView.getName()) || StringUtils.isEmpty(agentInfoView.getCode())
					|| StringUtils.isEmpty(agentInfoView.getTelephone()) || agentInfoView.getLat() == null
					|| agentInfoView.getLng() == null || agentInfoView.getOrgId() == null
					|| agentInfoView.getOrgType() == null) {
				msg.setCode(-10l);
				msg.setMsg("数据错误");
				return msg;
			}

			Long id = agentInfoView.getId();

			// A null id means a new dealer; any other id updates that record.
			if (id == null) {
				AgentInfoEntity agentEntity = agentInfoView.toEntity();

				// New records always start with districtId 0 and nstatus 0, whatever the view
				// carried.
				agentEntity.setDistrictId(0l);
				agentEntity.setNstatus(0);
				AgentInfoEntity newShop = _agentInfoLogic.save(agentEntity);
				// A null from save gives code -20; otherwise the entity returned by save is echoed
				// back as a view.
				if (newShop == null) {
					msg.setCode(-20l);
					msg.setMsg("创建失败");
					return msg;
				}
				msg.setData(new AgentInfoView(newShop));
				return msg;
			} else {
				AgentInfoEntity agentEntity = agentInfoView.toEntity();
				// update returns an affected-row count; below 1, for example 0 for an id that
				// matches nothing, gives code -30.
				long relt = _agentInfoLogic.update(agentEntity);
				if (relt < 1) {
					msg.setCode(-30l);
					msg.setMsg("更新失败");
					return msg;
				}
				// The echoed view is built from the submitted entity, not read back from storage.
				msg.setData(new AgentInfoView(agentEntity));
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

	/**
	 * The record is kept: this endpoint only sets nstatus to the requested value, which the
	 * permission name describes as disabling or enabling the dealer.
	 */
	@Path("delete")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions(value = { "corp.angent.edit" })
	@PermissionName("经销商禁用启用")
	public MsgResponse delete(String queryString, @HeaderParam("Authorization") String token,
			@Context HttpRequest request) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0l);
		msg.setMsg("操作成功");

		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);

			// 验证用户信息
			PlatformUserEntity loginUser = this.getUserByToken(token);
			// Unlike findlist and save, this endpoint resolves the caller from the token and
			// returns checkLogin's error response when they are not logged in.
			if (!this.checkLogin(loginUser, msg)) {
				return msg;
			}

			Long id = queryObj.getLong("id");
			// -100 stands for a missing nstatus or orgType; id, nstatus, orgId and orgType must
			// all be present, otherwise the call returns code -10.
			Integer nstatus = (Integer) queryObj.getOrDefault("nstatus", -100);

			Long orgId = queryObj.getLong("orgId");
			Integer orgType = (Integer) queryObj.getOrDefault("orgType", -100);

			if (id == null || nstatus == -100 || orgId == null || orgType == -100) {
				msg.setCode(-10l);
				msg.setMsg("数据错误");
				return msg;
			}

			AgentInfoEntity agentEntity = _agentInfoLogic.get(id);

			// An unknown id also uses code -10, told apart from bad input only by the message.
			if (agentEntity == null) {
				msg.setCode(-10l);
				msg.setMsg("经销商不存在");
				return msg;
			}

			agentEntity.setNstatus(nstatus);
			// The result of update is not read, so the response keeps code 0 unless an exception
			// is thrown.
			_agentInfoLogic.update(agentEntity);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}

		return msg;
	}

}
