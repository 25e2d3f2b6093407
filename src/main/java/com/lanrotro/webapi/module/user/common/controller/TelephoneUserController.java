/*
 * Serves JSON POST endpoints for listing, reading, saving and soft-deleting per-organization
 * records of telephone customers. Each record ties an organization (orgId plus orgType) to a
 * shared telephone user through telephoneUserid. The save endpoint first finds or creates that
 * shared user by phone number, then creates or updates the organization-level record. Every
 * handler starts its response at code 0 with an empty message. It swaps in a negative code for bad
 * input, or the system-error constant when an exception is caught, and passes written entities to
 * cleanCache.
 */
package com.lanrotro.webapi.module.user.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.SexTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.shop.view.ShopView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.address.logic.IOrgUserAddressLogic;
import com.lanrotro.webapi.module.user.address.view.OrgUserAddressView;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.logic.ITelephoneUserLogic;
import com.lanrotro.webapi.module.user.common.vo.OrgUser4TelephoneView;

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

@Path("/silasmgr/telephone/user")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "电话用户管理")
public class TelephoneUserController extends BaseController {
    /**
     * Shared by all instances; getlist, save and delete log caught exceptions through it with
     * their stack traces, while getTelUser and getShops do not log.
     */
    protected static final Logger logger = LoggerFactory.getLogger(TelephoneUserController.class);
    /**
     * Reads and writes the OrgUser4TelephoneEntity records that every endpoint works on, including
     * the count and paged queries in getlist.
     */
    @Inject
    private IOrgUser4TelephoneLogic _telephoneUserShopLogic;
    /**
     * Used only by save, to look up or create the shared TelephoneUserInfoEntity keyed by
     * telephone number.
     */
    private @Inject
    ITelephoneUserLogic telephoneUserLogic;
    /**
     * Used only by getTelUser, to load the address rows attached to a customer.
     */
    private @Inject
    IOrgUserAddressLogic customerAddressLogic;

