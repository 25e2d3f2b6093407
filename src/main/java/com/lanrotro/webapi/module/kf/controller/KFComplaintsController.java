/*
 * Serves the customer-service complaint endpoints: a tree of complaint types linked through pid,
 * and the complaint log records filed against those types, each scoped to one organization. Every
 * handler first resolves the caller from the Authorization header through the BaseController
 * helpers, then checks that the caller belongs to the requested organization before touching data.
 * Reads and writes go through mappers taken from the injected IKFLogic. List endpoints parse a raw
 * JSON body into a Wheres filter with paging. Save and delete endpoints bind a view object and
 * confirm that any existing record belongs to the same organization before changing it. Each
 * handler reports its outcome through the code and message on the response rather than through
 * HTTP status, and turns any exception into the system error code.
 */
package com.lanrotro.webapi.module.kf.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.kf.entity.KFComplaintsLogEntity;
import com.lanrotro.webapi.module.kf.entity.KFComplaintsTypeEntity;
import com.lanrotro.webapi.module.kf.logic.IKFLogic;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsLogMapper;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsTypeMapper;
import com.lanrotro.webapi.module.kf.vo.KFComplaintsLogView;
import com.lanrotro.webapi.module.kf.vo.KFComplaintsTypeView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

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
 * Type and log endpoints carry separate view and edit permissions, and the type edit permission
 * covers both saving and deleting.
 */
