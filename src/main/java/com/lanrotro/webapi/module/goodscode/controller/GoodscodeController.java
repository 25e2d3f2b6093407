/*
 * Serves the JSON POST endpoints that list, create or update, bulk insert and soft-delete goods
 * code entries for a company. Every handler resolves the caller from the Authorization header and
 * requires that the caller belongs to the target company (org type corp) before touching data.
 * Storage goes through the injected IGoodsCodeInfoLogic, and single-record writes then clear the
 * global cache for the affected entity. Responses start with code 0 and an empty message, and each
 * failure path overwrites them with a negative code and returns early.
 */
package com.lanrotro.webapi.module.goodscode.controller;

import com.alibaba.fastjson.JSONObject;
import com.beust.jcommander.internal.Lists;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.goodscode.entity.GoodsCodeInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.goodscode.logic.IGoodsCodeInfoLogic;
import com.lanrotro.webapi.module.goodscode.view.GoodsCodeInfoView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.service.global.impl.GlobalServiceImpl;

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
 * Each endpoint below needs its own Shiro permission: view for findlist, and edit for save,
 * savelist and delete.
 */
@Path("/silasmgr/goodscode")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "一物一码")
public class GoodscodeController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(GoodscodeController.class);

    /**
     * The only data access used by this controller; lookups go by company id plus code string
     * through getCode.
     */
    @Inject
    private IGoodsCodeInfoLogic _goodCodeLogic;

    /**
     * Parses the raw body as JSON, then returns one page of entries for a company and state, with
     * the total match count set separately from the page data.
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.goodscode.view")
    @PermissionName("商品码段查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg)) return msg;

            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE when the key is absent; pageNum has
            // no default and is passed on as given.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long orgId = queryObj.getLong("orgId");

            Integer orgType = queryObj.getInteger("orgType");
            // Only company-type organisations may list, so a request with orgType missing or
            // naming another org type is refused even if the user belongs to that org.
            if (orgType == null || orgType != OrgTypeEnum.corp.getIndex() || !isOrgUser(loginUser, orgId, orgType)) {
                msg.setCode(-1l);
                msg.setMsg("你不是公司用户，无权访问");
                return msg;
            }

            Integer nstatus = queryObj.getInteger("nstate");
            // Defaulting to state 0 means soft-deleted entries (state -1, set by delete) are
            // hidden unless the caller asks for them explicitly.
            if (nstatus == null) nstatus = 0;

            Wheres where = Wheres.where()
                    .equal("corpId", orgId)
                    .equal("nstate", nstatus).orderDesc("id");

            // The count uses the same filter as the page query, so count is the total across all
            // pages, not the size of this page.
            msg.setCount(_goodCodeLogic.getWhereCount(GoodsCodeInfoEntity.class, where));
            List<GoodsCodeInfoEntity> entityList = _goodCodeLogic.findWhere(GoodsCodeInfoEntity.class, where, pageNum, pageSize);
            for (GoodsCodeInfoEntity entity : entityList) {
                GoodsCodeInfoView view = new GoodsCodeInfoView(entity);
                msg.getData().add(view);
            }
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * Upserts one entry keyed by company id and code: an unknown pair is created, and an existing
     * pair is updated from the submitted view.
     */
    @Path("save")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.goodscode.edit")
    @PermissionName("商品码段编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                            GoodsCodeInfoView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        // Company id and code are the lookup key, so a view without either is rejected before
        // login is checked.
        if (view == null || view.getCorpId() == null || StringUtils.isEmpty(view.getCode())) {
            msg.setCode(-1l);
            msg.setMsg("数据错误");
            return msg;
        }

        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg)) return msg;
            if (!isOrgUser(loginUser, view.getCorpId(), OrgTypeEnum.corp.getIndex())) {
                msg.setCode(-1l);
                msg.setMsg("数据错误");
                return msg;
            }
            GoodsCodeInfoEntity entity = view.toEntity();

            // This lookup decides between the create and update branches.
            GoodsCodeInfoEntity param = _goodCodeLogic.getCode(view.getCorpId(), view.getCode());
            // New entries always start in state 0 with the server's current time; the create
            // branch returns the submitted view and exits before the cache clean below.
            if (param == null) {
                entity.setCreateTime(System.currentTimeMillis());
                entity.setNstate(0);
                GoodsCodeInfoEntity newEntity = _goodCodeLogic.save(entity);
                if (newEntity == null) {
                    msg.setCode(-20l);
                    msg.setMsg("创建失败");
                    return msg;
                }
                msg.setData(view);
                return msg;
            } else {
                // An update that reports fewer than one affected row is returned as code -30.
                long relt = _goodCodeLogic.update(entity);
                if (relt < 1) {
                    msg.setCode(-30l);
                    msg.setMsg("更新失败");
                    return msg;
                }
            }
            // Reached only after a successful update.
            _globalService.cleanCache(entity);
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * Bulk-inserts views in batches and reports how many failed instead of aborting the whole
     * request.
     */
    @Path("savelist")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.goodscode.edit")
    @PermissionName("商品码段编辑")
    public MsgResponse savelist(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                                List<GoodsCodeInfoView> viewList) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        if (viewList == null) {
            msg.setCode(-1l);
            msg.setMsg("数据错误");
            return msg;
        }

        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if (!checkLogin(loginUser, msg)) return msg;
            // Each distinct company id is checked once, and a single unauthorised company rejects
            // the whole list before anything is written.
            for (Long corpId : viewList.stream().map(GoodsCodeInfoView::getCorpId).distinct().toList()) {
                if (!isOrgUser(loginUser, corpId, OrgTypeEnum.corp.getIndex())) {
                    msg.setCode(-1l);
                    msg.setMsg("数据错误");
                    return msg;
                }
            }
            long failcount = 0;

            // Batch size: for example, 12000 views are sent as batches of 5000, 5000 and 2000.
            int insetmax = 5000;

            List<GoodsCodeInfoEntity> insertList = Lists.newArrayList();
            int j = 0;
            //分组批量提交
            while (j < viewList.size()) {
                // The same list is reused per batch, so it must be cleared before refilling.
                insertList.clear();
                for (int i = 0; i < insetmax && j < viewList.size(); i++) {
                    GoodsCodeInfoView view = viewList.get(j++);
                    GoodsCodeInfoEntity entity = view.toEntity();
                    entity.setCreateTime(System.currentTimeMillis());
                    entity.setNstate(0);

                    insertList.add(entity);
                }
                // A guard that stops the loop if a pass collected no entries.
                if (insertList.size() < 1) break;

                try {
                    long nrelt = _goodCodeLogic.savelist(insertList);
                    // A short write counts only the missing rows: a batch of 5000 that reports
                    // 4990 saved adds 10 to failcount.
                    if (nrelt < insertList.size()) {
                        failcount = failcount + insertList.size() - nrelt;
                    }
                } catch (Exception e) {
                    GlobalServiceImpl.ErrorLogger.info("goods code error!");
                    GlobalServiceImpl.ErrorLogger.error(e.getMessage(), e);
                    failcount += insertList.size();
                }
            }

            JSONObject resultObj = new JSONObject();
            resultObj.put("failcount", failcount);
            // The response is always code 0 once the loop ends, and the per-entry outcome is
            // carried only by failcount.
            msg.setCode(0l);
            msg.setData(resultObj);

            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * Soft-deletes an entry by setting its state to -1 and returns the stored entry as a view.
     */
    @POST
    @Path("delete")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.goodscode.edit")
    @PermissionName("商品码段编辑")
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                              GoodsCodeInfoView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");
        // Unlike the other handlers, login and ownership checks run outside the try block.
        PlatformUserEntity loginUser = getUserByToken(token);
        if (!checkLogin(loginUser, msg)) return msg;

        if (view == null || view.getCorpId() == null || StringUtils.isEmpty(view.getCode())
                || !isOrgUser(loginUser, view.getCorpId(), OrgTypeEnum.corp.getIndex())) {
            msg.setCode(-1l);
            msg.setMsg("数据错误");
            return msg;
        }

        try {
            GoodsCodeInfoEntity param = _goodCodeLogic.getCode(view.getCorpId(), view.getCode());
            if (param == null) {
                msg.setCode(-10l);
                msg.setMsg("不存在该码段");
                return msg;
            } else {
                // The row is kept and marked -1, so findlist's default state 0 filter no longer
                // returns it.
                param.setNstate(-1);
                _goodCodeLogic.update(param);
            }

            // The cache is cleared for the stored entity found by the lookup, not for the
            // submitted view.
            _globalService.cleanCache(param);
            GoodsCodeInfoView view1 = new GoodsCodeInfoView(param);
            msg.setData(view1);

            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
}
