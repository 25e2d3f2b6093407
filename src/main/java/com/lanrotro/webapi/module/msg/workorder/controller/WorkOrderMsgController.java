/*
 * Serves the customer-service work-order endpoints: listing orders, listing replies, opening an
 * order, replying, marking an order solved or reopened, and storing attachment JSON. Top-level
 * orders and their replies are the same entity type. A top-level order has pid 0, and a reply's
 * pid holds the id of the message it answers. Every handler builds its own response with code 0
 * and an empty message, and overwrites it only on failure. Each handler resolves the caller
 * through the inherited token and login helpers and does all persistence through the injected
 * logic object. Handlers share no state beyond that object and the logger.
 */
package com.lanrotro.webapi.module.msg.workorder.controller;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.msg.workorder.entity.WorkOrderMsgEntity;
import com.lanrotro.webapi.module.msg.workorder.logic.IWorkOrderMsgLogic;
import com.lanrotro.webapi.module.msg.workorder.view.WorkOrderMsgView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.GET;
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
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every route below sits under this path and returns JSON. The class-level permission name groups
 * the per-method Shiro permission checks.
 */
@Path("/silasmgr/workorder")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "客服工单")
public class WorkOrderMsgController extends BaseController {

    /**
     * Shared by every catch block, which log the full stack trace before turning the exception
     * into an error response.
     */
    protected static final Logger logger = LoggerFactory.getLogger(WorkOrderMsgController.class);

    /**
     * Set by Guice field injection, so the controller only works when the injector creates it.
     * Every read, count, save and update in this class goes through it.
     */
    @Inject
    IWorkOrderMsgLogic _workOrderMsgLogic;

    /**
     * 工单列表
     *
     * @param request
     * @param cookie
     * @param queryString {
     *                    "pageNum":"", //第几页
     *                    "pageSize":"", //每页最大数
     *                    "title":"", //标题模糊查询
     *                    "createTimeStart":"", //创建时间起
     *                    "createTimeEnd":"", //创建时间止
     *                    "pid":"", //父工单id
     *                    "orgId":"", //当前用户商店或组织id
     *                    "orgType":"" //当前用户商店或组织类型
     *                    }
     * @param response
     * @return {
     * "code": 0,  //非0是异常
     * "count": "", // 总数
     * "data": [], //工单列表
     * "msg": ""
     * }
     */

