/*
 * Serves three POST endpoints for customer addresses kept per organization: save creates or
 * updates an address, getaddress lists a user's addresses and delete removes one. Each endpoint
 * checks the caller's login from the Authorization token with the inherited getUserByToken and
 * checkLogin before it touches data. After each write, the entity is cleared from the global
 * cache. When a new address has no userId, save first finds or creates a telephone user for the
 * phone number and a link between that user and the org, and then files the address under the
 * telephone user. Failures are returned as response codes and messages instead of being thrown.
 */
package com.lanrotro.webapi.module.user.address.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.address.logic.IOrgUserAddressLogic;
import com.lanrotro.webapi.module.user.address.view.OrgUserAddressView;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.logic.ITelephoneUserLogic;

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

@Path("/silasmgr/eshop/customer/address")
@Produces({ MediaType.APPLICATION_JSON })
@NettyController
public class OrgUserAddressController extends BaseController {
	
	protected static final Logger logger = LoggerFactory.getLogger(OrgUserAddressController.class);

	// Reads and writes the links between an org and a telephone user (OrgUser4TelephoneEntity).
	@Inject
	private IOrgUser4TelephoneLogic telephoneUserShopLogic;
	
	// Finds telephone users by phone number and creates new ones.
	@Inject
	private ITelephoneUserLogic telephoneUserLogic;