@Path("/silasmgr/kf/complaints")
@Produces("application/json")
@NettyController
public class KFComplaintsController extends BaseController
{
    protected static final Logger logger = LoggerFactory.getLogger(KFComplaintsController.class);
    /**
     * Used here only to obtain the type and log mappers; no other logic on it is called in this
     * controller.
     */
    @Inject
    IKFLogic _complaintsLogic;
    /**
     * Lists one level of the complaint-type tree for a company organization, newest first, paged.
     */
    @POST
    @Path("complaintsType/findlist")
    @Produces("application/json")
    @RequiresPermissions("kf.complaints.type.view")
    @PermissionName("投诉类型查看")
    public MsgResponse getComplaintsTypelist(@Context HttpRequest request,
                                    @HeaderParam("Authorization") String token,
                                    String jsonString
    )
    {
        ListMsgResponse msg = new ListMsgResponse();
        // The code is preset to 0 so that every path that does not set an error reports success,
        // including the empty-result path.
        msg.setCode(0L);
        msg.setMsg("");
        try
        {
            PlatformUserEntity loginUser = getUserByToken(token);
            // When the check fails, the response is returned as it stands, so any code or message
            // it carries comes from checkLogin.
            if (!checkLogin(loginUser, msg))
                return msg;
            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            Integer pageNum =jsonObj.getInteger("pageNum");
            // pageSize falls back to PAGE_MAX_SIZE when the key is absent, but pageNum has no
            // default and is passed to the mapper as whatever the body held, possibly null.
            Integer pageSize =(Integer) jsonObj.getOrDefault("pageSize",AppConstant.PAGE_MAX_SIZE);
            Long orgId =jsonObj.getLong("orgId");
            Integer orgType =jsonObj.getInteger("orgType");
            //目前只处理公司
            if(orgType!=OrgTypeEnum.corp.getIndex() || orgId==null || !isOrgUser(loginUser, orgId, orgType))
            {
                msg.setCode(-1L);
                msg.setMsg("你不是公司用户，无法使用");
                return msg;
            }
            // New types are saved with pid 0 when none is given, so pid 0 selects the root level
            // and a type's id selects its children.
            Long pid =jsonObj.getLong("pid");
            Wheres wheres = Wheres.where()
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .equal("pid", pid)
                    .orderDesc("id");
            IKFComplaintsTypeMapper typeDao = _complaintsLogic.getComplaintsTypeMapper();
            List<KFComplaintsTypeEntity> typeList = typeDao.getWhereEntityList(KFComplaintsTypeEntity.class,wheres,pageNum,pageSize);
            // An empty page is not an error: the code stays 0 and only the message changes, so
            // clients get an empty data list.
            if(typeList ==null || typeList.size()<1)
            {
                msg.setCode(0L);
                msg.setMsg("没有投诉类型");
                return msg;
            }
            for (KFComplaintsTypeEntity type:typeList) {
                KFComplaintsTypeView view = new KFComplaintsTypeView(type);
                msg.getData().add(view);
            }
        }
        catch (Exception e)
        {
            // Any failure in the try block lands here, for example a body that cannot be parsed as
            // JSON, and the exception message is sent back to the client.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
    /**
     * Creates a complaint type when the view has no id, otherwise updates the existing one; the
     * title is required in both cases.
     */
    @POST
    @Path("complaintsType/save")
    @Produces("application/json")
    @RequiresPermissions("kf.complaints.type.edit")
    @PermissionName("投诉类型编辑")
    public MsgResponse complaintsTypeSave(@Context HttpRequest request,
                              @HeaderParam("Authorization") String token,
                              KFComplaintsTypeView view
    )
    {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try
        {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg))
                return msg;
            // Unlike the list endpoints, this gate accepts any orgType the caller belongs to, not
            // only company.
            if (view.getOrgType()==null || view.getOrgId() == null || !isOrgUser(loginUser, view.getOrgId(), view.getOrgType()))
            {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }
            if (StringUtils.isEmpty(view.getTitle()))
            {
                msg.setCode(-2L);
                msg.setMsg("投诉类型不能为空");
                return msg;
            }
            IKFComplaintsTypeMapper typeDao = _complaintsLogic.getComplaintsTypeMapper();
            KFComplaintsTypeEntity entity = view.toEntity();
            if (view.getId() == null)
            {
                // A new type without a parent becomes a root; for example, a view with pid null is
                // stored with pid 0 and then appears in a list request with pid 0.
                if (entity.getPid() == null)
                {
                    entity.setPid(0L);
                }
                typeDao.save(entity);
            }
            else
            {
                KFComplaintsTypeEntity old = typeDao.get(KFComplaintsTypeEntity.class, view.getId());
                // An update needs an explicit pid, an existing record, and a matching orgId and
                // orgType, so a type cannot be moved into another organization; the whole
                // converted view then replaces the stored row.
                if (entity.getPid() != null && old != null && view.getOrgId().equals(old.getOrgId()) && view.getOrgType().equals(old.getOrgType()))
                {
                    typeDao.update(entity);
                }
                else
                {
                    // -10 separates a failed update check from the -1 returned by the earlier
                    // membership check.
                    msg.setCode(-10L);
                    msg.setMsg("参数错误");
                    return msg;
                }
            }
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
    /**
     * Deletes a complaint type and its direct children, after checking that the type belongs to
     * the caller's organization.
     */
    @POST
    @Path("complaintsType/delete")
    @Produces("application/json")
    @RequiresPermissions("kf.complaints.type.edit")
    @PermissionName("投诉类型编辑")
    public MsgResponse complaintsTypeDel(@Context HttpRequest request,
                              @HeaderParam("Authorization") String token,
                              KFComplaintsTypeView view
    )
    {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try
        {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg))
                return msg;
            if (view.getId()==null || view.getOrgType()==null || view.getOrgId() == null || !isOrgUser(loginUser, view.getOrgId(), view.getOrgType()))
            {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }
            IKFComplaintsTypeMapper typeDao = _complaintsLogic.getComplaintsTypeMapper();
            KFComplaintsTypeEntity entity = typeDao.get(KFComplaintsTypeEntity.class,view.getId());
            // Both a missing record and one owned by another organization get the same "type does
            // not exist" reply.
            if (entity==null || !view.getOrgId().equals(entity.getOrgId()) || !view.getOrgType().equals(entity.getOrgType()))
            {
                msg.setCode(-1L);
                msg.setMsg("类型不存在");
                return msg;
            }
            // Children are removed first, matched by pid equal to this type's id. The filter
            // reaches only the first level below the type; for example, deleting type 5 removes
            // rows with pid 5 but not rows whose pid is one of those children's ids.
            typeDao.deleteWhere(KFComplaintsTypeEntity.class,Wheres.where().equal("pid",entity.getId()));
            typeDao.delete(entity);
            msg.setCode(0L);
            msg.setMsg("删除成功");
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    /**
     * Lists complaint log records for a company organization, filtered by the optional fields in
     * the body, newest first, paged.
     */
    @POST
    @Path("complaintsLog/findlist")
    @Produces("application/json")
    @RequiresPermissions("kf.complaints.log.view")
    @PermissionName("投诉记录查看")
    public MsgResponse getloglist(@Context HttpRequest request,
                                                             @HeaderParam("Authorization") String token,
                                                             String jsonString
    )
    {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try
        {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg))
                return msg;
            // The paging defaults and the company-only gate follow the same rules as the type
            // list.
            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            Integer pageNum =jsonObj.getInteger("pageNum");
            Integer pageSize =(Integer) jsonObj.getOrDefault("pageSize",AppConstant.PAGE_MAX_SIZE);
            Long orgId =jsonObj.getLong("orgId");
            Integer orgType =jsonObj.getInteger("orgType");
            //目前只处理公司
            if(orgType!=OrgTypeEnum.corp.getIndex() || orgId==null || !isOrgUser(loginUser, orgId, orgType))
            {
                msg.setCode(-1L);
                msg.setMsg("你不是公司用户，无法使用");
                return msg;
            }
            Integer nstate =jsonObj.getInteger("nstate");
            Long userId =jsonObj.getLong("userId");
            Integer userType =jsonObj.getInteger("userType");
            String telephone =jsonObj.getString("telephone");
            String typetitle =jsonObj.getString("typetitle");
            String reason =jsonObj.getString("reason");
            //投诉时间查询
            Long startTime =jsonObj.getLong("startTime");
            Long endTime =jsonObj.getLong("endTime");
            Integer customerEvaluate =jsonObj.getInteger("customerEvaluate");
            Long typeId =jsonObj.getLong("typeId");
            Long typePid =jsonObj.getLong("typePid");
            // Every field is compared for equality except reason, which goes through like.
            Wheres wheres = Wheres.where()
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .equal("nstate", nstate)
                    .equal("userId", userId)
                    .equal("userType", userType)
                    .equal("telephone", telephone)
                    .equal("typetitle", typetitle)
                    .equal("customerEvaluate", customerEvaluate)
                    .equal("typeId", typeId)
                    .equal("typePid", typePid)
                    .gt("createTime", startTime)
                    .lt("createTime", endTime)
                    .like("reason",reason)
                    .orderDesc("id");
            IKFComplaintsLogMapper logDao = _complaintsLogic.getComplaintsLogMapper();
            List<KFComplaintsLogEntity> logList = logDao.getWhereEntityList(KFComplaintsLogEntity.class,wheres,pageNum,pageSize);
            if(logList ==null || logList.size()<1)
            {
                msg.setCode(0L);
                msg.setMsg("没有投诉记录");
                return msg;
            }
            for (KFComplaintsLogEntity type:logList) {
                KFComplaintsLogView view = new KFComplaintsLogView(type);
                msg.getData().add(view);
            }
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
    /**
     * Creates a complaint log record when the view has no id, otherwise updates an existing record
     * of the same organization.
     */
    @POST
    @Path("complaintsLog/save")
    @Produces("application/json")
    @RequiresPermissions("kf.complaints.log.edit")
    @PermissionName("投诉记录编辑")
    public MsgResponse save(@Context HttpRequest request,
                              @HeaderParam("Authorization") String token,
                              KFComplaintsLogView view
    )
    {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try
        {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg))
                return msg;
            if (view.getOrgType()==null || view.getOrgId() == null || !isOrgUser(loginUser, view.getOrgId(), view.getOrgType()))
            {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }
            // A record must name its type by title, id and parent id together, so the log keeps
            // the type's place in the tree alongside its title.
            if (StringUtils.isEmpty(view.getTypetitle()) || view.getTypePid()==null || view.getTypeId() == null)
            {
                msg.setCode(-2L);
                msg.setMsg("投诉类型不能为空");
                return msg;
            }
            // A telephone number is required, and it reuses code -2 with its own message.
            if (StringUtils.isEmpty(view.getTelephone()))
            {
                msg.setCode(-2L);
                msg.setMsg("投诉电话不能为空");
                return msg;
            }
            IKFComplaintsLogMapper logDao = _complaintsLogic.getComplaintsLogMapper();
            KFComplaintsLogEntity entity = view.toEntity();
            if (view.getId() == null)
            {
                // On creation the server sets the creation time, the handling staff member's id
                // and name from the logged-in user, and nstate 0, overriding whatever the view
                // carried for these fields.
                entity.setCreateTime(System.currentTimeMillis());
                entity.setKfUserId(loginUser.getId());
                entity.setKfUserName(loginUser.getName());
                entity.setNstate(0);
                logDao.save(entity);
            }
            else
            {
                KFComplaintsLogEntity old = logDao.get(KFComplaintsLogEntity.class, view.getId());
                // The record must exist and match both orgId and orgType, so a caller cannot edit
                // another organization's record by supplying its id.
                if (old == null || !view.getOrgId().equals(old.getOrgId()) || !view.getOrgType().equals(old.getOrgType()))
                {
                    msg.setCode(-1L);
                    msg.setMsg("记录不存在");
                    return msg;
                }
                // On update, none of the fields stamped at creation are set here, so the stored
                // row receives whatever the converted view holds for them.
                logDao.update(entity);
            }
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
}
