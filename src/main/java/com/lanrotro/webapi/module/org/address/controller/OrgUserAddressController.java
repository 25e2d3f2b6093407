/*
 * Handles customer addresses within an organisation through three POST endpoints for saving,
 * listing and deleting. Each checks the caller's login from the Authorization token via the base
 * controller before touching data, and answers problems with negative codes in the response. Any
 * exception becomes the system error code with its message. Saving creates an address when the
 * view has no id and updates it otherwise, then reloads the stored record; saving and deleting
 * both clear the global cache for the affected address.
 */
package com.lanrotro.webapi.module.org.address.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.SexTypeEnum;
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
import com.lanrotro.webapi.module.org.address.logic.IOrgUserAddressLogic;
import com.lanrotro.webapi.module.org.address.view.OrgUserAddressView;
import com.lanrotro.webapi.module.platform.permission.annotation.PermissionName;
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

/**
 * 会员地址Controller
 * 
 */
@Path("/silasmgr/eshop/customer/address")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class OrgUserAddressController extends BaseController {
          protected static final Logger logger = LoggerFactory.getLogger(OrgUserAddressController.class);

          @Inject
          private IOrgUser4TelephoneLogic telephoneUserShopLogic;

          @Inject
          private ITelephoneUserLogic telephoneUserLogic;

          @Inject
          private IOrgUserAddressLogic _orgUserAddressLoigc;

          /**
           * Checks run in a fixed order: request shape, login, required address fields, the
           * telephone user, then that user's membership of the organisation; only after all of
           * these is the address created or updated.
           */
          @Path("tel/save")
          @POST
          @Produces(MediaType.APPLICATION_JSON)
          @RequiresPermissions("center.addredss.edit")
          @PermissionName(value = "客户地址编辑")
          public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String token, OrgUserAddressView view) {
              // This check runs before login is verified, so a malformed request gets -1 even from
              // a caller who is not logged in.
              if (view == null || view.getOrgId() == null || view.getOrgType() == null) {
                  ObjMsgResponse msg = new ObjMsgResponse();
                  msg.setCode(-1L);
                  msg.setMsg("数据错误");
                  return msg;
              }
              ObjMsgResponse msg = new ObjMsgResponse();
              msg.setCode(0L);
              msg.setMsg("");
              try {

                  PlatformUserEntity loginUser = getUserByToken(token);
                  // When checkLogin reports an inactive user, msg is returned with whatever
                  // checkLogin put in it.
                  boolean active = checkLogin(loginUser, msg);
                  if (!active) {
                      return msg;
                  }
                  SexTypeEnum sexType = SexTypeEnum.valueOfName(view.getSex());
                  if (sexType == null) {
                      sexType = SexTypeEnum.UNKOWN;
                  }
                  // Every text field must be non-empty; isEmpty does not trim, so a district of "
                  // " passes while "" fails. lat and lng are only checked for null, and any
                  // failure gives -10.
                  if (StringUtils.isEmpty(view.getName()) || StringUtils.isEmpty(view.getTelephone()) || StringUtils.isEmpty(view.getProvince()) || StringUtils.isEmpty(view.getCity()) || StringUtils.isEmpty(view.getDistrict()) ||

                          StringUtils.isEmpty(view.getAddress()) || StringUtils.isEmpty(view.getFormatAddress()) || view.getLat() == null || view.getLng() == null) {
                      msg.setCode(-10L);
                      msg.setMsg("地址数据错误");
                      return msg;
                  }
                  Long id = view.getId();

                  // The customer is found by the telephone on the address, not by the logged-in
                  // platform user.
                  TelephoneUserInfoEntity tuser = telephoneUserLogic.findUserByTelephone(view.getTelephone());
                  if (tuser == null) {
                      msg.setCode(-10L);
                      msg.setMsg("用户不存在");
                      return msg;
                  }
                  // The telephone user must already belong to the organisation given in the view;
                  // the membership record found here is also what the update branch passes on.
                  OrgUser4TelephoneEntity orgUser = telephoneUserShopLogic.getOrgUser(view.getOrgId(), view.getOrgType(), tuser.getId());
                  if (orgUser == null) {
                      msg.setCode(-10L);
                      msg.setMsg("用户不存在,请先新建用户");
                      return msg;
                  }
                  // A null id selects creation; any non-null id selects update.
                  if (id == null) {
                      // save
                      OrgUserAddressEntity entity = view.toSaveEntity();
                      entity.setCreateTime(System.currentTimeMillis());
                      entity.setUpdateTime(System.currentTimeMillis());
                      entity.setOrgId(view.getOrgId());
                      entity.setOrgType(view.getOrgType());
                      // New addresses start with status 0, and org id and type are set from the
                      // view regardless of what toSaveEntity produced for them.
                      entity.setNstatus(0);
                      // A user id already carried by the view is kept as is; only when it is
                      // missing does the address go to the telephone user, tagged with the tel
                      // user type.
                      if (entity.getUserId() == null) {
                          entity.setUserId(tuser.getId());
                          entity.setUserType(UserTypeEnum.tel.getIndex());
                      }

                      OrgUserAddressEntity newEntity = _orgUserAddressLoigc.save(entity);

                      if (newEntity == null) {
                          msg.setCode(-20L);
                          msg.setMsg("创建失败");
                          return msg;
                      }
                      // Setting id lets the shared reload below serve both branches; the data set
                      // here is replaced by the reloaded view before returning.
                      id = newEntity.getId();
                      view.setId(newEntity.getId());
                      msg.setData(view);
                  } else {
                      // update
                      OrgUserAddressEntity entity = view.toUpdateEntity();
                      entity.setUpdateTime(System.currentTimeMillis());
                      // The update goes through the membership record found above, and a false
                      // result stops with -30 before any reload or cache clearing.
                      boolean relt = _orgUserAddressLoigc.updateUserAddress(orgUser, entity);
                      if (!relt) {
                          msg.setCode(-30L);
                          msg.setMsg("更新失败");
                          return msg;
                      }
                  }
                  // Reloading after the write makes the response show the stored record, and the
                  // cache is cleared for that record so later reads see the change.
                  OrgUserAddressEntity entity = _orgUserAddressLoigc.get(id);
                  _globalService.cleanCache(entity);
                  msg.setData(new OrgUserAddressView(entity));
              } catch (Exception e) {
                  e.printStackTrace();
                  logger.error(e.getMessage(), e);
                  msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
                  msg.setMsg(e.getMessage());
              }
              return msg;
}          
          /**
           * Lists a customer's addresses in one organisation; orgId, orgType, userId and userType
           * must all be present in the JSON body, else the response carries -11.
           */
          @Path("getaddress")
          @POST
          @Produces(MediaType.APPLICATION_JSON)
          @RequiresPermissions("center.addredss.view")
          @PermissionName(value = "客户地址查看")
          public MsgResponse getAddress(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {

              ListMsgResponse msg = new ListMsgResponse();
              msg.setCode(0L);
              msg.setMsg("");

              try {
                  PlatformUserEntity loginUser = getUserByToken(token);
                  boolean active = checkLogin(loginUser, msg);
                  if (!active) {
                      return msg;
                  }

                  JSONObject queryObj = JSONObject.parseObject(queryString);
                  Long orgId = queryObj.getLong("orgId");
                  Integer orgType = queryObj.getInteger("orgType");
                  Long userId = queryObj.getLong("userId");
                  Integer userType = queryObj.getInteger("userType");
                  if (orgId == null || orgType == null || userId == null || userType == null) {
                      msg.setCode(-11L);
                      msg.setMsg("请求参数错误");
                      return msg;
                  }
                  OrgUserAddressEntity param = new OrgUserAddressEntity();
                  param.setOrgId(orgId);
                  param.setOrgType(orgType);
                  param.setUserId(userId);
                  param.setUserType(userType);

                  // The query matches on all four fields, passing "id desc" as the order clause
                  // and 0 and 10 as the range arguments.
                  List<OrgUserAddressEntity> address = _orgUserAddressLoigc.find(param, "id desc", 0, 10);

                  // Each stored address is turned into one view, keeping the order returned by
                  // find.
                  for (OrgUserAddressEntity ad: address) {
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

          /**
           * Deletes one address by id; the id is checked before login, so a request without one
           * gets -11 whoever sends it.
           */
          @Path("delete")
          @POST
          @Produces(MediaType.APPLICATION_JSON)
          @RequiresPermissions("center.addredss.edit")
          @PermissionName(value = "客户地址编辑")
          public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String token, OrgUserAddressView view) {
              ObjMsgResponse msg = new ObjMsgResponse();
              msg.setCode(0L);
              msg.setMsg("");
              Long id = view.getId();
              if (id == null) {
                  msg.setCode(-11L);
                  msg.setMsg("请求参数错误");
                  return msg;
              }
              try {
                  PlatformUserEntity loginUser = getUserByToken(token);
                  boolean active = checkLogin(loginUser, msg);
                  if (!active) {
                      return msg;
                  }

                  // Loading first turns an unknown id into -111 and yields the entity that the
                  // response and the cache clearing use after it is deleted.
                  OrgUserAddressEntity userAddress = _orgUserAddressLoigc.get(id);

                  if (userAddress == null) {
                      msg.setCode(-111L);
                      msg.setMsg("客户地址不存在");
                      return msg;
                  }
                  _orgUserAddressLoigc.delete(userAddress);
                  OrgUserAddressView response = new OrgUserAddressView(userAddress);
                  msg.setData(response);

                  // Cache clearing uses the entity loaded before the delete, after the response
                  // data is already set.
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