	// Stores, loads, lists and deletes the customer address records.
	@Inject
	private IOrgUserAddressLogic customerAddressLogic;
	
	
	
	
	@Path("save")
	@POST
	@Produces( MediaType.APPLICATION_JSON)
	@RequiresPermissions("center.addredss.edit")
	@PermissionName(value="客户地址编辑")
	public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String token, OrgUserAddressView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0l);
		msg.setMsg("");
		// The view and its org fields are checked before the login lookup, so bad input gets code
		// -1 without a token check.
		if(view==null) {
			msg.setCode(-1l);
			msg.setMsg("数据错误");
			return msg;
		}
		Long orgId = view.getOrgId();
		Integer orgType = view.getOrgType();
		if (null == orgId || null == orgType) {
			msg.setCode(-1L);
			msg.setMsg("数据错误");
			return msg;
		}
		try {
			PlatformUserEntity loginUser = getUserByToken(token);
			if(!checkLogin(loginUser, msg)) {
				return msg;
			}
			Long id = view.getId();
			// A null id means create. Any other id updates the existing record.
			if(id == null) {
				OrgUserAddressEntity entity = view.toSaveEntity();
				entity.setCreateTime(System.currentTimeMillis());
				entity.setUpdateTime(System.currentTimeMillis());
				entity.setNstatus(0);
				// Empty strings count as missing here. A create stops with -10 before any
				// telephone user or link is written.
				if(StringUtils.isEmpty(entity.getName()) || StringUtils.isEmpty(entity.getTelephone()) || StringUtils.isEmpty(entity.getProvince()) || StringUtils.isEmpty(entity.getCity()) 
						|| StringUtils.isEmpty(entity.getDistrict()) || StringUtils.isEmpty(entity.getAddress()) || StringUtils.isEmpty(entity.getFormatAddress())
						|| entity.getLat() == null || entity.getLng() == null) {
					msg.setCode(-10l);
					msg.setMsg("数据错误");
					return msg;
				}
				// The org fields come from the view and were already checked to be non-null above.
				entity.setOrgId(view.getOrgId());
				entity.setOrgType(view.getOrgType());
				entity.setNstatus(0);
				// Only runs when the caller did not name an owner. The address is then attached to
				// a telephone user found or created by phone number.
				if(entity.getUserId() == null) {
					//替换用户为手机用户。
					TelephoneUserInfoEntity tparam = new TelephoneUserInfoEntity();
					tparam.setTelephone(entity.getTelephone());
					// Takes up to 10 matches, newest id first. If several users share the phone
					// number, the newest one is used.
					List<TelephoneUserInfoEntity> tusers = telephoneUserLogic.find(tparam, "id desc",0, 10);
					TelephoneUserInfoEntity tuser = null;
					// No user has this phone number, so one is created from the address's name and
					// region fields. The cache is then cleared for it.
					if(tusers==null || tusers.isEmpty()) {
						tuser = new TelephoneUserInfoEntity();
						tuser.setSurname(entity.getSurname());
						tuser.setSex(entity.getSex());
						tuser.setNickName(entity.getName());
						tuser.setTelephone(entity.getTelephone());
						tuser.setDistrict(entity.getDistrict());
						tuser.setCountry(entity.getCountry());
						tuser.setProvince(entity.getProvince());
						tuser.setCity(entity.getCity());
						tuser.setCreateTime(System.currentTimeMillis());
						tuser = telephoneUserLogic.save(tuser);
						_globalService.cleanCache(tuser);
					}else {
						tuser = tusers.get(0);
					}
					OrgUser4TelephoneEntity usparam = new OrgUser4TelephoneEntity();
					usparam.setOrgId(view.getOrgId());
					usparam.setOrgType(view.getOrgType());
					usparam.setTelephoneUserid(tuser.getId());
					// Looks for this telephone user's link to the same org and org type.
					List<OrgUser4TelephoneEntity> usUsers = telephoneUserShopLogic.find(usparam, "id desc", 0, 10);
					OrgUser4TelephoneEntity usentity = null;
					if(usUsers==null || usUsers.isEmpty()) {
						usentity = new OrgUser4TelephoneEntity();
						usentity.setTelephoneUserid(tuser.getId());
						usentity.setOrgId(view.getOrgId());
						usentity.setOrgType(view.getOrgType());
						usentity.setSurname(entity.getSurname());
						usentity.setSex(entity.getSex());
						usentity.setNickName(entity.getName());
						usentity.setUserCode(entity.getUserCode());
						usentity.setTelephone(entity.getTelephone());
						usentity.setDistrict(entity.getDistrict());
						usentity.setCountry(entity.getCountry());
						usentity.setProvince(entity.getProvince());
						usentity.setCity(entity.getCity());
						usentity.setCreateTime(System.currentTimeMillis());
						usentity.setNstatus(0);
						usentity = telephoneUserShopLogic.save(usentity);
					}else {
						// More than one link stops the request with -1200. A telephone user
						// created just above remains saved.
						if(usUsers.size()!=1) {
							msg.setCode(-1200l);
							msg.setMsg("门店客户有多个");
							return msg;
						}
						// The single existing link is refreshed from the address details. userCode
						// is only written when a link is created.
						usentity = usUsers.get(0);
						usentity.setTelephoneUserid(tuser.getId());
						usentity.setOrgId(view.getOrgId());
						usentity.setOrgType(view.getOrgType());
						usentity.setSurname(entity.getSurname());
						usentity.setSex(entity.getSex());
						usentity.setNickName(entity.getName());
						usentity.setTelephone(entity.getTelephone());
						usentity.setDistrict(entity.getDistrict());
						usentity.setCountry(entity.getCountry());
						usentity.setProvince(entity.getProvince());
						usentity.setCity(entity.getCity());
						usentity.setCreateTime(System.currentTimeMillis());
						usentity.setNstatus(0);
						telephoneUserShopLogic.update(usentity);
					}
					_globalService.cleanCache(usentity);
					// The address now belongs to the telephone user, with the tel user type.
					entity.setUserId(tuser.getId());
					entity.setUserType(UserTypeEnum.tel.getIndex());
				}
				
				OrgUserAddressEntity newEntity = customerAddressLogic.save(entity);
				if(newEntity==null) {
					msg.setCode(-20l);
					msg.setMsg("创建失败");
					return msg;
				}
				// The new id is stored so that the shared reload after both branches can find the
				// record.
				id = newEntity.getId();
				view.setId(newEntity.getId());
				msg.setData(view);
			}else {
				OrgUserAddressEntity entity = view.toUpdateEntity();
				if(StringUtils.isEmpty(entity.getName()) || StringUtils.isEmpty(entity.getTelephone()) || StringUtils.isEmpty(entity.getProvince()) || StringUtils.isEmpty(entity.getCity())
						|| StringUtils.isEmpty(entity.getDistrict()) || StringUtils.isEmpty(entity.getAddress()) || StringUtils.isEmpty(entity.getFormatAddress())
						|| entity.getLat() == null || entity.getLng() == null) {
					msg.setCode(-10l);
					msg.setMsg("数据错误");
					return msg;
				}
				// update returns the number of rows changed. Anything below 1, such as an unknown
				// id, gives -30.
				long relt = customerAddressLogic.update(entity);
				if(relt<1) {
					msg.setCode(-30l);
					msg.setMsg("更新失败");
					return msg;
				}
			}
			// Reloads the stored record after a create or an update and clears its cache entry.
			// The response therefore shows what was saved, not the request body.
			OrgUserAddressEntity entity = customerAddressLogic.get(id);
			_globalService.cleanCache(entity);
			msg.setData(new OrgUserAddressView(entity));
		} catch (Exception e) {
			// Any exception becomes the system error code with its message.
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	@Path("getaddress")
	@POST
	@Produces({MediaType.APPLICATION_JSON})
	@RequiresPermissions("center.addredss.view")
	@PermissionName(value="客户地址查看")
	public MsgResponse getAddress(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0l);
		msg.setMsg("");
		try {
			// Unlike save, this endpoint checks the login before it reads the parameters.
			PlatformUserEntity loginUser = getUserByToken(token);
			if(!checkLogin(loginUser, msg)) {
				return msg;
			}
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			Long userId = queryObj.getLong("userId");
			Integer userType = queryObj.getInteger("userType");
			// All four keys are required. If any is missing, the response is -11 with no data.
			if (null == orgId || null == orgType || null == userId || null == userType) {
				msg.setCode(-11L);
				msg.setMsg("请求参数错误");
				return msg;
			}
			OrgUserAddressEntity param = new OrgUserAddressEntity();
			param.setOrgId(orgId);
			param.setOrgType(orgType);
			param.setUserId(userId);
			param.setUserType(userType);
			// Returns at most 10 addresses, newest id first.
			List<OrgUserAddressEntity> address = customerAddressLogic.find(param, "id desc", 0, 10);
			for(OrgUserAddressEntity ad : address) {
				OrgUserAddressView adview = new OrgUserAddressView(ad);
				msg.getData().add(adview);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	
	@Path("delete")
	@POST
	@Produces( MediaType.APPLICATION_JSON)
	@RequiresPermissions("center.addredss.edit")
	@PermissionName(value="客户地址编辑")
	public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String token, OrgUserAddressView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0l);
		msg.setMsg("");
		Long id = view.getId();
		// A missing id is rejected with -11 before the login check.
		if (null == id) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		try {
			PlatformUserEntity loginUser = getUserByToken(token);
			if(!checkLogin(loginUser, msg)) {
				return msg;
			}
			OrgUserAddressEntity userAddress = customerAddressLogic.get(id);
			// An id with no stored record returns -111.
			if (null == userAddress) {
				msg.setCode(-111L);
				msg.setMsg("客户地址不存在");
				return msg;
			}
			customerAddressLogic.delete(userAddress);
			// The response is built from the record loaded before deletion, so the caller gets
			// back the removed address.
			OrgUserAddressView response = new OrgUserAddressView(userAddress);
			msg.setData(response);
			// The cache is cleared after the delete, so cached reads stop returning the removed
			// address.
			_globalService.cleanCache(userAddress);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	
	
}
