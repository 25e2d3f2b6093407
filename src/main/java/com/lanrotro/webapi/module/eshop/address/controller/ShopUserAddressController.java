/*
 * Serves three POST endpoints that save, list and delete delivery addresses of customers tied to
 * an organization, which is identified by orgId plus orgType. Each handler starts its response
 * with code 0 and an empty message, resolves the login user from the Authorization token, and
 * returns early with a negative code when input is bad. When a new address arrives without a
 * userId, the save handler first finds or creates a telephone user by phone number. It then
 * creates or refreshes that user's link record for the organization, and only then stores the
 * address under the telephone user. After a write, save and delete clear cached copies through
 * _globalService, and any exception becomes a system-error code carrying the exception message.
 */
package com.lanrotro.webapi.module.eshop.address.controller;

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
import com.lanrotro.webapi.module.eshop.address.logic.IShopUserAddressLogic;
import com.lanrotro.webapi.module.eshop.address.view.ShopUserAddressView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.logic.ITelephoneUserLogic;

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

/**
 * 门店客户地址管理
 */
@Path("/silasmgr/eshop/customer/address")
@Produces("application/json")
@NettyController
public class ShopUserAddressController extends BaseController {
	
	/** 日志 */
	protected final static Logger logger = LoggerFactory.getLogger(ShopUserAddressController.class);

	//门店客户
	@Inject
	private IOrgUser4TelephoneLogic telephoneUserShopLogic;
	//公共客户
	@Inject
	private ITelephoneUserLogic telephoneUserLogic;
	//客户地址
	@Inject
	private IShopUserAddressLogic customerAddressLogic;
	
