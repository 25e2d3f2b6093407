/*
 * Serves JSON POST endpoints under /silasmgr/app that manage app version records: paged listing,
 * create-or-update, delete, and fetching the latest version of a given type. Each handler starts
 * its response with code 0 and an empty message, and sets a negative code and returns early when
 * validation fails. On an exception inside its try block, a handler logs it and returns
 * RESPONSE_CODE_SYS_ERROR with the exception message. Records are read and written through
 * _appVersionLogic, and company names and existence checks go through _corpLogic.
 */
package com.lanrotro.webapi.module.app.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.app.entity.AppVersionEntity;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.constant.AppPlatformEnum;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.app.logic.IAppVersionLogic;
import com.lanrotro.webapi.module.app.view.AppVersionView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/app")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name="版本")
public class AppVersionController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(AppVersionController.class);



    @Inject
    private IAppVersionLogic _appVersionLogic;


    /**
     * Returns one page of version records, newest createTime first, filtered by the type, orgId,
     * orgType and platform given in the JSON body. count holds the total number of matching
     * records for the same filter, not the size of the page.
     */
    @POST
    @Path("getlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("app.version.view")
    @PermissionName(value="app版本查看")
    public ListMsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString, @Context HttpResponse response) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE when the key is absent; pageNum has
            // no default and is passed on as given.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Integer Type = queryObj.getInteger("type");
            String platformStr = queryObj.getString("platform");
            Long orgId= queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // The platform arrives as a name and is filtered by its enum index. A blank or
            // unrecognised name leaves platform null for the filter below.
            Integer platform = null;
            if(StringUtils.isNotEmpty(platformStr)) {
                AppPlatformEnum appPlatform = AppPlatformEnum.valueOfName(platformStr);
                if(appPlatform!= null){
                    platform = appPlatform.getIndex();
                }
            }

            Wheres where = Wheres.where().equal("type", Type)
                    .equal("orgId",orgId)
                    .equal("orgType",orgType)
                    .equal("platform",platform)
                    .orderDesc("createTime");

            msg.setCount(_appVersionLogic.getWhereCount(AppVersionEntity.class, where));

            List<AppVersionEntity> entityList = _appVersionLogic.findWhere(AppVersionEntity.class, where, pageNum, pageSize);

            for(AppVersionEntity entity:entityList){
                AppVersionView view = new AppVersionView(entity);

                // Only records with a positive orgId are tied to a company. orgId 0, the default
                // owner used by save and version, gets no corpName, and a company that cannot be
                // found also leaves it unset.
                if(entity.getOrgId()!= null && entity.getOrgId() > 0){
                    CorpInfoEntity corpInfo = _corpLogic.get(entity.getOrgId());
                    if(corpInfo != null){
                        view.setCorpName(corpInfo.getName());
                    }
                }
                msg.getData().add(view);
            }

            msg.setCode(0L);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    /**
     * Creates a record when the submitted view has no id and updates the existing one otherwise.
     * The caller must be logged in and the platform name must match an AppPlatformEnum; otherwise
     * the request is refused before any version record is read or written.
     */
    @POST
    @Path("save")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("app.version.edit")
    @PermissionName(value="app版本编辑")
    public ObjMsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String token, AppVersionView view, @Context HttpResponse response) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            // When checkLogin returns false the handler returns msg at once, before any version
            // record is touched.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            AppPlatformEnum appPlatform = AppPlatformEnum.valueOfName(view.getPlatform());
            if(appPlatform == null){
                msg.setCode(-1L);
                msg.setMsg("数据错误");
                return msg;
            }

            AppVersionEntity versionEntity = view.toEntity();

            if (versionEntity.getId() != null) {
                // An update must still carry a type, or it is refused with code -10, even though
                // type is removed from the entity before the update is written.
                if (view.getType() == null) {
                    msg.setCode(-10L);
                    msg.setMsg("数据错误");
                    return msg;
                }

                AppVersionEntity old = _appVersionLogic.get(versionEntity.getId());


                if (old == null) {
                    msg.setCode(-1L);
                    msg.setMsg("不存在");
                    return msg;
                }
                // Owner, owner type, creation time and type are nulled on the update entity, so an
                // edit never carries client-supplied values for them. The response echoes the
                // submitted view rather than a reloaded record.
                versionEntity.setOrgId(null);
                versionEntity.setOrgType(null);
                versionEntity.setCreateTime(null);
                versionEntity.setType(null);
                _appVersionLogic.update(versionEntity);
                msg.setData(view);

            } else {
                // A new record needs name, version, downloadUrl, platform and appversion; a blank
                // string or null in any of them gives code -1.
                if (StringUtils.isEmpty(view.getName()) ||
                        StringUtils.isEmpty(view.getVersion()) ||
                        StringUtils.isEmpty(view.getDownloadUrl()) ||
                        view.getPlatform() == null ||
                        view.getAppversion() == null

                        ) {
                    msg.setCode(-1L);
                    msg.setMsg("数据错误");
                    return msg;
                }

                // The owner defaults to orgId 0 with the corp org type. A supplied orgId replaces
                // it, and a supplied corpId is applied last and wins: for example, orgId 5 with
                // corpId 7 stores 7.
                versionEntity.setOrgId(0l);
                versionEntity.setOrgType(OrgTypeEnum.corp.getIndex());

                if(view.getOrgId()!= null){
                    versionEntity.setOrgId(view.getOrgId());
                }

                if(view.getCorpId()!= null){
                    versionEntity.setOrgId(view.getCorpId());
                }

                // A positive owner id must name an existing company, otherwise nothing is saved.
                if(versionEntity.getOrgId() != null && versionEntity.getOrgId()>0){
                    CorpInfoEntity corpInfo = _corpLogic.get(versionEntity.getOrgId());

                    if(corpInfo == null){
                        msg.setCode(-1L);
                        msg.setMsg("所属公司不存在");
                        return msg;
                    }
                }

                versionEntity.setCreateTime(System.currentTimeMillis());
                AppVersionEntity newEntity = _appVersionLogic.save(versionEntity);
                // The response view is built from the entity returned by save, not from the
                // submitted view.
                AppVersionView newView = new AppVersionView(newEntity);

                msg.setData(newView);
            }

            msg.setCode(0L);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }



    /**
     * Deletes a version record by the id in the JSON body. It refuses when the record is missing,
     * or when it is the latest version for its own type, platform, orgId and orgType, so each such
     * combination keeps a current version.
     */
    @POST
    @Path("delete")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("app.version.edit")
    public ObjMsgResponse deleteApp(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString, @Context HttpResponse response) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long appId = queryObj.getLong("id");
            AppVersionEntity appVersion = _appVersionLogic.get(appId);

            if(appVersion == null){
                msg.setCode(-1L);
                msg.setMsg("不存在");
                return msg;
            }

            AppVersionEntity lastVersion = _appVersionLogic.getLastVersion(appVersion.getType(), appVersion.getPlatform(), appVersion.getOrgId(), appVersion.getOrgType());

            // Deletion needs a latest version to compare against; without one it is refused with
            // code -1.
            if(lastVersion == null){
                msg.setCode(-1L);
                msg.setMsg("不存在,无法删除");
                return msg;
            }

            // Ids are compared with longValue() because == on two Long objects compares
            // references, which can differ for equal ids outside the small cached range.
            if(appVersion.getId().longValue() == lastVersion.getId().longValue()){
                msg.setCode(-1L);
                msg.setMsg("当前版本是最新版本，不能删除");
                return msg;
            }

            _appVersionLogic.delete(appVersion);
            msg.setCode(0L);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }





    /**
     * Returns the latest version of the path's type for the requested platform and owner. When the
     * requested owner has none, it falls back to the default owner.
     */
    @Path("/{type}/version")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("app.version.view")
    public ObjMsgResponse version(@HeaderParam("Authorization") String token,
                                  @PathParam(value = "type") Integer type,
                                  String queryString,
                                  @Context HttpRequest request) {

        ObjMsgResponse response = new ObjMsgResponse();
        response.setCode(0L);
        response.setMsg("");

        if (type == null) {
            response.setCode(-1L);
            response.setMsg("请求参数错误");
            return response;
        }

        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            String platformStr = queryObj.getString("platform");
            // Platform defaults to the android index and is replaced only when the body names a
            // recognised platform, so an unknown name still yields android.
            Integer platform = AppPlatformEnum.android.getIndex();

            if(StringUtils.isNotEmpty(platformStr)) {
                AppPlatformEnum appPlatform = AppPlatformEnum.valueOfName(platformStr);
                if(appPlatform!= null){
                    platform = appPlatform.getIndex();
                }
            }

            // orgId 0 is the default owner. It is used when the body omits orgId and also as the
            // fallback lookup below.
            Long defaultOrgId = 0l;

            Long orgId = queryObj.getLong("orgId");

            if(orgId == null){
                orgId = defaultOrgId;
            }

            Integer orgType = (Integer) queryObj.getOrDefault("orgType", OrgTypeEnum.corp.getIndex());
            AppVersionEntity version = _appVersionLogic.getLastVersion(type, platform, orgId,orgType);
            // Fallback example: a request for orgId 12 with no matching versions is retried with
            // orgId 0 and the corp org type, keeping the same type and platform. A request already
            // for orgId 0 and corp simply repeats the same lookup.
            if (version == null) {
                version = _appVersionLogic.getLastVersion(type, platform, defaultOrgId,OrgTypeEnum.corp.getIndex());
            }

            if (version == null) {
                // Code -111 means neither the requested owner nor the default owner has a version
                // for this type and platform.
                response.setCode(-111L);
                response.setMsg("版本不存在");
                return response;
            }
            AppVersionView view = new AppVersionView(version);
            response.setData(view);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            response.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            response.setMsg(e.getMessage());
        }

        return response;
    }


}
