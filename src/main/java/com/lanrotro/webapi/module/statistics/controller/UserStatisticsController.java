/*
 * Serves user-statistics endpoints for a management backend: two JSON lists and two spreadsheet
 * exports. One pair counts newly added telephone or Weixin users, and the other counts shop orders
 * by customer type. Each handler checks the token through the base controller and reads paging,
 * organisation, user-type and time-range fields from a JSON body; for a corp organisation it
 * widens the filter to the corp's shop ids. It then builds a Wheres filter, asks the matching
 * logic's mapper for grouped rows, and resolves each row's organisation through IOrgLogic, caching
 * lookups in a per-request map. Lists return ListMsgResponse rows, and exports stream an HSSF
 * workbook named out.xls.
 */
package com.lanrotro.webapi.module.statistics.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.ApiBaseController;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4WeixinLogic;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every handler below is a POST under this base path and requires the user.statistics.view
 * permission.
 */
@Path("/silasmgr/user/statistics")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "用户统计")
public class UserStatisticsController extends ApiBaseController {
    protected static final Logger logger = LoggerFactory.getLogger(UserStatisticsController.class);

    @Inject
    private IOrgUser4TelephoneLogic _orgUser4TelLogic;
    @Inject
    IOrgUser4WeixinLogic _orgUser4WeixinLogic;
    @Inject
    IShopOrderLogic _shopOrderLogic;
    /**
     * Turns an (org type, org id) pair into the id, type and name shown in every output row or
     * spreadsheet line.
     */
    @Inject
    IOrgLogic _orgLogic;


