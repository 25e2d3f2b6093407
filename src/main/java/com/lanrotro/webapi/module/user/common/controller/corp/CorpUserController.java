/*
 * Manages the users that belong to one corporation: paged listing with each user's first role,
 * detail lookup with company data, create or update, and delete. Each endpoint is guarded by a
 * Shiro permission, view for reads and edit for writes. The three injected logic services are
 * shared across the endpoints: user queries, role lookups and the user-role mapper, and
 * corporation existence checks. Requests are scoped by orgId and orgType, and results go back in
 * the body's code, message and data.
 */
package com.lanrotro.webapi.module.user.common.controller.corp;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.corp.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.org.corp.vo.CorpInfoView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.permission.logic.IPlatformRoleLogic;
import com.lanrotro.webapi.module.permission.vo.PlatformRoleView;
import com.lanrotro.webapi.module.user.common.logic.IPlatformUserLogic;
import com.lanrotro.webapi.module.user.common.vo.PlatformUserView;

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

@Path("/silasmgr/sys/company/user")
@Produces("application/json")
@NettyController
public class CorpUserController extends BaseController {
	protected static final Logger logger = LoggerFactory.getLogger(CorpUserController.class);
	/**
	 * Resolves role ids for the listing, and its user-role mapper removes role links on delete.
	 */
	@Inject
	private IPlatformRoleLogic sysRoleLogic;
	@Inject
	private IPlatformUserLogic sysUserLogic;
	/**
	 * Used to check that the corporation named in a request exists before a user is read or saved
	 * against it.
	 */
	@Inject
	private ICorpInfoLogic _corpLogic;
	/**
	 * 企业用户列表
	 * @param queryString
	 *   {
	 *    "pageNum"  	: 0,
   	 *    "pageSize" 	: 10,
   	 *     "name"		:"test",
   	 *     "orgId" 		: 1,
   	 *     "orgType"	: 1
     *  }
	 * @return MsgResponse
	 */
	@POST
	@Path("findlist")
	@Produces("application/json")
	@RequiresPermissions("sys.companyuser.view")
	@PermissionName("\u4f01\u4e1a-\u7528\u6237\u67e5\u770b")
	public MsgResponse
			  getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {

    	// ListMsgResponse carries a total count plus a data list that gets one view per user on
    	// the page.
    	ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			
			Integer pageNum = queryObj.getInteger("pageNum");
			// getOrDefault returns the raw parsed value, and the cast can fail. A pageSize sent as
			// a JSON string throws ClassCastException, which reaches the catch. pageNum stays null
			// when absent and is passed through as is.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);// 分页大小
			String name = queryObj.getString("name");
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			// Both keys are required so the query is scoped to one organisation, and a missing one
			// returns -110. orgType is not checked against the corporation index here.
			if(orgId==null||orgType==null){
				msg.setCode(-110L);
				msg.setMsg("\u4f01\u4e1a\u4e0d\u5b58\u5728");
				return msg;
			}
			// One Wheres object drives both the count and the page fetch. The count is therefore
			// the total number of matches, not the page size, and rows come newest id first.
			Wheres where=Wheres.where()
					.like("name", name)
					.equal("orgId", orgId)
					.equal("orgType", orgType)
					.orderDesc("id");

			msg.setCount(sysUserLogic.getWhereCount(PlatformUserEntity.class,where));
			 List<PlatformUserEntity> userList=sysUserLogic.findWhere(PlatformUserEntity.class,where,pageNum,pageSize);
			for(PlatformUserEntity user:userList){
				PlatformUserView view=new PlatformUserView(user);
				PlatformUserRoleEntity param=new PlatformUserRoleEntity();
				param.setOrgId(orgId);
				param.setOrgType(orgType);
				param.setUserId(user.getId());

				// Only the first role link is shown. A user with several roles in this org gets
				// one, and a role id with no role row leaves role unset.
				List<PlatformUserRoleEntity> roleusers = sysUserLogic.findUserRoles(param);
				if(roleusers!=null&&roleusers.size()>0){
					PlatformUserRoleEntity userRole=roleusers.get(0);
					PlatformRoleEntity role=sysRoleLogic.get(userRole.getRoleId());
					if(role!=null){
						view.setRole(new PlatformRoleView(role));
					}
				}

				msg.getData().add(view);
			}
			return msg;
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode( AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
	/**
	 * 获取企业用户详情
	 * @param bean {id, orgId, orgType}
	 * @return MsgResponse
	 */
	@POST
	@Path("get")
	@Produces("application/json")
	@RequiresPermissions("sys.companyuser.view")
	@PermissionName("\u4f01\u4e1a-\u7528\u6237\u67e5\u770b")
	public MsgResponse
			  get(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, PlatformUserView bean) {

    	ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		Long id = bean.getId();
		// All three keys are required and orgType must equal the corporation index; otherwise the
		// call returns -11 before any lookup.
		if (id == null 
				||bean.getOrgId() == null 
				|| bean.getOrgType() == null || bean.getOrgType() != OrgTypeEnum.corp.getIndex()) {
			msg.setCode(-11L);
			msg.setMsg("\u8bf7\u6c42\u53c2\u6570\u9519\u8bef");
			return msg;
		}
		try {

	        PlatformUserEntity entity = sysUserLogic.get(id);
	        if (entity == null) {
				msg.setCode(-11L);
				msg.setMsg("\u7528\u6237\u4e0d\u5b58\u5728");
				return msg;
	        }
			// The company attached to the view is the one named by the request's orgId.
			CorpInfoEntity company=_corpLogic.get(bean.getOrgId());
			if (company == null) {
				msg.setCode(-12L);
				msg.setMsg("\u516c\u53f8\u4e0d\u5b58\u5728");
				return msg;
			}
			PlatformUserView view=new PlatformUserView(entity);
			view.setCompany(new CorpInfoView(company));
			msg.setData(view);
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			msg.setCode( AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
	/**
	 * 新增或修改用户
	 * @param view {
	 *   id            : '编号',
	 *    name          : '用户名称',
       	 *     mobile        : '电话号码',//主要联系方式
       	 *     telephone     : '传真号码',
       	 *   password      : '密码',
       	 *   orgId         : '公司ID',
       	 *   orgType       : '公司类型',
     	 * }
	 * @return MsgResponse
	 */
	@Path("save")
	@POST
	@Produces("application/json")
	@RequiresPermissions("sys.companyuser.edit")
	@PermissionName("\u4f01\u4e1a-\u7528\u6237\u7f16\u8f91")
    public MsgResponse
			save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, PlatformUserView view) {

		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		// corpId is read with a null guard so the combined check can reject a null view first with
		// -1.
		Long corpId=view==null?null:view.getOrgId();
		if(view==null||corpId==null||view.getOrgType()==null
				||view.getOrgType()!=OrgTypeEnum.corp.getIndex()){
			msg.setCode(-1L);
			msg.setMsg("\u6570\u636e\u9519\u8bef");
			return msg;
		}
		try {
			// Name and mobile are required for both create and update, and are checked before any
			// database access.
			if (StringUtils.isEmpty(view.getName())
					||StringUtils.isEmpty(view.getMobile())) {
				msg.setCode(-10L);
				msg.setMsg("\u7f3a\u5c11\u5fc5\u8981\u7684\u7528\u6237\u4fe1\u606f,\u5982\u7535\u8bdd\uff0c\u7528\u6237\u540d\u79f0");

				return msg;
			}
			CorpInfoEntity company=_corpLogic.get(corpId);
			if (company == null) {
				msg.setCode(-12L);
				msg.setMsg("\u516c\u53f8\u4e0d\u5b58\u5728");
				return msg;
			}
			Long id=view.getId();
			PlatformUserEntity userEntity=null;
			// A missing id means create. Only then is a password required.
			if(id==null) {
				if (StringUtils.isEmpty(view.getPassword())) {
					msg.setCode(-10L);
					msg.setMsg("\u8bf7\u8f93\u5165\u5bc6\u7801");
					return msg;
				}

				///新增用户(添加用户)
				userEntity = view.toSaveEntity();
				// If only one of mobile and telephone is filled, its value is copied to the other.
				// For example, an empty mobile with telephone "123" stores "123" in both. If both
				// or neither are filled, they are left as they are.
				if (StringUtils.isEmpty(userEntity.getMobile()) && StringUtils.isNotEmpty(view.getTelephone())) {
					userEntity.setMobile(view.getTelephone());
				} else if (StringUtils.isNotEmpty(userEntity.getMobile()) && StringUtils.isEmpty(view.getTelephone())) {
					userEntity.setTelephone(view.getMobile());
				}
				// New users get a creation time in epoch milliseconds, status 0 and isSystem 0.
				// isSystem 0 is what userDelete later requires.
				userEntity.setCreateTime(System.currentTimeMillis());
				userEntity.setNstatus(0);///正常状态用户
				userEntity.setIsSystem(0);//不是系统内置用户（创建者创建）
				String promotionCode = sysUserLogic.genPromotionCode();
				userEntity.setPromotionCode(promotionCode);
				// The probe entity holds only the name, with no org filter, so any existing match
				// blocks creation with -100 before the save.
				PlatformUserEntity param = new PlatformUserEntity();
				param.setName(userEntity.getName());
				List<PlatformUserEntity> list = sysUserLogic.find(param, null, null, null);

				if (list != null && !list.isEmpty()) {
					msg.setCode(-100L);
					msg.setMsg("\u767b\u5f55\u540d" + userEntity.getName() + "\u91cd\u590d");
					return msg;
				}
				// A null from save reports -20. Otherwise id takes the generated key, but that id
				// is not copied back onto view.
				PlatformUserEntity newUser = sysUserLogic.save(userEntity);
				if (newUser == null) {
					msg.setCode(-20L);
					msg.setMsg("\u521b\u5efa\u5931\u8d25");
					return msg;
				} else {
					id = newUser.getId();
				}
			}else{///修改
				// An update proceeds only if a row with this id exists in the same org and org
				// type. This stops the endpoint from editing users of another organisation, and a
				// miss returns -10.
				if (sysUserLogic.getWhereCount(PlatformUserEntity.class, Wheres.where().equal("id", id)
						.equal("orgId", corpId).equal("orgType", view.getOrgType())) < 1) {
					msg.setCode(-10L);
					msg.setMsg("\u6ca1\u6709\u8be5\u7528\u6237");
					return msg;
				}
				userEntity=view.toUpdateEntity();
				 userEntity.setPassword(null);//跳过密码保存
				 userEntity.setUpdateTime(System.currentTimeMillis());
				if (StringUtils.isEmpty(userEntity.getMobile()) && StringUtils.isNotEmpty(view.getTelephone())) {
					userEntity.setMobile(view.getTelephone());
				} else if (StringUtils.isNotEmpty(userEntity.getMobile()) && StringUtils.isEmpty(view.getTelephone())) {
					userEntity.setTelephone(view.getMobile());
				}
				// update returns the affected row count, and anything below 1 is reported as -30.
				long relt=sysUserLogic.update(userEntity);
				if (relt<1) {
					msg.setCode(-30L);
					msg.setMsg("\u66f4\u65b0\u5931\u8d25");
					return msg;
				}
			}

			// The reply echoes the submitted view, not the stored entity, so a create answers with
			// the id that was sent.
			msg.setData(view);
		}catch(Exception e){
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
		return msg;
	}
	/**
	 * 删除企业用户
	 * @param bean {    id          : '用户ID',
	 *                  orgId       : '单位ID',
	 *                  orgType     : '单位类型',
	 *                  }
	 * @return MsgResponse
	 */
	@POST
	@Path("user/delete")
	@Produces("application/json")
	@RequiresPermissions("sys.companyuser.edit")
	@PermissionName("\u4f01\u4e1a-\u7528\u6237\u7f16\u8f91")
    public MsgResponse
	userDelete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, PlatformUserView bean) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {

			// orgType must be present but, unlike in save, is not checked against the corporation
			// index.
			if(bean.getId()==null||bean.getOrgId()==null
					||bean.getOrgType()==null){
				msg.setCode(-10L);
				msg.setMsg("\u8bf7\u6c42\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			/*验证token 是否有效*/
			PlatformUserEntity loginUser = getUserByToken(cookie);
			// When checkLogin rejects the caller, msg is returned as checkLogin left it.
			if (!checkLogin(loginUser, msg)) {
				return msg;
			}
			PlatformUserEntity platformUser=sysUserLogic.get(bean.getId());
			// The user must exist and match the id, org, org type and isSystem 0. Built-in users
			// therefore cannot be deleted here, and a miss returns -10.
			if(platformUser==null || sysUserLogic.getWhereCount(PlatformUserEntity.class, Wheres.where().equal("id", bean.getId())
					.equal("orgId", bean.getOrgId()).equal("orgType", bean.getOrgType()).equal("isSystem", 0)) < 1) {
				msg.setCode(-10L);
				msg.setMsg("\u6ca1\u6709\u8be5\u7528\u6237");
				return msg;
			}
			//删除用户及其角色关联
			sysRoleLogic.getUserRoleMapper().deleteWhere(PlatformUserRoleEntity.class, Wheres.where().equal("userId", platformUser.getId()));
			// The user row is removed only after its role links have been deleted by userId.
			sysUserLogic.delete(platformUser);
			msg.setData("success");
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			msg.setCode( AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
}