	/**
	 * 登记地址
	 * @param token 登陆token
	 * @param view 数据视图
	 * @return
	 */
	@Path("save")
    @POST
    @Produces("application/json")
    @RequiresPermissions("center.addredss.edit")
    @PermissionName(value = "客户地址编辑")
	public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String token, ShopUserAddressView view) {
		// Code 0 with an empty message is the success response; every failure branch below
		// overwrites both fields before returning.
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		
		// 数据
		if (view == null || view.getOrgId() == null || view.getOrgType() == null) {
			// Checked before the token lookup, so a missing body or organization answers -1
			// without touching the login user.
			msg.setCode(-1L);
			msg.setMsg("数据错误");
			return msg;
		}
		
		try {
			// token 判断
			PlatformUserEntity loginUser = this.getUserByToken(token);
			// When checkLogin returns false, msg is returned without further changes here.
			if (!this.checkLogin(loginUser, msg)) {
				return msg;
			}
			
			// A null id means create, otherwise update; both paths meet at the reload below, which
			// needs id set.
			Long id = view.getId();
			if (id == null) {
				// 新建
				OrgUserAddressEntity entity = view.toSaveEntity();
				entity.setCreateTime(System.currentTimeMillis());
				entity.setUpdateTime(System.currentTimeMillis());
				entity.setNstatus(0);
				// StringUtils.isEmpty is true for both null and "", so a blank name, phone, region
				// part or address, or a missing coordinate, yields -10.
				if (StringUtils.isEmpty(entity.getName()) || StringUtils.isEmpty(entity.getTelephone()) 
						|| StringUtils.isEmpty(entity.getProvince()) || StringUtils.isEmpty(entity.getCity())
						|| StringUtils.isEmpty(entity.getDistrict()) || StringUtils.isEmpty(entity.getAddress())
						|| StringUtils.isEmpty(entity.getFormatAddress())
						|| entity.getLat() == null || entity.getLng() == null) {
					msg.setCode(-10L);
					msg.setMsg("数据错误");
					return msg;
				}
				// The organization is copied from the view after toSaveEntity, so these values win
				// over whatever the conversion produced.
				entity.setOrgId(view.getOrgId());
				entity.setOrgType(view.getOrgType());
				entity.setNstatus(0);
				
				// 归属用户, 判断是否平台用户
				if (entity.getUserId() == null) {
					// 新建客户
					TelephoneUserInfoEntity tparam = new TelephoneUserInfoEntity();
					// Users are matched by phone only, newest first and at most ten; if several
					// share a number, the highest id is taken.
					tparam.setTelephone(entity.getTelephone());
					List<TelephoneUserInfoEntity> tusers = this.telephoneUserLogic.find(tparam, "id desc", 0, 10);
					TelephoneUserInfoEntity tuser = null;
					if (tusers != null && !tusers.isEmpty()) {
						// 系统存在
						tuser = tusers.get(0);
					} else {
						// 新建
						tuser = new TelephoneUserInfoEntity();
						// The address contact name becomes the new user's nickName; save returns
						// the stored entity, whose id is used for the link lookup.
						tuser.setSurname(entity.getSurname());
						tuser.setSex(entity.getSex());
						tuser.setNickName(entity.getName());
						tuser.setTelephone(entity.getTelephone());
						tuser.setDistrict(entity.getDistrict());
						tuser.setCountry(entity.getCountry());
						tuser.setProvince(entity.getProvince());
						tuser.setCity(entity.getCity());
						tuser.setCreateTime(System.currentTimeMillis());
						tuser = this.telephoneUserLogic.save(tuser);
						
						this._globalService.cleanCache(tuser);
					}
					
					// 检查客户是否属于当前门店
					OrgUser4TelephoneEntity usparam = new OrgUser4TelephoneEntity();
					// Looks up the link between this telephone user and the organization, again
					// capped at ten rows.
					usparam.setOrgId(view.getOrgId());
					usparam.setOrgType(view.getOrgType());
					usparam.setTelephoneUserid(tuser.getId());
					List<OrgUser4TelephoneEntity> usUsers = this.telephoneUserShopLogic.find(usparam, "id desc", 0, 10);
					OrgUser4TelephoneEntity usentity = null;
					if (usUsers != null && !usUsers.isEmpty()) {
						// 已添加
						if (usUsers.size() != 1) {
							// Two or more links for one user and organization stop the request
							// with -1200 before the address is stored.
							msg.setCode(-1200L);
							msg.setMsg("门店客户有多个");
							return msg;
						}
						// 更新
						usentity = usUsers.get(0);
						// The existing link is overwritten with the address contact data and its
						// createTime is reset to now; userCode is set only in the new-link branch
						// below.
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
						this.telephoneUserShopLogic.update(usentity);
					} else {
						// 未添加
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
						usentity = this.telephoneUserShopLogic.save(usentity);
					}
					
					// usentity here is either the updated link or the one returned by save.
					this._globalService.cleanCache(usentity);
					
					// 关联门店客户
					entity.setUserId(tuser.getId());
					// The address is bound to the telephone user's id, not the link id, with the
					// tel user type.
					entity.setUserType(UserTypeEnum.tel.getIndex());
				}
				
				// 保存
				OrgUserAddressEntity newEntity = this.customerAddressLogic.save(entity);
				// A null result from save is treated as failure and answered with -20.
				if (newEntity == null) {
					msg.setCode(-20L);
					msg.setMsg("创建失败");
					return msg;
				}
				// id feeds the shared reload below; the view set as data here is replaced by the
				// reloaded record.
				id = newEntity.getId();
				view.setId(newEntity.getId());
				msg.setData(view);
			} else {
				// 修改
				OrgUserAddressEntity entity = view.toUpdateEntity();
				// Updates use the same required-field rule as creation, also answering -10.
				if (StringUtils.isEmpty(entity.getName()) || StringUtils.isEmpty(entity.getTelephone()) 
						|| StringUtils.isEmpty(entity.getProvince()) || StringUtils.isEmpty(entity.getCity())
						|| StringUtils.isEmpty(entity.getDistrict()) || StringUtils.isEmpty(entity.getAddress())
						|| StringUtils.isEmpty(entity.getFormatAddress())
						|| entity.getLat() == null || entity.getLng() == null) {
					msg.setCode(-10L);
					msg.setMsg("数据错误");
					return msg;
				}
				
				// 更新
				long relt = this.customerAddressLogic.update(entity);
				// update returns a long; any value below 1 counts as nothing updated and yields
				// -30.
				if (relt < 1) {
					msg.setCode(-30L);
					msg.setMsg("更新失败");
					return msg;
				}
			}
			// Reloads the stored record so the response and cache clearing both reflect what was
			// persisted on either path.
			OrgUserAddressEntity entity = this.customerAddressLogic.get(id);
			
			// 缓存-收货地址
			this._globalService.cleanCache(entity);
			
			msg.setData(new ShopUserAddressView(entity));
			return msg;
		} catch (Exception e) {
			// Any exception ends the request with the system-error code and the exception message
			// as text.
			e.printStackTrace();
			this.logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
	}
	
	/**
	 * 查看门店客户地址
	 * @param token 登陆token
	 * @param queryString 查询参数
	 * @return
	 */
	@Path("getaddress")
    @POST
    @Produces("application/json")
    @RequiresPermissions("center.addredss.view")
    @PermissionName(value = "客户地址查看")
	public MsgResponse getAddress(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {
		// Found addresses are appended to the response's data list.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		
		try {
			// token 判断
			PlatformUserEntity loginUser = this.getUserByToken(token);
			if (!this.checkLogin(loginUser, msg)) {
				return msg;
			}
			
			// 解析入参
			JSONObject queryObj = JSONObject.parseObject(queryString);
			// All four keys are required; a missing key reads as null and yields -11.
			Long orgId = queryObj.getLong("orgId");  // 组织id
			Integer orgType = queryObj.getInteger("orgType");  // 组织类型
			Long userId = queryObj.getLong("userId");  // 用户id
			Integer userType = queryObj.getInteger("userType");  // 用户类型
			
			if (orgId == null || orgType == null || userId == null || userType == null) {
				msg.setCode(-11L);
				msg.setMsg("请求参数错误");
				return msg;
			}
			
			// 查询门店客户
			OrgUserAddressEntity param = new OrgUserAddressEntity();
			param.setOrgId(orgId);
			param.setOrgType(orgType);
			param.setUserId(userId);
			param.setUserType(userType);
			// Only the newest ten matching addresses are returned; there is no paging beyond that.
			List<OrgUserAddressEntity> address = this.customerAddressLogic.find(param, "id desc", 0, 10);
			for (OrgUserAddressEntity ad : address) {
				ShopUserAddressView adview = new ShopUserAddressView(ad);
				msg.getData().add(adview);
			}	
		} catch (Exception e) {
			e.printStackTrace();
			this.logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
		return msg;
	}
	
	/**
	 * 删除门店客户地址
	 * @param token  登陆token
	 * @param view 数据视图
	 * @return
	 */
	@Path("delete")
    @POST
    @Produces("application/json")
    @RequiresPermissions("center.addredss.edit")
    @PermissionName(value = "客户地址编辑")
	public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String token, ShopUserAddressView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		
		// The id alone selects the record; other view fields are not used.
		Long id = view.getId();
		
		// Checked before the token lookup, so a missing id answers -11 without resolving the login
		// user.
		if (id == null) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		
		try {
			// token 判断
			PlatformUserEntity loginUser = this.getUserByToken(token);
			if (!this.checkLogin(loginUser, msg)) {
				return msg;
			}
			
			// 查询
			OrgUserAddressEntity userAddress = this.customerAddressLogic.get(id);
			// An unknown id answers -111 and nothing is deleted.
			if (userAddress == null) {
				msg.setCode(-111L);
				msg.setMsg("客户地址不存在");
				return msg;
			}
			
			// 删除
			this.customerAddressLogic.delete(userAddress);
			
			// 响应
			ShopUserAddressView response = new ShopUserAddressView(userAddress);
			// The response is built from the record loaded before deletion, so the caller sees the
			// removed address.
			msg.setData(response);
			
			// 缓存-收货地址
			this._globalService.cleanCache(userAddress);
		} catch (Exception e) {
			e.printStackTrace();
			this.logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
		// Success returns code 0 with the deleted address as data, after its cached copy has been
		// cleared.
		return msg;
	}
}