    /**
     * Lists new-user counts per organisation, and per day for non-corp organisations, within a
     * creation-time window. Body fields are pageNum, pageSize, orgId, orgType, userType, startTime
     * and endTime. A missing startTime, orgType or userType is answered with code -1 and no data.
     */
    @POST
    @Path("newadd/findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"user.statistics.view"})
    @PermissionName(value = "用户统计查看")
    public MsgResponse newaddGetlist(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        // Code 0 means success and stays unless a validation step or the catch block below
        // replaces it.
        msg.setCode(0l);
        msg.setMsg("");

        try {
            PlatformUserEntity loginUser = this.getUserByToken(token);
            // When checkLogin rejects the user, the response goes back in whatever state
            // checkLogin left it, before the body is parsed.
            if (!this.checkLogin(loginUser, msg)) {
                return msg;
            }

            JSONObject queryObj = JSON.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE only when the key is absent;
            // pageNum is passed on as given, possibly null.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            Integer userType = queryObj.getInteger("userType");
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");

            // This list requires a start time, whereas the export and active-order handlers
            // default a missing one to 1.
            if (startTime == null) {
                msg.setCode(-1l);
                msg.setMsg("请选择开始时间");
                return msg;
            }

            if (orgType == null || userType == null) {
                msg.setCode(-1l);
                msg.setMsg("参数错误");
                return msg;
            }

            // For a corp, the filter covers the corp's shops plus the corp id itself: for example,
            // corp 7 with shops 11 and 12 gives [11, 12, 7]. For any other org type the list stays
            // empty and the exact orgId and orgType are matched instead.
            List<Object> shopIdList = Lists.newArrayList();
            if (orgType == OrgTypeEnum.corp.getIndex()) {
                List<Long> shopId2List = _corpLogic.getShopIds(orgId);
                if (shopId2List != null) {
                    shopIdList.addAll(shopId2List);
                }
                shopIdList.add(orgId);
            }
            // Caches organisation lookups by key for this request, so an organisation that appears
            // on several rows is fetched once.
            Map<String, OrgInfoEntity> orgMap = Maps.newHashMap();
            // The telephone user table is read only for the tel user type; every other userType
            // value goes to the Weixin table.
            if (userType == UserTypeEnum.tel.getIndex()) {
                // create_time holds epoch milliseconds, so dividing by 1000 before FROM_UNIXTIME
                // yields seconds and DATE() buckets rows by calendar day.
                Wheres where = Wheres.where().lt("createTime", endTime)
                        .gt("createTime", startTime)
                        .groupBy("DATE(FROM_UNIXTIME(create_time/1000)),org_id,org_type").orderDesc("orgId");
                // When the corp list is used, only orgId is matched, so shops and the corp are
                // selected regardless of their org type.
                if (shopIdList.size() > 0) {
                    where = where.in("orgId", shopIdList);
                } else {
                    where = where.equal("orgId", orgId).equal("orgType", orgType);
                }

                // A corp gets one total per organisation for the whole window. Other types get one
                // row per day: a shop with 3 users one day and 2 the next yields rows of 3 and 2,
                // while under a corp the same shop yields a single row of 5.
                if (orgType == OrgTypeEnum.corp.getIndex()) {
                    where = where.groupBy("org_id,org_type");
                } else {
                    where = where.groupBy("DATE(FROM_UNIXTIME(create_time/1000)),org_id,org_type");
                }

                // The total used for paging comes from the same filter and grouping as the page
                // query.
                msg.setCount(_orgUser4TelLogic.getWhereCount(OrgUser4TelephoneEntity.class, where));
                List<OrgUser4TelephoneEntity> entityList = null;
                // The select list mirrors the grouping, so the corp case omits the dayTime column
                // because days are not grouped there.
                if (orgType == OrgTypeEnum.corp.getIndex()) {
                    entityList = _orgUser4TelLogic.getDaoMapper().getWhereEntityWithGroupBy(OrgUser4TelephoneEntity.class, where, null,
                            "count(*) as count,org_id as orgId,org_type as orgType", null, pageNum, pageSize);
                } else {
                    entityList = _orgUser4TelLogic.getDaoMapper().getWhereEntityWithGroupBy(OrgUser4TelephoneEntity.class, where, null,
                            "DATE(FROM_UNIXTIME(create_time/1000)) as dayTime,count(*) as count,org_id as orgId,org_type as orgType", null, pageNum, pageSize);
                }
                for (OrgUser4TelephoneEntity entity : entityList) {
                    // The cache key is the org type followed directly by the org id, both as text.
                    String orgKey = entity.getOrgType() + "" + entity.getOrgId();
                    OrgInfoEntity orgInfo = orgMap.get(orgKey);
                    if (orgInfo == null) {
                        orgInfo = _orgLogic.getOrgInfo(entity.getOrgType(), entity.getOrgId());
                    }
                    // Rows whose organisation cannot be resolved are logged and left out, so data
                    // can hold fewer rows than the page and count reports.
                    if (orgInfo == null) {
                        logger.error("have not org: {} {}", entity.getOrgType(), entity.getOrgId());
                        continue;
                    }
                    orgMap.put(orgKey, orgInfo);

                    // Each output object carries the organisation's resolved id, type and name
                    // together with the grouped day and count.
                    JSONObject obj = new JSONObject();
                    obj.put("dayTime", entity.getDayTime());
                    obj.put("count", entity.getCount());
                    obj.put("orgId", orgInfo.getId());
                    obj.put("orgType", orgInfo.getType());
                    obj.put("orgName", orgInfo.getName());
                    msg.getData().add(obj);
                }
            } else {
                // The Weixin branch follows the same filter, grouping and select rules as the
                // telephone branch, against the Weixin user table.
                Wheres where = Wheres.where().lt("createTime", endTime)
                        .gt("createTime", startTime).orderDesc("orgId");
                if (shopIdList.size() > 0) {
                    where = where.in("orgId", shopIdList);
                } else {
                    where = where.equal("orgId", orgId).equal("orgType", orgType);
                }
                if (orgType == OrgTypeEnum.corp.getIndex()) {
                    where = where.groupBy("org_id,org_type");
                } else {
                    where = where.groupBy("DATE(FROM_UNIXTIME(create_time/1000)),org_id,org_type");
                }
                // As in the telephone branch, the paging total is computed under the filter
                // already grouped for the org type.
                msg.setCount(_orgUser4WeixinLogic.getWhereCount(OrgUser4WeixinEntity.class, where));
                List<OrgUser4WeixinEntity> entityList = null;
                if (orgType == OrgTypeEnum.corp.getIndex()) {
                    entityList = _orgUser4WeixinLogic.getDaoMapper().getWhereEntityWithGroupBy(OrgUser4WeixinEntity.class, where, null,
                            "count(*) as count,org_id as orgId,org_type as orgType", null, pageNum, pageSize);
                } else {
                    entityList = _orgUser4WeixinLogic.getDaoMapper().getWhereEntityWithGroupBy(OrgUser4WeixinEntity.class, where, null,
                            "DATE(FROM_UNIXTIME(create_time/1000)) as dayTime,count(*) as count,org_id as orgId,org_type as orgType", null, pageNum, pageSize);
                }
                // Resolution, caching and skipping of unknown organisations work exactly as in the
                // telephone loop above.
                for (OrgUser4WeixinEntity entity : entityList) {
                    String orgKey = entity.getOrgType() + "" + entity.getOrgId();
                    OrgInfoEntity orgInfo = orgMap.get(orgKey);
                    if (orgInfo == null) {
                        orgInfo = _orgLogic.getOrgInfo(entity.getOrgType(), entity.getOrgId());
                    }
                    if (orgInfo == null) {
                        logger.error("have not org: {} {}", entity.getOrgType(), entity.getOrgId());
                        continue;
                    }
                    orgMap.put(orgKey, orgInfo);

                    JSONObject obj = new JSONObject();
                    obj.put("orgId", orgInfo.getId());
                    obj.put("orgType", orgInfo.getType());
                    obj.put("orgName", orgInfo.getName());
                    obj.put("dayTime", entity.getDayTime());
                    obj.put("count", entity.getCount());
                    msg.getData().add(obj);
                }
            }
        } catch (Exception e) {
            // Any failure in parsing or querying becomes a system-error code, with the exception
            // message passed to the client.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Exports an .xls workbook with one line per distinct telephone, or per distinct Weixin id and
     * openid pair, among users added in the window. A failed login gives 403, a missing orgType or
     * userType gives 404, and an exception gives 500.
     */
    @POST
    @Path("newadd/exportExcel")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"user.statistics.view"})
    @PermissionName(value = "用户统计查看")
    public Response exportExcel(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        try {
            PlatformUserEntity loginUser = this.getUserByToken(token);
            if (!this.checkLogin(loginUser, msg)) {
                return Response.status(Response.Status.FORBIDDEN).build();
            }

            JSONObject queryObj = JSON.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            Integer userType = queryObj.getInteger("userType");
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");

            if (startTime == null) {
                // A missing start time becomes 1 here instead of rejecting the request.
                startTime = 1l;
            }

            if (orgType == null || userType == null) {
                msg.setCode(-1l);
                msg.setMsg("参数错误");
                return Response.status(Response.Status.NOT_FOUND).build();
            }

            // Same corp widening as the list: the corp's shop ids plus the corp id itself.
            List<Object> shopIdList = Lists.newArrayList();
            if (orgType == OrgTypeEnum.corp.getIndex()) {
                List<Long> shopId2List = _corpLogic.getShopIds(orgId);
                if (shopId2List != null) {
                    shopIdList.addAll(shopId2List);
                }
                shopIdList.add(orgId);
            }

            // The workbook is built entirely in memory before the response is returned; only
            // writing its bytes is deferred.
            Workbook sheetWork = new HSSFWorkbook();
            Sheet sheet = sheetWork.createSheet();
            // Row counter for the sheet. There is no header row, so the first record lands on row
            // 0, and skipped organisations do not advance the counter.
            int index = 0;

            Map<String, OrgInfoEntity> orgMap = Maps.newHashMap();
            if (userType == UserTypeEnum.tel.getIndex()) {
                // Grouping by organisation and telephone collapses repeated registrations of one
                // number in one organisation into a single line.
                Wheres where = Wheres.where().lt("createTime", endTime)
                        .gt("createTime", startTime)
                        .groupBy("org_id,org_type,telephone").orderDesc("orgId").orderDesc("id");
                if (shopIdList.size() > 0) {
                    where = where.in("orgId", shopIdList);
                } else {
                    where = where.equal("orgId", orgId).equal("orgType", orgType);
                }
                msg.setCount(_orgUser4TelLogic.getWhereCount(OrgUser4TelephoneEntity.class, where));
                List<OrgUser4TelephoneEntity> entityList = null;
                // Paging still applies, so the sheet holds only the requested page; pageSize
                // defaults to PAGE_MAX_SIZE when absent.
                entityList = _orgUser4TelLogic.getDaoMapper().getWhereEntityWithGroupBy(OrgUser4TelephoneEntity.class, where, null,
                        "count(*) as count,org_id as orgId,org_type as orgType,telephone as telephone", null, pageNum, pageSize);
                for (OrgUser4TelephoneEntity entity : entityList) {
                    String orgKey = entity.getOrgType() + "" + entity.getOrgId();
                    OrgInfoEntity orgInfo = orgMap.get(orgKey);
                    if (orgInfo == null) {
                        orgInfo = _orgLogic.getOrgInfo(entity.getOrgType(), entity.getOrgId());
                    }
                    if (orgInfo == null) {
                        logger.error("have not org: {} {}", entity.getOrgType(), entity.getOrgId());
                        continue;
                    }
                    // Columns are organisation id, organisation name and telephone, in that order.
                    Row row = sheet.createRow(index++);
                    int comn = 0;

                    Cell cell = row.createCell(comn++);
                    cell.setCellValue(orgInfo.getId());
                    cell = row.createCell(comn++);
                    cell.setCellValue(orgInfo.getName());

                    cell = row.createCell(comn++);
                    cell.setCellValue(entity.getTelephone());
                }
            } else {
                // Grouping by organisation, Weixin id and openid gives one line per distinct
                // Weixin identity in each organisation.
                Wheres where = Wheres.where().lt("createTime", endTime)
                        .gt("createTime", startTime)
                        .groupBy("org_id,org_type,weixin_id,openid").orderDesc("orgId").orderDesc("id");
                if (shopIdList.size() > 0) {
                    where = where.in("orgId", shopIdList);
                } else {
                    where = where.equal("orgId", orgId).equal("orgType", orgType);
                }
                msg.setCount(_orgUser4WeixinLogic.getWhereCount(OrgUser4WeixinEntity.class, where));
                List<OrgUser4WeixinEntity> entityList = null;
                entityList = _orgUser4WeixinLogic.getDaoMapper().getWhereEntityWithGroupBy(OrgUser4WeixinEntity.class, where, null,
                        "count(*) as count,org_id as orgId,org_type as orgType,weixin_id as weixinId, openid as openId", null, pageNum, pageSize);
                for (OrgUser4WeixinEntity entity : entityList) {
                    String orgKey = entity.getOrgType() + "" + entity.getOrgId();
                    OrgInfoEntity orgInfo = orgMap.get(orgKey);
                    if (orgInfo == null) {
                        orgInfo = _orgLogic.getOrgInfo(entity.getOrgType(), entity.getOrgId());
                    }
                    if (orgInfo == null) {
                        logger.error("have not org: {} {}", entity.getOrgType(), entity.getOrgId());
                        continue;
                    }
                    orgMap.put(orgKey, orgInfo);

                    // Columns are organisation id, organisation name, Weixin id and openid.
                    Row row = sheet.createRow(index++);
                    int comn = 0;

                    Cell cell = row.createCell(comn++);
                    cell.setCellValue(orgInfo.getId());
                    cell = row.createCell(comn++);
                    cell.setCellValue(orgInfo.getName());

                    cell = row.createCell(comn++);
                    cell.setCellValue(entity.getWeixinId());
                    cell = row.createCell(comn++);
                    cell.setCellValue(entity.getOpenId());
                }
            }

            // The workbook is written only when the container sends the body, after this method
            // has returned. A write failure is therefore wrapped in WebApplicationException and
            // never reaches the catch block below.
            StreamingOutput stream = new StreamingOutput() {
                @Override
                public void write(OutputStream output) throws IOException, WebApplicationException {
                    try {
                        sheetWork.write(output);
                    } catch (Exception e) {
                        throw new WebApplicationException(e);
                    }
                }
            };
            // Sent as a binary attachment named out.xls, overriding the JSON type declared on the
            // method.
            return Response.ok(stream, MediaType.APPLICATION_OCTET_STREAM)
                    .header("content-disposition", "attachment; filename=\"out.xls\"").build();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        // Reached only when the catch block ran; the error message set on msg is not included in
        // this response.
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
    }


    /**
     * Counts shop orders placed by customers of the requested type, per shop, and per day for
     * non-corp organisations. It uses the same body fields and defaults as the other handlers,
     * with startTime defaulting to 1.
     */
    @POST
    @Path("active/shop/findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"user.statistics.view"})
    @PermissionName(value = "用户统计查看")
    public MsgResponse activeGetlist(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        try {
            PlatformUserEntity loginUser = this.getUserByToken(token);
            if (!this.checkLogin(loginUser, msg)) {
                return msg;
            }

            logger.info(queryString);
            JSONObject queryObj = JSON.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            Integer userType = queryObj.getInteger("userType");
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");

            if (startTime == null) {
                startTime = 1l;
            }

            if (orgType == null || userType == null) {
                msg.setCode(-1l);
                msg.setMsg("参数错误");
                return msg;
            }

            List<Object> shopIdList = Lists.newArrayList();
            if (orgType == OrgTypeEnum.corp.getIndex()) {
                // Unlike the new-user handlers, the corp id itself is not added, so only its
                // shops' orders are counted. A corp with no shops falls back to matching the corp
                // id directly.
                List<Long> shopId2List = _corpLogic.getShopIds(orgId);
                if (shopId2List != null) {
                    shopIdList.addAll(shopId2List);
                }
            }

            Map<String, OrgInfoEntity> orgMap = Maps.newHashMap();


            // userType is matched against the order's customerType column instead of selecting a
            // table.
            Wheres where = Wheres.where().equal("customerType", userType)
                    .lt("createTime", endTime)
                    .gt("createTime", startTime).orderDesc("orgId").orderDesc("id");

            // In the non-corp case only orgId is matched; this filter never tests orgType.
            if (shopIdList.size() > 0) {
                where = where.in("orgId", shopIdList);
            } else {
                where = where.equal("orgId", orgId);
            }
            // A corp gets one total per shop over the window; other organisations get one row per
            // day, bucketed from millisecond create_time as in the new-user list.
            if (orgType == OrgTypeEnum.corp.getIndex()) {
                where = where.groupBy("org_id");
            } else {
                where = where.groupBy("DATE(FROM_UNIXTIME(create_time/1000)),org_id");
            }

            msg.setCount(_shopOrderLogic.getWhereCount(ShopOrderEntity.class, where));
            List<ShopOrderEntity> entityList = null;
            if (orgType == OrgTypeEnum.corp.getIndex()) {
                entityList = _shopOrderLogic.getDaoMapper().getWhereEntityWithGroupBy(ShopOrderEntity.class, where, null,
                        "count(*) as count,org_id as orgId ", null, pageNum, pageSize);
            } else {
                entityList = _shopOrderLogic.getDaoMapper().getWhereEntityWithGroupBy(ShopOrderEntity.class, where, null,
                        "DATE(FROM_UNIXTIME(create_time/1000)) as dayTime,count(*) as count,org_id as orgId ", null, pageNum, pageSize);
            }
            for (ShopOrderEntity entity : entityList) {
                // Every order row is resolved as a shop, so the org id alone is enough as the
                // cache key.
                String orgKey = "" + entity.getOrgId();
                OrgInfoEntity orgInfo = orgMap.get(orgKey);
                if (orgInfo == null) {
                    // The lookup always uses the shop type, whatever orgType the request carried.
                    orgInfo = _orgLogic.getOrgInfo(OrgTypeEnum.shop.getIndex(), entity.getOrgId());
                }
                if (orgInfo == null) {
                    logger.error("have not shop: {}", entity.getOrgId());
                    continue;
                }
                orgMap.put(orgKey, orgInfo);

                JSONObject obj = new JSONObject();
                obj.put("orgId", orgInfo.getId());
                obj.put("orgType", orgInfo.getType());
                obj.put("orgName", orgInfo.getName());
                obj.put("dayTime", entity.getDayTime());
                obj.put("count", entity.getCount());
                msg.getData().add(obj);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Exports an .xls workbook with one line per distinct customer and shop among orders in the
     * window, filtered by customer type. It returns the same 403, 404 and 500 statuses as the
     * new-user export.
     */
    @POST
    @Path("active/shop/exportExcel")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"user.statistics.view"})
    @PermissionName(value = "用户统计查看")
    public Response activeExportExcel(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        try {
            PlatformUserEntity loginUser = this.getUserByToken(token);
            if (!this.checkLogin(loginUser, msg)) {
                return Response.status(Response.Status.FORBIDDEN).build();
            }

            JSONObject queryObj = JSON.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            Integer userType = queryObj.getInteger("userType");
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");

            if (startTime == null) {
                startTime = 1l;
            }

            if (orgType == null || userType == null) {
                msg.setCode(-1l);
                msg.setMsg("参数错误");
                return Response.status(Response.Status.NOT_FOUND).build();
            }

            List<Object> shopIdList = Lists.newArrayList();
            if (orgType == OrgTypeEnum.corp.getIndex()) {
                List<Long> shopId2List = _corpLogic.getShopIds(orgId);
                if (shopId2List != null) {
                    shopIdList.addAll(shopId2List);
                }
            }

            Map<String, OrgInfoEntity> orgMap = Maps.newHashMap();


            // Grouping by shop, customer id and customer type makes each customer appear at most
            // once per shop, however many orders they placed.
            Wheres where = Wheres.where().equal("customerType", userType)
                    .lt("createTime", endTime)
                    .gt("createTime", startTime)
                    .groupBy("org_id,customer_id,customer_type").orderDesc("orgId").orderDesc("id");
            // Here the non-corp case matches orgType as well as orgId, unlike the active-order
            // list.
            if (shopIdList.size() > 0) {
                where = where.in("orgId", shopIdList);
            } else {
                where = where.equal("orgId", orgId).equal("orgType", orgType);
            }

            msg.setCount(_shopOrderLogic.getWhereCount(ShopOrderEntity.class, where));
            // The telephone selected for each group is the customer_telephone column, read back as
            // customerTelephone for the sheet.
            List<ShopOrderEntity> entityList = _shopOrderLogic.getDaoMapper().getWhereEntityWithGroupBy(ShopOrderEntity.class, where, null,
                    "count(*) as count,org_id as orgId, customer_id as customerId,customer_type as customerType,customer_telephone as customerTelephone ", null, pageNum, pageSize);

            Workbook sheetWork = new HSSFWorkbook();
            Sheet sheet = sheetWork.createSheet();
            int index = 0;
            for (ShopOrderEntity entity : entityList) {
                String orgKey = "" + entity.getOrgId();
                OrgInfoEntity orgInfo = orgMap.get(orgKey);
                if (orgInfo == null) {
                    orgInfo = _orgLogic.getOrgInfo(OrgTypeEnum.shop.getIndex(), entity.getOrgId());
                }
                if (orgInfo == null) {
                    logger.error("have not shop: {}", entity.getOrgId());
                    continue;
                }
                orgMap.put(orgKey, orgInfo);
                // Columns are shop id, shop name and customer telephone, starting at row 0 with no
                // header.
                Row row = sheet.createRow(index++);
                int comn = 0;

                Cell cell = row.createCell(comn++);
                cell.setCellValue(orgInfo.getId());
                cell = row.createCell(comn++);
                cell.setCellValue(orgInfo.getName());

                cell = row.createCell(comn++);
                cell.setCellValue(entity.getCustomerTelephone());
            }

            // As in the new-user export, the workbook bytes are written lazily, and write failures
            // surface as WebApplicationException during sending.
            StreamingOutput stream = new StreamingOutput() {
                @Override
                public void write(OutputStream output) throws IOException, WebApplicationException {
                    try {
                        sheetWork.write(output);
                    } catch (Exception e) {
                        throw new WebApplicationException(e);
                    }
                }
            };
            return Response.ok(stream, MediaType.APPLICATION_OCTET_STREAM)
                    .header("content-disposition", "attachment; filename=\"out.xls\"").build();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        // Only reached after an exception was caught and logged above.
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
    }
}
