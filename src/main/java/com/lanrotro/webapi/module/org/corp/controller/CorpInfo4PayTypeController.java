/*
 * Provides POST endpoints that list, add and delete an organization's pay-type entries, which are
 * stored as OrgDicTreeEntity dictionary rows whose dtype is the orgPayType type. Each handler
 * resolves the caller from the Authorization header, runs checkLogin, then checks isOrgUser
 * against the org id and org type before it reads or writes rows. Handlers never throw. They catch
 * exceptions, log them, and return the system error code with the exception message. Other
 * outcomes are code 0 for success, -11 for bad or refused parameters, -10 when an add is rejected
 * and -111 when a delete target is not found.
 */
package com.lanrotro.webapi.module.org.corp.controller;

import com.alibaba.fastjson.JSONObject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.dic.entity.OrgDicTreeEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.constant.DicTypeEnum;
import com.lanrotro.webapi.module.common.logic.IDicLogic;
import com.lanrotro.webapi.module.org.corp.vo.OrgPayTypeView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.List;

import javax.inject.Inject;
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

@Path("/silasmgr/corp/settings/paytype")
@Produces({"application/json"})
@NettyController
@DefinePermission(name = "公司管理")
public class CorpInfo4PayTypeController extends BaseController {
    // Every handler's catch block logs through this logger with the full stack trace before
    // turning the exception into a response.
    protected static final Logger logger= LoggerFactory.getLogger(CorpInfo4PayTypeController.class);
    // Dictionary logic serves both the direct DAO queries through getOrgDicDao and the
    // higher-level lookup and add calls.
    @Inject
    IDicLogic _dicLogic;

    // The body is a JSON string parsed with fastjson, with the keys pageNum, pageSize, orgId and
    // orgType.
    @Path("findlist")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions({"corp.company.view"})
    @PermissionName("企业公司编辑")
    public MsgResponse getpayTypelist(@Context HttpRequest request, @HeaderParam("Authorization") String token,String queryString) {
        ListMsgResponse msg=new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser=getUserByToken(token);
            // checkLogin writes its own failure code into msg, so returning msg unchanged passes
            // that code to the client.
            if(!checkLogin(loginUser,msg)) return msg;

            JSONObject queryObj=JSONObject.parseObject(queryString);
            Integer pageNum=queryObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE when the key is absent, while
            // pageNum has no default and is passed on as given.
            Integer pageSize=(Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long orgId=queryObj.getLong("orgId");
            Integer orgType=queryObj.getInteger("orgType");
            // The org check runs before any query, so a refused org returns -11 with a count of
            // zero and no rows.
            if(!isOrgUser(loginUser,orgId,orgType)){
                msg.setCode(-11L);
                msg.setMsg("请求参数错误");
                return msg;
            }

            // The same Wheres drives both the count and the page. As a result, count is the total
            // across all pages, while data holds only the requested page, ordered by descending
            // id.
            Wheres where= Wheres.where().equal("orgId",orgId).equal("orgType",orgType).equal("dtype", DicTypeEnum.orgPayType.getDbType()).orderDesc("id");
            msg.setCount(_dicLogic.getOrgDicDao().getCountWhere(OrgDicTreeEntity.class,where));
            List<OrgDicTreeEntity> entityList=_dicLogic.getOrgDicDao().getWhereEntityList(OrgDicTreeEntity.class,where,pageNum,pageSize);
            for (OrgDicTreeEntity entity : entityList) {
                OrgPayTypeView view=new OrgPayTypeView(entity);
                msg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }

    @Path("save")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions({"corp.company.edit"})
    @PermissionName("企业公司编辑")
    public MsgResponse paytypeSave(@Context HttpRequest request, @HeaderParam("Authorization") String token, OrgPayTypeView bean) {
        ObjMsgResponse msg=new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        bean.getId();

        // This validation runs before the token is read, so a body missing orgId, orgType or name
        // gets -11 even without a valid login.
        if(bean.getOrgId()==null || bean.getOrgType()==null || StringUtils.isEmpty(bean.getName())){
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }

        try {
            PlatformUserEntity loginUser=getUserByToken(token);
            if(!checkLogin(loginUser,msg)) return msg;
            if(!isOrgUser(loginUser,bean.getOrgId(),bean.getOrgType())){
                msg.setCode(-11L);
                msg.setMsg("请求参数错误");
                return msg;
            }

            // Names are unique per org id, org type and dtype, so an existing match returns -10
            // and nothing is added.
            OrgDicTreeEntity orgPayDic=_dicLogic.getOrgDic(bean.getOrgId(),bean.getOrgType(), DicTypeEnum.orgPayType.getDbType(),bean.getName());
            if(orgPayDic!=null){
                msg.setCode(-10L);
                msg.setMsg("支付方式已经存在，无法添加");
                return msg;
            }

            //增加新建
            orgPayDic=_dicLogic.add(bean.getOrgId(),bean.getOrgType(),DicTypeEnum.orgPayType.getDbType(),bean.getName(),bean.getName());
            if(orgPayDic==null){
                msg.setCode(-10L);
                msg.setMsg("添加失败");
                return msg;
            }


            msg.setCode(0L);
            // On success the response carries a view of the newly created entity, including the
            // values that add assigned to it.
            msg.setData(new OrgPayTypeView(orgPayDic));
            msg.setMsg("添加成功");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }



    @Path("delete")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions({"corp.company.edit"})
    @PermissionName("企业公司编辑")
    public MsgResponse paytypeDelete(@Context HttpRequest request, @HeaderParam("Authorization") String token, OrgPayTypeView bean) {
        ObjMsgResponse msg=new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        Long id=bean.getId();

        // A missing id is rejected with -11 before any login or database work.
        if(id==null){
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }

        try {
            PlatformUserEntity loginUser=getUserByToken(token);
            if(!checkLogin(loginUser,msg)) return msg;

            // The row is loaded by id alone, so the next condition must confirm that it is a pay
            // type and that the caller passes isOrgUser for the row's own org. A failure of either
            // check reports -111, exactly as a missing row does.
            OrgDicTreeEntity entity=_dicLogic.getOrgDicDao().get(OrgDicTreeEntity.class,id);
            if(entity==null || !DicTypeEnum.orgPayType.getDbType().equals(entity.getDtype())
                    || !isOrgUser(loginUser,entity.getOrgId(),entity.getOrgType())){
                msg.setCode(-111L);
                msg.setMsg("支付不存在");
                return msg;
            }
            // The row is deleted first and cleanCache then receives the same entity. The view is
            // built afterwards from the in-memory object, so the response still describes the
            // removed record.
            _dicLogic.getOrgDicDao().delete(entity);
            _globalService.cleanCache(entity);

            OrgPayTypeView view=new OrgPayTypeView(entity);

            msg.setData(view);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }

}