    /**
     * Parses the body as a JSON object of optional filters and returns one page of matching
     * records plus the total match count, after a login check on the Authorization token.
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.teluser.view")
    @PermissionName("电话客户查看")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // When checkLogin returns false, the response is returned as checkLogin left it and
            // nothing is queried.
            if (!checkLogin(loginUser, msg)) return msg;

            // Any exception from parsing or from the getters below falls into the catch, which
            // reports it as a system error.
            JSONObject queryObj = JSONObject.parseObject(queryString);

            Integer pageNum = queryObj.getInteger("pageNum");
            // getOrDefault returns the raw JSON value and casts it, so pageSize falls back to
            // AppConstant.PAGE_MAX_SIZE only when the key is absent; a value that is not an
            // Integer makes the cast throw and lands in the catch.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String userCode = queryObj.getString("userCode");
            String surname = queryObj.getString("surname");
            String sexName = queryObj.getString("sex");
            String nickName = queryObj.getString("nickName");
            String telephone = queryObj.getString("telephone");
            String province = queryObj.getString("province");
            String city = queryObj.getString("city");
            String country = queryObj.getString("country");
            String search = queryObj.getString("search");
            Integer nstatus = queryObj.getInteger("nstatus");
            // Without an explicit nstatus the filter is nstatus 0, so records soft-deleted by
            // delete (nstatus -1) stay hidden unless the caller asks for -1.
            if (nstatus == null) nstatus = 0;
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // The caller sends sex as a name; SexTypeEnum.valueOfName maps it to its index, and an
            // empty or unrecognised name leaves sex null.
            Integer sex = null;
            if (StringUtils.isNotEmpty(sexName)) {
                SexTypeEnum sexType = SexTypeEnum.valueOfName(sexName);
                if (sexType != null) sex = sexType.getIndex();
            }

            // Text fields use like and identifiers use equal; results come newest first by id.
            Wheres where = Wheres.where()
                    .like("userCode", userCode)
                    .like("surname", surname)
                    .equal("sex", sex)
                    .like("nickName", nickName)
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .like("telephone", telephone)
                    .like("province", province)
                    .like("city", city)
                    .like("country", country)
                    .equal("nstatus", nstatus)
                    .orderDesc("id");

            // A free-text search adds one OR group over userCode, surname and telephone, which is
            // joined to the filters above through where.or.
            if (StringUtils.isNotEmpty(search)) {
                Wheres or = Wheres.where()
                        .orLike("userCode", search)
                        .orLike("surname", search)
                        .orLike("telephone", search);
                where = where.or(or);
            }

            // The count uses the same where as the page query, so it is the total number of
            // matches, not the size of the returned page.
            msg.setCount(_telephoneUserShopLogic.getWhereCount(OrgUser4TelephoneEntity.class, where));
            List<OrgUser4TelephoneEntity> entityList = _telephoneUserShopLogic.findWhere(OrgUser4TelephoneEntity.class, where,
                    pageNum, pageSize);
            for (OrgUser4TelephoneEntity entity : entityList) {
                msg.getData().add(new OrgUser4TelephoneView(entity));
            }
        } catch (Exception e) {
            // The exception message is sent back to the client in msg as well as logged.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Loads one record by id and returns the request view itself, not the stored entity, with the
     * customer's addresses attached. A missing view or id gives -100 and an unknown id gives -110.
     */
    @Path("get")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.teluser.view")
    public MsgResponse getTelUser(@Context HttpRequest request,
                       @HeaderParam("Authorization") String cookie, OrgUser4TelephoneView view) {
           ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            if(view == null || view.getId() == null){
                msg.setCode(-100L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            OrgUser4TelephoneEntity orgUser = _telephoneUserShopLogic.get(view.getId());
            if(orgUser == null){
                msg.setCode(-110L);
                msg.setMsg("客户不存在");
                return msg;
            }

            OrgUserAddressEntity param = new OrgUserAddressEntity();
            // The user id comes from the stored record's telephoneUserid, while orgId and orgType
            // come from the request view. Only addresses of telephone-type users
            // (UserTypeEnum.tel) for that organization are matched.
            param.setUserId(orgUser.getTelephoneUserid());
            param.setOrgId(view.getOrgId());
            param.setOrgType(view.getOrgType());
            param.setUserType(UserTypeEnum.tel.getIndex());
            List<OrgUserAddressEntity> address = customerAddressLogic.find(param,null,null,null);
            List<OrgUserAddressView> adViewList = Lists.newArrayList();
            // Each address entity is wrapped in an OrgUserAddressView so the response carries view
            // objects.
            for(OrgUserAddressEntity ad : address){
                OrgUserAddressView advi = new OrgUserAddressView(ad);
                adViewList.add(advi);
            }
            view.setAddress(adViewList);
            msg.setData(view);
            return msg;
        }catch (Exception e){
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * Lists the shops linked to one shared telephone user. The userId key is matched against
     * telephoneUserid, not the record id, and a missing userId gives -100.
     */
    @Path("getShops")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.teluser.view")
    public MsgResponse getShops(@Context HttpRequest request,
                                    @HeaderParam("Authorization") String cookie,
                                    String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) return msg;
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long userId = queryObj.getLong("userId");
            if(userId == null){
                msg.setCode(-100L);
                msg.setMsg("请求参数错误");
                return msg;
            }

            Wheres where = Wheres.where()
                    .like("orgType",  OrgTypeEnum.shop.getIndex())
                    .equal("telephoneUserid",userId)
                    .orderDesc("id");

            // Passes 0 and 5 as the paging arguments, in the same positions where getlist passes
            // pageNum and pageSize.
            List<OrgUser4TelephoneEntity> orgList = _telephoneUserShopLogic.findWhere(OrgUser4TelephoneEntity.class,where,0,5);
            // No linked records gives a successful response with count 0 and an empty data list.
            if(orgList == null || orgList.size() < 1) {
                msg.setCount(0L);
                return msg;
            }
            for(OrgUser4TelephoneEntity org : orgList) {
                // Records whose orgType is not the shop index are skipped, and so are shops that
                // _shopLogic cannot find by orgId; each remaining shop is added as a ShopView.
                if (org.getOrgType().intValue() != OrgTypeEnum.shop.getIndex()) continue;
                ShopInfoEntity shop = _shopLogic.get(org.getOrgId());
                if (shop == null) continue;
                ShopView shopView = new ShopView(shop);
                msg.getData().add(shopView);
            }
        }catch (Exception e){
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 更新用户信息
     * 首先根据电话号码和组织ID和类型 查找用户信息
     */
    @Path("save")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.teluser.edit")
    @PermissionName("电话客户编辑")
    public MsgResponse save(@Context HttpRequest request,
                            @HeaderParam("Authorization") String cookie,
                            OrgUser4TelephoneView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        // orgId and orgType are required on both the create and the update path; without them
        // nothing is written and the code is -1.
        if (view == null || view.getOrgId() == null || view.getOrgType() == null){
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try {
            OrgUser4TelephoneEntity entity;
            Long id = view.getId();
            // A null id selects the create path; any id goes to the plain update at the else
            // branch.
            if (id == null) {
                entity = view.toSaveEntity();
                entity.setCreateTime(System.currentTimeMillis());
                entity.setNstatus(0);
                // Creation requires nickName, telephone, province, city and district; a blank one
                // gives -10 before any lookup or write.
                if (StringUtils.isEmpty(entity.getNickName())
                        || StringUtils.isEmpty(entity.getTelephone())
                        || StringUtils.isEmpty(entity.getProvince())
                        || StringUtils.isEmpty(entity.getCity())
                        || StringUtils.isEmpty(entity.getDistrict())) {
                    msg.setCode(-10L);
                    msg.setMsg("数据错误");
                    return msg;
                }

                //查找 相关 telephoneuser
                TelephoneUserInfoEntity tparam = new TelephoneUserInfoEntity();
                tparam.setTelephone(entity.getTelephone());
                // The shared telephone user is found by phone number. When none exists, one is
                // built from the submitted fields, saved and its cache cleared; otherwise the
                // first match is reused even if there are several.
                List<TelephoneUserInfoEntity> tusers = telephoneUserLogic.find(tparam,null,null,null);
                TelephoneUserInfoEntity tuser = null;
                if(tusers == null || tusers.isEmpty()){
                    tuser = new TelephoneUserInfoEntity();
                    tuser.setSurname(entity.getSurname());
                    tuser.setSex(entity.getSex());
                    tuser.setNickName(entity.getNickName());
                    tuser.setTelephone(entity.getTelephone());
                    tuser.setDistrict(entity.getDistrict());
                    tuser.setCountry(entity.getCountry());
                    tuser.setProvince(entity.getProvince());
                    tuser.setCity(entity.getCity());
                    tuser.setCreateTime(System.currentTimeMillis());
                    tuser = telephoneUserLogic.save(tuser);

                    _globalService.cleanCache(tuser);
                }else{
                    tuser = tusers.get(0);
                }

                //通过 orgId orgType telephoneUserid 查找门店电话客户信息
                OrgUser4TelephoneEntity usparam = new OrgUser4TelephoneEntity();
                usparam.setOrgId(view.getOrgId());
                usparam.setOrgType(view.getOrgType());
                usparam.setTelephoneUserid(tuser.getId());
                List<OrgUser4TelephoneEntity> usUsers = _telephoneUserShopLogic.find(usparam,null,null,null);
                if(usUsers == null || usUsers.isEmpty()){
                    entity.setTelephoneUserid(tuser.getId());
                    entity.setOrgId(view.getOrgId());
                    entity.setOrgType(view.getOrgType());
                    OrgUser4TelephoneEntity newEntity = _telephoneUserShopLogic.save(entity);
                    // A null result from save is reported as -20 with nothing else changed.
                    if (newEntity == null) {
                        msg.setCode(-20L);
                        msg.setMsg("创建失败");
                        return msg;
                    }
                    // id is kept so the reload and cache clean after the branches act on the new
                    // record.
                    id = newEntity.getId();
                    view.setId(newEntity.getId());
                }else{
                    if (usUsers.size() != 1){
                        msg.setCode(-1200L);
                        msg.setMsg("门店客户有多个");
                        return msg;
                    }
                    entity = usUsers.get(0);

                    entity.setUserCode(view.getUserCode());
                    entity.setSurname(view.getSurname());
                    SexTypeEnum sexType = SexTypeEnum.valueOf(view.getSex());
                    // If SexTypeEnum.valueOf returns null, the stored sex becomes the UNKOWN
                    // index.
                    if(sexType == null) sexType = SexTypeEnum.UNKOWN;
                    entity.setSex(sexType.getIndex());
                    entity.setNickName(view.getNickName());
                    entity.setHeadimgurl(view.getHeadimgurl());
                    entity.setProvince(view.getProvince());
                    entity.setCity(view.getCity());
                    entity.setCountry(view.getCountry());
                    entity.setDistrict(view.getDistrict());
                    // Resetting nstatus to 0 brings back a record that delete had marked -1. For
                    // example, re-saving the same phone for the same org after a delete makes it
                    // visible to getlist again.
                    entity.setNstatus(0);
                    // update returns a count; below 1 the create call fails with -31.
                    long relt = _telephoneUserShopLogic.update(entity);
                    if (relt < 1) {
                        msg.setCode(-31L);
                        msg.setMsg("创建失败");
                        return msg;
                    }
                    id = entity.getId();
                    view.setId(entity.getId());
                }
                // The response data is the request view, now carrying the record id.
                msg.setData(view);
            } else {
                // On update the telephone is not among the required fields, and no shared
                // telephone user is looked up or changed.
                entity = view.toUpdateEntity();
                if (StringUtils.isEmpty(entity.getNickName())
                        || StringUtils.isEmpty(entity.getProvince())
                        || StringUtils.isEmpty(entity.getCity())
                        || StringUtils.isEmpty(entity.getDistrict())
                ) {
                    msg.setCode(-10L);
                    msg.setMsg("数据错误");
                    return msg;
                }
                // A count below 1 from update gives -30.
                long relt = _telephoneUserShopLogic.update(entity);
                if (relt < 1) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
            }

            // Both paths have set id by now, so the stored record is reloaded by id and its cache
            // is cleared.
            entity = _telephoneUserShopLogic.get(id);
            _globalService.cleanCache(entity);

        } catch (Exception e) {
            // The stack trace goes to standard error and to the logger, and the message goes back
            // in the response.
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    /**
     * Soft-deletes a record by marking it -1 rather than removing it, after checking that it
     * belongs to the organization named in the request.
     */
    @Path("delete")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.teluser.edit")
    public MsgResponse delete(@Context HttpRequest request,
                              @HeaderParam("Authorization") String cookie, OrgUser4TelephoneView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        Long id = view.getId();
        // A missing id gives -10, and so does an unknown id below, but with a different message.
        if (id == null) {
            msg.setCode(-10L);
            msg.setMsg("请求参数错误");
            return msg;
        }

        try {
            OrgUser4TelephoneEntity entity = _telephoneUserShopLogic.get(id);

            if (entity == null) {
                msg.setCode(-10L);
                msg.setMsg("门店用户不存在");
                return msg;
            }

            // orgId is compared by long value and orgType with != on the getter results; a
            // mismatch gives -20 and nothing is written.
            if (entity.getOrgId().longValue() != view.getOrgId().longValue()
                    || entity.getOrgType() != view.getOrgType()) {
                msg.setCode(-20L);
                msg.setMsg("数据错误");
                return msg;
            }
            // -1 falls outside getlist's default nstatus 0 filter. The count returned by update is
            // not checked, so the response reports success either way.
            entity.setNstatus(-1);
            _telephoneUserShopLogic.update(entity);
            msg.setData(view);
            _globalService.cleanCache(entity);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


}