    @RequiresPermissions("sys.workmsg.view")
    @POST
    @Path("getlist")
    @Produces(MediaType.APPLICATION_JSON)
    @PermissionName("工单查看")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               String queryString,
                               @Context HttpResponse response) {

        // The response starts as a success. Each check below either returns early with its own
        // error code or leaves these values untouched.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            // The request body is parsed as a JSON object. A body that cannot be parsed throws,
            // which ends in the catch block with the system error code.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // If the pageSize key is absent, AppConstant.PAGE_MAX_SIZE is used. castToInt accepts
            // numeric strings, so {"pageSize":"20"} yields 20. pageNum has no default and is
            // passed on as read, possibly null.
            Integer pageSize = TypeUtils.castToInt(queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE));
            String title = queryObj.getString("title");
            String createTimeStart = queryObj.getString("createTimeStart");
            String createTimeEnd = queryObj.getString("createTimeEnd");
            Long pid = queryObj.getLong("pid");
            //当前用户商店或组织id:
            Long orgId = queryObj.getLong("orgId");
            //当前用户商店或组织类型
            Integer orgType = queryObj.getInteger("orgType");

            // The Authorization header value is treated as the login token. If checkLogin returns
            // false, the caller gets whatever checkLogin left in msg.
            PlatformUserEntity userEntity = getUserByToken(cookie);
            if (!checkLogin(userEntity, msg)) {
                return msg;
            }
            // orgId and orgType come from the body, so the inherited isOrgUser check is what ties
            // the requested organisation to the caller. A mismatch returns -10 before any query
            // runs.
            if (!isOrgUser(userEntity, orgId, orgType)) {
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }
            // The date strings are converted only when non-empty. When a bound is not given, start
            // or end stays null and is passed to the filter as null.
            Long start=null,end=null;
            if(StringUtils.isNotEmpty(createTimeStart)){
                start=TimeUtils.getYMDTime(createTimeStart);
            }
            if(StringUtils.isNotEmpty(createTimeEnd)){
                end=TimeUtils.getYMDTime(createTimeEnd);
            }
            // One filter drives both the count and the page. gt and lt are strict comparisons on
            // create_time, so a record stamped exactly at a bound is outside the range. Rows come
            // newest id first.
            Wheres where = Wheres.where()
                    .equal("create_shopId", orgId)
                    .like("title", title)
                    .gt("create_time",start)
                    .lt("create_time", end)
                    .equal("pid",pid)
                    .orderDesc("id");
            // The count uses the same where object without paging, so it is the total across all
            // pages, not the size of this page.
            long count = _workOrderMsgLogic.getWhereCount(WorkOrderMsgEntity.class, where);
            msg.setCount(count);
            List<WorkOrderMsgEntity> msgList = _workOrderMsgLogic.findWhere(WorkOrderMsgEntity.class, where, pageNum, pageSize);
            for (WorkOrderMsgEntity msgEntity : msgList) {
                WorkOrderMsgView view = new WorkOrderMsgView(msgEntity);
                // Only records created by the caller get a creator name filled in here.
                // Objects.equals keeps a null creator id from throwing.
                if (Objects.equals(userEntity.getId(), msgEntity.getCreate_userId())) {
                    view.setCreateUserName(userEntity.getName());
                }
                msg.getData().add(view);
            }
        } catch (Exception e) {
            // Any failure in the try block replaces the code with the system error code and the
            // message with the exception's message.
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 工单回复列表
     *
     * @param request
     * @param cookie
     * @param msgId
     * @param queryString {
     *                    "pageNum":"", //第几页
     *                    "pageSize":"", //每页最大数
     *                    "orderCond":"", //排序条件
     *                    "orgId":"", //当前用户商店或组织id
     *                    "orgType":"" //当前用户商店或组织类型
     *                    }
     * @param response
     * @return {
     * "code": 0,  //非0是异常
     * "count": "", // 总数
     * "data": [], //回复列表
     * "msg": ""
     * }
     */
    @RequiresPermissions("sys.workmsg.view")
    @POST
    @Path("getSubMsglist")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getMsglist(@Context HttpRequest request,
                                  @HeaderParam("Authorization") String cookie,
                                  @QueryParam("msgId") Long msgId,
                                  String queryString,
                                  @Context HttpResponse response) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        // msgId is checked before the try block, so a missing query parameter returns -10 without
        // touching storage.
        if (msgId == null) {
            msg.setCode(-10L);
            msg.setMsg("msgId 不能为空");
            return msg;
        }

        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = TypeUtils.castToInt(queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE));
            String orderCond = queryObj.getString("orderCond");
            //当前用户商店或组织id:
            Long orgId = queryObj.getLong("orgId");
            //当前用户商店或组织类型
            Integer orgType = queryObj.getInteger("orgType");

            // The parent is looked up before login is checked. A wrong msgId therefore yields -20
            // whatever the token. The parent is used only as an existence check.
            WorkOrderMsgEntity pmsg = _workOrderMsgLogic.get(msgId);
            if (pmsg == null) {
                msg.setCode(-20L);
                msg.setMsg("msgId 没有该业务");
                return msg;
            }
            PlatformUserEntity userEntity = getUserByToken(cookie);
            if (!checkLogin(userEntity, msg)) {
                return msg;
            }
            // Same organisation check as in the order list. A mismatch returns -10.
            if (!isOrgUser(userEntity, orgId, orgType)) {
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }
            // Query by example: replies are matched on the given organisation id and on pid equal
            // to msgId. orderCond is passed straight through to find as the sort condition.
            WorkOrderMsgEntity findEntity = new WorkOrderMsgEntity();
            findEntity.setCreate_shopId(orgId);
            findEntity.setPid(msgId);
            // The count uses the same example entity, so it is the total number of matching
            // replies, not just this page.
            msg.setCount(_workOrderMsgLogic.getCount(findEntity));
            List<WorkOrderMsgEntity> msgList = _workOrderMsgLogic.find(findEntity, orderCond, pageNum, pageSize);
            for (WorkOrderMsgEntity msgEntity : msgList) {
                WorkOrderMsgView view = new WorkOrderMsgView(msgEntity);
                if (Objects.equals(userEntity.getId(), msgEntity.getCreate_userId())) {
                    view.setCreateUserName(userEntity.getName());
                }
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

    /**
     * 发起工单
     *
     * @param request
     * @param cookie
     * @param msgView {
     *                "title": "", //工单标题
     *                "content": "", //工单内容
     *                "orgId":"" //发起人商店或组织id
     *                }
     * @param response
     * @return {
     * "code": 0,  //非0是异常
     * "data": {}, //新建的工单
     * "msg": ""
     * }
     */

    @RequiresPermissions("sys.workmsg.edit")
    @POST
    @Path("newOrder")
    @Produces(MediaType.APPLICATION_JSON)
    @PermissionName("工单编辑")
    public MsgResponse newOrder(@Context HttpRequest request,
                                @HeaderParam("Authorization") String cookie,
                                WorkOrderMsgView msgView,
                                @Context HttpResponse response) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            // The view is converted to an entity first. Title and content must be non-empty and
            // the client must not send a pid, because the server assigns it below. Failing any of
            // these returns -10.
            WorkOrderMsgEntity msgEntity = msgView.toEntity();
            if (StringUtils.isEmpty(msgEntity.getTitle()) || StringUtils.isEmpty(msgEntity.getContent()) || msgEntity.getPid() != null) {
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }
            PlatformUserEntity curUser = getUserByToken(cookie);
            if (!checkLogin(curUser, msg))
                return msg;
            Long curUserId = curUser.getId();
            // The shop id is taken from the submitted view. Creator id and state are set on the
            // server side.
            msgEntity.setCreate_shopId(msgView.getOrgId());
            msgEntity.setCreate_userId(curUserId);
            // A pid of 0 marks the record as a top-level order. orderFixed and orderReopen reject
            // any record whose pid is not 0.
            msgEntity.setPid(0L);
            msgEntity.setCreate_time(new Date().getTime());
            msgEntity.setNstate(WorkOrderMsgEntity.TYPE_STATE_NORMAL);
            // The saved entity returned by the logic layer is what gets sent back. Its create_time
            // is set again afterwards, so the returned time can differ slightly from the value
            // passed to save.
            WorkOrderMsgEntity newMsg = _workOrderMsgLogic.save(msgEntity);
            newMsg.setCreate_time(System.currentTimeMillis());
            WorkOrderMsgView wview = new WorkOrderMsgView(newMsg);
            // The creator name comes from the logged-in user that checkLogin accepted.
            wview.setCreateUserName(curUser != null ? curUser.getName() : "");
            msg.setData(wview);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 对工单作回复
     *
     * @param request
     * @param cookie
     * @param msgId
     * @param msgView {
     *                "title": "", //回复标题
     *                "content": "", //回复内容
     *                "orgId":"" //回复人商店或组织id
     *                }
     * @param response
     * @return {
     * "code": 0,      //非0是异常
     * "data": {}, //新建的回复
     * "msg": ""
     * }
     */

    @RequiresPermissions("sys.workmsg.edit")
    @POST
    @Path("answerOrder")
    @Produces(MediaType.APPLICATION_JSON)
    @PermissionName("工单编辑")
    public MsgResponse answerOrder(@Context HttpRequest request,
                                   @HeaderParam("Authorization") String cookie,
                                   @QueryParam("msgId") Long msgId,
                                   WorkOrderMsgView msgView,
                                   @Context HttpResponse response) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if (msgId == null) {
            msg.setCode(-10L);
            msg.setMsg("msgId 不能为空");
            return msg;
        }

        try {
            // The target must exist (-20) and must not be in the fixed state (-30). Both checks
            // run before login, so these codes are returned regardless of the token. There is no
            // pid check here, so msgId may name any stored message.
            WorkOrderMsgEntity pmsg = _workOrderMsgLogic.get(msgId);
            if (pmsg == null) {
                msg.setCode(-20L);
                msg.setMsg("msgId 没有该工单");
                return msg;
            }

            //判断业务是否已经完结
            if (pmsg.getNstate() == WorkOrderMsgEntity.TYPE_STATE_FIXED) {
                msg.setCode(-30L);
                msg.setMsg("该工单已经解决");
                return msg;
            }

            PlatformUserEntity userEntity = getUserByToken(cookie);
            if (!checkLogin(userEntity, msg)) {
                return msg;
            }
            // Same validation as newOrder, but it returns -40. The client-supplied pid must be
            // absent, and it is then replaced by msgId so the reply links to its target.
            WorkOrderMsgEntity msgEntity = msgView.toEntity();
            if (StringUtils.isEmpty(msgEntity.getTitle()) || StringUtils.isEmpty(msgEntity.getContent()) || msgEntity.getPid() != null) {
                msg.setCode(-40L);
                msg.setMsg("数据错误");
                return msg;
            }
            msgEntity.setPid(msgId);
            Long curUserId = userEntity.getId();
            msgEntity.setCreate_shopId(msgView.getOrgId());
            msgEntity.setCreate_userId(curUserId);
            // Each reply starts in the normal state regardless of the parent's state.
            msgEntity.setNstate(WorkOrderMsgEntity.TYPE_STATE_NORMAL);
            msgEntity.setCreate_time(new Date().getTime());
            // As in newOrder, the returned entity's create_time is refreshed after save before it
            // is wrapped in the view.
            WorkOrderMsgEntity newMsg = _workOrderMsgLogic.save(msgEntity);
            newMsg.setCreate_time(System.currentTimeMillis());
            WorkOrderMsgView wview = new WorkOrderMsgView(newMsg);
            wview.setCreateUserName(userEntity.getName());
            msg.setData(wview);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 解决问题
     *
     * @param request
     * @param cookie
     * @param msgId
     * @param response
     * @return {
     * "code": 0, //非0是异常
     * "msg": ""
     * }
     */

    @RequiresPermissions("sys.workmsg.edit")
    @GET
    @Path("orderFixed")
    @Produces(MediaType.APPLICATION_JSON)
    @PermissionName("工单编辑")
    public MsgResponse workOrderFixed(@Context HttpRequest request,
                                      @HeaderParam("Authorization") String cookie,
                                      @QueryParam("msgId") Long msgId,
                                      @Context HttpResponse response) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        if (msgId == null) {
            msg.setCode(-10L);
            msg.setMsg("msgId 不能为空");
            return msg;
        }

        try {
            // Only existing top-level orders can be solved. A reply, whose pid is the id of the
            // message it answers, gets -20 with a different message than a missing record.
            WorkOrderMsgEntity pmsg = _workOrderMsgLogic.get(msgId);
            if (pmsg == null) {
                msg.setCode(-20L);
                msg.setMsg("msgId 没有该工单");
                return msg;
            }
            if (pmsg.getPid() != 0) {
                msg.setCode(-20L);
                msg.setMsg("该业务 不是发起工单");
                return msg;
            }
            // Only the state field of the order itself changes and is written back. Replies keep
            // their own state.
            pmsg.setNstate(WorkOrderMsgEntity.TYPE_STATE_FIXED);
            _workOrderMsgLogic.update(pmsg);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        // On success the response carries code 0 and no data.
        return msg;

    }

    /**
     * 重新打开问题
     *
     * @param request
     * @param cookie
     * @param msgId
     * @param response
     * @return {
     * "code": 0,  //非0是异常
     * "msg": ""
     * }
     */

    @RequiresPermissions("sys.workmsg.edit")
    @GET
    @Path("orderReopen")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse workOrderReopen(@Context HttpRequest request,
                                       @HeaderParam("Authorization") String cookie,
                                       @QueryParam("msgId") Long msgId,
                                       @Context HttpResponse response) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // Same null guard as the other msgId routes, done before the try block.
        if(msgId==null){
            msg.setCode(-10L);
            msg.setMsg("msgId 不能为空");
            return msg;
        }
        try {
            WorkOrderMsgEntity pmsg = _workOrderMsgLogic.get(msgId);
            if (pmsg == null) {
                msg.setCode(-20L);
                msg.setMsg("msgId 没有该业务");
                return msg;
            }
            // As in orderFixed, only records with pid 0 can be reopened.
            if (pmsg.getPid() != 0) {
                msg.setCode(-20L);
                msg.setMsg("该业务 不是发起工单");
                return msg;
            }
            // answerOrder blocks only the fixed state, so after reopening, the order accepts
            // replies again.
            pmsg.setNstate(WorkOrderMsgEntity.TYPE_STATE_REOPEN);
            _workOrderMsgLogic.update(pmsg);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 设置工单附件
     *
     * @param request
     * @param cookie
     * @param msgId
     * @param AttachmentList 附件json
     * @param response
     * @return {
     * "code": 0,  //非0是异常
     * "msg": ""
     * }
     */
    @RequiresPermissions("sys.workmsg.edit")
    @POST
    @Path("SetAttachment")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse SetAttachment(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               @QueryParam("msgId") Long msgId,
                               String AttachmentList,
                               @Context HttpResponse response) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // The message is looked up first. A missing record returns -20 before the body is
            // examined.
            WorkOrderMsgEntity msgEntity = _workOrderMsgLogic.get(msgId);
            if (msgEntity == null) {
                msg.setCode(-20L);
                msg.setMsg("msgId 没有该业务");
                return msg;
            }
            // Only a null body is rejected, with -30. An empty string is stored as is.
            if(AttachmentList==null){
                msg.setCode(-30L);
                msg.setMsg("没有附件");
                return msg;
            }
            // The body is stored unparsed as the attachment JSON and replaces whatever value the
            // record held. The whole entity is then written back through update.
            msgEntity.setAttachmentJson(AttachmentList);
            _workOrderMsgLogic.update(msgEntity);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

}
