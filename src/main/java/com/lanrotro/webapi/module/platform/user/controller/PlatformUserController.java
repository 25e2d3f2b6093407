/*
 * Serves the JSON admin endpoints that list, read, create, update and delete platform users, and
 * that bind or unbind their roles. Each handler starts a response with code 0 and an empty
 * message, returns early with a negative code when a check fails, and on an exception logs it and
 * switches to the system error code with the exception text. Reads and writes go through the
 * injected user and role logic objects; the list also resolves each user's shop or corp name and
 * first role. The list, delete and save handlers resolve the caller from the Authorization header
 * and stop when checkLogin fails.
 */
package com.lanrotro.webapi.module.platform.user.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.corp.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.platform.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.platform.permission.logic.IPlatformRoleLogic;
import com.lanrotro.webapi.module.platform.permission.vo.PlatformRoleView;
import com.lanrotro.webapi.module.platform.permission.vo.PlatformUserRoleView;
import com.lanrotro.webapi.module.platform.user.logic.IPlatformUserLogic;
import com.lanrotro.webapi.module.platform.user.vo.PlatformUserView;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every route sits under /silasmgr/sys/user, is a POST and produces JSON; access is gated per
 * method by Shiro permission strings.
 */
@Path("/silasmgr/sys/user")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class PlatformUserController extends BaseController {

	protected static final Logger logger = LoggerFactory.getLogger(PlatformUserController.class);

	/**
	 * Role logic, used both for role lookups and for reading and removing user-role rows.
	 */
	@Inject
	private IPlatformRoleLogic sysRoleLogic;

	@Inject
	private IPlatformUserLogic sysUserLogic;

	/**
	 * Looks up corp records for listed users whose orgType is corp.
	 */
	@Inject
	private ICorpInfoLogic _corpLogic;

	@POST
	@Path("findlist")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("sys.user.view")
	@PermissionName("系统-用户查看")
	public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			String queryString) {
		// Paged, filtered user list. The body is a JSON string; pageNum is passed through as
		// given, and pageSize falls back to AppConstant.PAGE_MAX_SIZE.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			PlatformUserEntity platformUser = getUserByToken(cookie);
			if (!checkLogin(platformUser, msg))
				return msg;
			// A body that is not a JSON object makes this or the reads below throw, which ends in
			// the catch block with the system error code.
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
			String name = queryObj.getString("name");
			String telephone = queryObj.getString("telephone");
			String no = queryObj.getString("no");
			String email = queryObj.getString("email");
			String mobile = queryObj.getString("mobile");
			Integer nstatus = queryObj.getInteger("nstatus");
			// With no nstatus in the query the filter is nstatus = 0, so users with other statuses
			// are listed only when a status is asked for explicitly.
			if (nstatus == null)
				nstatus = 0;
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			// The same condition drives both the count and the page, so count is the total number
			// of matches: 57 matching users with pageSize 20 give count 57 and at most 20 rows.
			Wheres where = Wheres.where().like("name", name).like("telephone", telephone).equal("nstatus", nstatus)
					.like("email", email).like("mobile", mobile).equal("no", no).equal("orgId", orgId)
					.equal("orgType", orgType).orderDesc("id");
			msg.setCount(sysUserLogic.getWhereCount(PlatformUserEntity.class, where));
			List<PlatformUserEntity> entityList = sysUserLogic.findWhere(PlatformUserEntity.class, where, pageNum,
					pageSize);
			for (PlatformUserEntity entity : entityList) {
				PlatformUserView view = new PlatformUserView(entity);
				// The org name is filled in only for a set orgType with a positive orgId. Shop
				// users also get the shop's weixin id, corp users only the name, and a missing
				// record leaves both unset.
				if (entity.getOrgType() != null && (entity.getOrgId() != null && entity.getOrgId() > 0)) {
					if (entity.getOrgType().intValue() == OrgTypeEnum.shop.getIndex()) {
						ShopInfoEntity shop = _shopLogic.get(entity.getOrgId());
						if (shop != null) {
							view.setOrgName(shop.getName());
							view.setWeixinId(shop.getEshopWeixinId());
						}
					} else if (entity.getOrgType().intValue() == OrgTypeEnum.corp.getIndex()) {
						CorpInfoEntity corp = _corpLogic.get(entity.getOrgId());
						if (corp != null) {
							view.setOrgName(corp.getName());
						}
					}
				}
				// The role filter uses the orgId and orgType from the request, not the user's own,
				// together with this user's id.
				PlatformUserRoleEntity param = new PlatformUserRoleEntity();
				param.setOrgId(orgId);
				param.setOrgType(orgType);
				param.setUserId(entity.getId());
				List<PlatformUserRoleEntity> list = sysRoleLogic.findRoleUsers(param);
				if (list != null && list.size() > 0) {
					// Only the first matching row is used, so a user with several bindings in that
					// scope shows a single role.
					Long roleId = list.get(0).getRoleId();
					PlatformRoleEntity role = sysRoleLogic.get(roleId);
					if (role != null) {
						PlatformRoleView roleView = new PlatformRoleView(role);
						view.setRole(roleView);
					}
				}
				// Rows are appended one at a time, so an exception partway through returns the
				// rows built so far alongside the error code.
				msg.getData().add(view);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	@POST
	@Path("delete")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("sys.user.edit")
	@PermissionName("系统-用户编辑")
	public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			PlatformUserView bean) {
		// Deletes a user and its role bindings; the body only needs its id.
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		Long id = bean.getId();
		PlatformUserEntity loginUser = getUserByToken(cookie);
		if (!checkLogin(loginUser, msg))
			return msg;
		// The login check runs before the id check, so an unauthenticated call gets the login
		// failure even when no id was sent.
		if (id == null) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		try {
			PlatformUserEntity platformUser = sysUserLogic.get(id);
			if (platformUser != null) {
				// Compared as long values because == on two Long objects compares references; this
				// stops callers from deleting their own account.
				if (platformUser.getId().longValue() == loginUser.getId().longValue()) {
					msg.setCode(-11L);
					msg.setMsg("不能删除自己");
					return msg;
				}
				// Every role row for the user is removed first, across all orgs, so no binding is
				// left pointing at the deleted user.
				Wheres usrRoleWhere = Wheres.where().equal("userId", platformUser.getId()).orderDesc("id");
				sysRoleLogic.getUserRoleMapper().deleteWhere(PlatformUserRoleEntity.class, usrRoleWhere);
				sysUserLogic.delete(platformUser);
				// The response carries the user as it was loaded before deletion.
				PlatformUserView view = new PlatformUserView(platformUser);
				msg.setData(view);
			} else {
				msg.setCode(-10L);
				msg.setMsg("权限不存在");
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
	@Path("get")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("sys.user.view")
	public MsgResponse get(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			@QueryParam(value = "orgId") Long orgId, @QueryParam(value = "orgType") Integer orgType,
			PlatformUserView bean) {
		// Returns one user by the id in the body; -111 marks an id with no matching user.
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		Long id = bean.getId();
		if (id == null) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		try {
			PlatformUserEntity entity = sysUserLogic.get(id);
			if (entity != null) {
				PlatformUserView view = new PlatformUserView(entity);
				msg.setData(view);
			} else {
				msg.setCode(-111L);
				msg.setMsg("权限不存在");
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
	 * 保存一个User对象到数据库
	 * 
	 */
	@Path("save")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("sys.user.edit")
	public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			PlatformUserView view) {
		// Creates a user when the view has no id, otherwise updates the existing one; the response
		// is built from the entity that was written, not reloaded from storage.
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		if (view == null) {
			msg.setCode(-1L);
			msg.setMsg("数据错误");
			return msg;
		}
		try {
			PlatformUserEntity loginUser = getUserByToken(cookie);
			if (!checkLogin(loginUser, msg))
				return msg;
			PlatformUserEntity userEntity = null;
			Long id = view.getId();
			// id为null时新建用户，否则更新
			if (id == null) {
				// A new user needs a name, a mobile and a password; each missing value returns -10
				// before anything is written.
				if (StringUtils.isEmpty(view.getName()) || StringUtils.isEmpty(view.getMobile())) {
					msg.setCode(-10L);
					msg.setMsg("缺少必要的用户信息,如电话，用户名称");
					return msg;
				}
				if (StringUtils.isEmpty(view.getPassword())) {
					msg.setCode(-10L);
					msg.setMsg("请输入密码");
					return msg;
				}
				String promotionCode = sysUserLogic.genPromotionCode();
				userEntity = view.toSaveEntity();
				// Mobile and telephone mirror each other when only one is set: mobile "x" with no
				// telephone stores telephone "x", and the reverse.
				if (StringUtils.isEmpty(userEntity.getMobile()) && StringUtils.isNotEmpty(view.getTelephone())) {
					userEntity.setMobile(view.getTelephone());
				} else if (StringUtils.isNotEmpty(userEntity.getMobile()) && StringUtils.isEmpty(view.getTelephone())) {
					userEntity.setTelephone(view.getMobile());
				}
				// New users start at nstatus 0, the status the list shows by default, with equal
				// create and update times.
				userEntity.setNstatus(0);
				userEntity.setCreateTime(System.currentTimeMillis());
				userEntity.setUpdateTime(System.currentTimeMillis());
				userEntity.setOrgId(view.getOrgId());
				userEntity.setOrgType(view.getOrgType());
				userEntity.setPromotionCode(promotionCode);
				// Names must be unique: any existing user with the same name returns -100 before
				// the save.
				PlatformUserEntity param = new PlatformUserEntity();
				param.setName(userEntity.getName());
				List<PlatformUserEntity> list = sysUserLogic.find(param, null, null, null);
				if (list != null && !list.isEmpty()) {
					msg.setCode(-100L);
					msg.setMsg("登录名" + userEntity.getName() + "重复");
					return msg;
				}
				PlatformUserEntity newUser = sysUserLogic.save(userEntity);
				if (newUser == null) {
					msg.setCode(-20L);
					msg.setMsg("创建失败");
					return msg;
				}
				// After this point id is used only for the log line below.
				id = newUser.getId();
			} else {
				userEntity = view.toUpdateEntity();
				// The password is cleared so an update never carries the submitted password; only
				// the create path stores one.
				userEntity.setPassword(null);
				userEntity.setUpdateTime(System.currentTimeMillis());
				if (StringUtils.isNotEmpty(userEntity.getMobile()) && StringUtils.isEmpty(view.getTelephone()))
					userEntity.setTelephone(view.getMobile());
				else if (StringUtils.isEmpty(userEntity.getMobile()) && StringUtils.isNotEmpty(view.getTelephone()))
					userEntity.setMobile(view.getTelephone());
				long relt = sysUserLogic.update(userEntity);
				// A result below 1 means no row was changed and is reported as -30.
				if (relt < 1) {
					msg.setCode(-30L);
					msg.setMsg("更新失败");
					return msg;
				}
			}
			// 不记录整个实体，避免密码写入日志
			logger.info("saved user id={}, name={}", id, userEntity.getName());
			msg.setData(new PlatformUserView(userEntity));
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	@POST
	@Path("user/bind")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("sys.user.edit")
	public MsgResponse userBind(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			PlatformUserRoleView bean) {
		// Replaces a user's role within one org scope with the given role.
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			// Both ids must be positive; a missing, zero or negative id returns -100.
			if (bean.getRoleId() == null || bean.getRoleId() <= 0 || bean.getUserId() == null
					|| bean.getUserId() <= 0) {
				msg.setCode(-100L);
				msg.setMsg("请求参数错误");
				return msg;
			}
			PlatformRoleEntity role = sysRoleLogic.get(bean.getRoleId());
			Integer roleType = role != null ? role.getOrgType() : null;
			// A role with no orgType is treated like a missing one and rejected with -120.
			if (role == null || roleType == null) {
				msg.setCode(-120L);
				msg.setMsg("角色不存在");
				return msg;
			}
			// 首先删除原用户角色
			PlatformUserRoleEntity param = new PlatformUserRoleEntity();
			param.setUserId(bean.getUserId());
			param.setOrgId(bean.getOrgId());
			param.setOrgType(bean.getOrgType());
			// Old bindings for the same user, orgId and orgType are removed before the new one is
			// saved, so repeated calls replace bindings rather than add to them.
			List<PlatformUserRoleEntity> roleusers = sysRoleLogic.findRoleUsers(param);
			for (PlatformUserRoleEntity item : roleusers) {
				sysRoleLogic.deleteUser(item);
			}
			// 绑定新的角色
			PlatformUserRoleEntity entity = new PlatformUserRoleEntity();
			entity.setRoleId(bean.getRoleId());
			entity.setUserId(bean.getUserId());
			entity.setOrgId(bean.getOrgId());
			entity.setOrgType(bean.getOrgType());
			sysRoleLogic.saveRoleUser(entity);
			// The request bean is echoed back as the data.
			msg.setData(bean);
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}

	@POST
	@Path("user/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("sys.user.edit")
	public MsgResponse userDelete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
			PlatformUserRoleView bean) {
		// Removes a user's role bindings in the given org scope; the user record itself stays.
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			// Only userId is checked; orgId and orgType go into the lookup as given.
			if (bean.getUserId() == null || bean.getUserId() <= 0) {
				msg.setCode(-100L);
				msg.setMsg("请求参数错误");
				return msg;
			}
			// 删除原用户角色
			PlatformUserRoleEntity param = new PlatformUserRoleEntity();
			param.setOrgId(bean.getOrgId());
			param.setOrgType(bean.getOrgType());
			param.setUserId(bean.getUserId());
			List<PlatformUserRoleEntity> roleusers = sysRoleLogic.findRoleUsers(param);
			for (PlatformUserRoleEntity entity : roleusers) {
				sysRoleLogic.deleteUser(entity);
			}
			// "success" is returned even when no binding matched.
			msg.setData("success");
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
}
